/*
 * Barcode processor for the QR screen. It receives each batch of detections from the vision
 * detector and hands usable ones to the UI thread as a QrScanResultRunnable posted on barcodeText.
 * release holds nothing to free.
 */
package app.callbacks2;

import com.cynedex.Activities.QRCodeActivity;

public class QrDetectorProcessorFactory implements com.google.android.gms.vision.Detector.Processor<com.google.android.gms.vision.barcode.Barcode>
{

    public final QRCodeActivity activity;

    public QrDetectorProcessorFactory(QRCodeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void receiveDetections(com.google.android.gms.vision.Detector.Detections<com.google.android.gms.vision.barcode.Barcode> detections)
    {
        // An empty result posts nothing; results reach the UI thread only while scanEnabled is set.
        android.util.SparseArray<com.google.android.gms.vision.barcode.Barcode> barcodes = detections.getDetectedItems();
        if (barcodes.size() != 0 && activity.scanEnabled) {
            // The post moves work off the detector's thread so the runnable can touch views and
            // activity fields on the main thread. The same SparseArray reference is passed along.
            activity.barcodeText.post(new QrScanResultRunnable(this, barcodes));
        }
    }

    @Override
    public void release()
    {
    }
}
