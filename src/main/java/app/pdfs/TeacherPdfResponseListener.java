/*
 * Overrides nothing, so any change to PremiumPdfResponseListener also changes how the teacher list
 * is read.
 */
package app.pdfs;

/**
 * Teacher chapter PDF list of PdfListFragment: read like the student list, category "2" entries.
 */
public class TeacherPdfResponseListener extends PremiumPdfResponseListener {

    public TeacherPdfResponseListener(PdfListFragment fragment) {
        super(fragment);
    }
}
