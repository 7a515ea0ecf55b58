/*
 * A subclass with no overrides; all handling comes from PdfListErrorListener2.
 */
package app.pdfs;

/**
 * Teacher list error of PdfListFragment: handled like the student list's error.
 */
public class TeacherPdfErrorListener extends PdfListErrorListener2 {

    public TeacherPdfErrorListener(PdfListFragment fragment) {
        super(fragment);
    }
}
