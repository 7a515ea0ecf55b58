/*
 * Implements PdfCallback; the constructor takes a PDF load listener but stores nothing.
 */
package com.cynedex.Activities;

import pdf.PdfCallback;

public class PdfActivityCallback implements PdfCallback {
    public PdfActivityCallback(final PDFActivity.PthPdfLoadListener listener){

    }
}
