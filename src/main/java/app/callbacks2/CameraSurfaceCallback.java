/*
 * Ties the QR screen's camera to its preview surface. When the surface is created, the camera
 * source starts drawing into the activity's surfaceView holder if camera permission is already
 * granted; otherwise permission is requested instead. When the surface is destroyed, the camera
 * source is stopped.
 */
package app.callbacks2;

import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

import com.cynedex.Activities.QRCodeActivity;

import java.io.IOException;
import java.util.Objects;

public class CameraSurfaceCallback implements SurfaceHolder.Callback
{

    public final QRCodeActivity activity;

    public CameraSurfaceCallback(QRCodeActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void surfaceCreated( SurfaceHolder surfaceHolder )
    {
        try {
            // A result of 0 is PackageManager.PERMISSION_GRANTED. The start call uses
            // activity.surfaceView's holder, not the surfaceHolder argument.
            if (androidx.core.content.ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") == 0) {
                activity.cameraConfig.start(activity.surfaceView.getHolder());

            } else {
                // 201 is the request code the activity's permission result callback receives.
                // Nothing here starts the camera after the user answers.
                androidx.core.app.ActivityCompat.requestPermissions(activity, new
                        String[]{"android.permission.CAMERA"}, 201);


            }
        } catch (IOException e) {
            // An IOException from starting the camera is only printed, so the preview stays blank.
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged( SurfaceHolder surfaceHolder, int i, int i1, int i2 )
    {

    }

    @Override
    public void surfaceDestroyed( SurfaceHolder surfaceHolder )
    {
        // stop frame processing and release the camera
        activity.cameraConfig.stop();
    }
}
