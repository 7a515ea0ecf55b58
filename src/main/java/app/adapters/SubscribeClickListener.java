/*
 * Opens SubscriptionActivity when a row's locked area is tapped, passing the item's URL as the
 * pdfUrl extra.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import chapterModels.PdfItem;

import com.cynedex.Activities.SubscriptionActivity;

public class SubscribeClickListener implements View.OnClickListener {
    public final PdfListAdapter3 adapter;
    public final PdfItem pdfItem;

    public SubscribeClickListener(PdfListAdapter3 adapter, PdfItem pdfItem) {
        this.adapter = adapter;
        this.pdfItem = pdfItem;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, SubscriptionActivity.class);
        // No plan or permission check is made before starting.
        intent.putExtra("pdfUrl", pdfItem.url);
        adapter.context.startActivity(intent);
    }
}
