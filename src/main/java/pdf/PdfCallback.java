/*
 * Empty marker interface; it declares no methods.
 */
package pdf;

public interface PdfCallback {
}
