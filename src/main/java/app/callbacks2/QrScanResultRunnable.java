/*
 * Acts on a detected barcode batch on the UI thread, using only the entry at index 0. An
 * email-type code yields its email address; any other code yields its displayValue. Either value
 * is stored in activity.lastScanned, a 150 ms tone plays, and openScannedUrl receives the value.
 */
package app.callbacks2;

import android.util.Log;
import android.util.SparseArray;

public class QrScanResultRunnable implements Runnable
{
    public final QrDetectorProcessorFactory factory;
    public final SparseArray detections;

    public QrScanResultRunnable(QrDetectorProcessorFactory factory, SparseArray detections)
    {
        this.factory = factory;
        this.detections = detections;
    }

    @Override
    public void run()
    {
        Log.v("TT1", "false");

        // valueAt(0) needs a non-empty array, which QrDetectorProcessorFactory checks before
        // posting.
        if (((com.google.android.gms.vision.barcode.Barcode) detections.valueAt(0)).email != null) {
            factory.activity.barcodeText.removeCallbacks(null);
            factory.activity.lastScanned = ((com.google.android.gms.vision.barcode.Barcode) detections.valueAt(0)).email.address;

            // The second argument of startTone is the duration in milliseconds.
            factory.activity.beepTone.startTone(44, 150);
            factory.activity.openScannedUrl(factory.activity.lastScanned);
        } else {
            Log.v("TT2", "false");
            factory.activity.lastScanned = ((com.google.android.gms.vision.barcode.Barcode) detections.valueAt(0)).displayValue;

            factory.activity.lastScanned = ((com.google.android.gms.vision.barcode.Barcode) detections.valueAt(0)).displayValue;

            factory.activity.beepTone.startTone(44, 150);

            // Only this branch clears scanEnabled, which stops the processor from posting further
            // results; the email branch leaves scanning enabled.
            factory.activity.scanEnabled = false;
            factory.activity.openScannedUrl(factory.activity.lastScanned);

        }
    }
}
