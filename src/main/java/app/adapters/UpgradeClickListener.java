/*
 * Same as SubscribeClickListener but bound to PdfListAdapter: a tap opens SubscriptionActivity
 * with the item's URL in the pdfUrl extra.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import chapterModels.PdfItem;

import com.cynedex.Activities.SubscriptionActivity;

public class UpgradeClickListener implements View.OnClickListener {
    public final PdfListAdapter adapter;
    public final PdfItem pdfItem;

    public UpgradeClickListener(PdfListAdapter adapter, PdfItem pdfItem) {
        this.adapter = adapter;
        this.pdfItem = pdfItem;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, SubscriptionActivity.class);
        // The activity starts regardless of the adapter's plan or the item's permissions.
        intent.putExtra("pdfUrl", pdfItem.url);
        adapter.context.startActivity(intent);
    }
}
