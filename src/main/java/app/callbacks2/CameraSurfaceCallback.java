package app.callbacks2;

import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

import com.cynedex.Activities.QRCodeActivity;

import java.io.IOException;
import java.util.Objects;

/**
 * Ties the camera to the preview surface: attaches it on creation and releases it on destruction.
 */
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
            // Only a result of 0 for the CAMERA permission attaches the preview to this surface.
            // Any other value takes the branch that passes code 201.
            if (c0.a_2.a(activity, "android.permission.CAMERA") == 0) {
                activity.cameraConfig.a(activity.surfaceView.getHolder());

            } else {
                b0.a_2.d(activity, new
                        String[]{"android.permission.CAMERA"}, 201);


            }
        } catch (IOException e) {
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
        o6.a_2 cameraSource = activity.cameraConfig;
        // Locks b, then k.c inside it. Any other code holding both must take them in this order to
        // avoid deadlock.
        synchronized (cameraSource.b) {
            o6.a_2.a_3 frameProcessor = cameraSource.k;
            synchronized (frameProcessor.c) {
                frameProcessor.d = false;
                // Wakes every thread waiting on c so it sees d cleared before the join below.
                frameProcessor.c.notifyAll();
            }
            Thread processingThread = cameraSource.j;
            if (processingThread != null) {
                try {
                    processingThread.join();
                } catch (InterruptedException e) {
                    // An interrupted join is only logged. j is still cleared and the camera is
                    // still released.
                    Log.d("CameraSource", "Frame processing thread interrupted on release.");
                }
                cameraSource.j = null;
            }
            Camera camera = cameraSource.c;
            if (camera != null) {
                // Preview is stopped and its callback detached before release, and never the other
                // way round.
                camera.stopPreview();
                cameraSource.c.setPreviewCallbackWithBuffer(null);
                try {
                    cameraSource.c.setPreviewTexture(null);
                    cameraSource.c.setPreviewDisplay(null);
                } catch (Exception e) {
                    String message = String.valueOf(e);
                    // The prefix is exactly 32 characters, so a 20-character message gives a
                    // capacity of 52 and the builder never grows.
                    int capacity = message.length() + 32;
                    Log.e("CameraSource",
                            new StringBuilder(capacity).append("Failed to clear camera preview: ").append(message).toString());
                }
                Camera openCamera = cameraSource.c;
                Objects.requireNonNull(openCamera, "null reference");
                openCamera.release();
                // Nulled so a second surfaceDestroyed skips the release block.
                cameraSource.c = null;
            }
            // Runs whether or not a camera was open.
            cameraSource.l.clear();
        }
    }
}
