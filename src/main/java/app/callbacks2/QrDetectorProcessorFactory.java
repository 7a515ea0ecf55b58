package app.callbacks2;

import com.cynedex.Activities.QRCodeActivity;

/**
 * Holds the QR activity so QrScanResultRunnable can reach its fields through activity.
 */
public class QrDetectorProcessorFactory implements o6.b_2.a_2<p6.a_2>
{

    public final QRCodeActivity activity;

    public QrDetectorProcessorFactory(QRCodeActivity activity)
    {
        this.activity = activity;
    }
}
