/*
 * Runs a subclass's detection step on each frame and hands any results to a QR processor that must
 * already be set on the detector. After createDetections builds a SparseArray of results, detect
 * reads the processor under the shared lock. A missing processor throws IllegalStateException.
 * Non-empty results are posted to the scanning activity's barcodeText view, but only while that
 * activity has scanning enabled.
 */
package app.detector;

import android.util.SparseArray;

import androidx.annotation.RecentlyNonNull;

import app.callbacks2.QrDetectorProcessorFactory;
import app.callbacks2.QrScanResultRunnable;

import com.cynedex.Activities.QRCodeActivity;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

public abstract class Detector<T> {
    /**
     * Monitor that detect holds while it reads processor, so the read is ordered with other code
     * that locks on the same object.
     */
    public final Object lock = new Object();
    @Nullable
    @GuardedBy("processorLock")
    public Processor<T> processor;

    public abstract boolean isOperational();

    public interface Processor<T> {
    }

    public void detect(@RecentlyNonNull Frame frame) {
        int width = frame.metadata.width;
        int format = frame.metadata.format % 2;
        SparseArray<T> detections = createDetections(frame);
        isOperational();
        synchronized (this.lock) {
            Processor<T> currentProcessor = this.processor;
            // detect never works before a processor is assigned; the first frame fails loudly
            // rather than dropping results silently.
            if (currentProcessor == null) {
                throw new IllegalStateException("Detector processor must first be set with setProcessor in order to receive detection results.");
            }
            // Only a QrDetectorProcessorFactory is accepted; any other Processor implementation
            // makes this cast throw ClassCastException.
            QrDetectorProcessorFactory qrProcessor = (QrDetectorProcessorFactory) currentProcessor;
            if (detections.size() != 0) {
                QRCodeActivity activity = qrProcessor.activity;
                if (activity.scanEnabled) {
                    // View.post queues the runnable on the view's UI thread. An empty SparseArray,
                    // or scanEnabled being false, discards this frame's detections.
                    activity.barcodeText.post(new QrScanResultRunnable(qrProcessor, detections));
                }
            }
        }
    }

    @RecentlyNonNull
    public abstract SparseArray<T> createDetections(@RecentlyNonNull Frame frame);
}
