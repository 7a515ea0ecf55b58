package app.adapters2;

import android.view.View;

import java.util.Objects;

import app.models.PdfItem;

/**
 * Attached to the share area of PdfListAdapter rows.
 */
public class LockedItemClickListener implements View.OnClickListener {
    public final PdfListAdapter adapter;
    public final PdfItem item;

    public LockedItemClickListener(PdfListAdapter adapter, PdfItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Links without "http" do nothing when tapped.
        if (item.pdfUrl.contains("http") || item.pdfUrl.contains("https")) {
            // Web links end in a NullPointerException here.
            Objects.requireNonNull(adapter);
            throw null;
        }
    }
}
