/*
 * Three flags for one plan and one PDF. The constructor's first argument, none, becomes locked.
 */
package dataModels;

/**
 * What one plan may do with one PDF: nothing (locked), view it, or download it.
 */
public class PdfPermission {
    public boolean locked;
    public boolean view;
    public boolean download;

    public PdfPermission(boolean none, boolean view, boolean download) {
        this.locked = none;
        this.view = view;
        this.download = download;
    }
}
