// Stand-in for Mobile Vision's Barcode (the Mobile Vision camera and barcode library can't be had here).
package com.google.android.gms.vision.barcode;

/**
 * One decoded barcode, as BarcodeDetector reports it.
 */
public class Barcode {
    public static final int ALL_FORMATS = 0;
    public static final int QR_CODE = 256;

    public String rawValue;
    public String displayValue;
    /**
     * Set only when the barcode holds an e-mail address (mailto:, MATMSG: and the like).
     */
    public Email email;

    public static class Email {
        public String address;
    }
}
