/*
 * Opens the subscription screen when a row's locked area is tapped, passing the item's url under
 * the extra pdfUrl.
 */
package app.adapters2;

import android.content.Intent;
import android.view.View;

import com.cynedex.Activities.SubscriptionActivity;

import chapterModels.PdfItem;

public class SubscribeClickListener implements View.OnClickListener {
    public final PdfListAdapter adapter;
    public final PdfItem item;

    public SubscribeClickListener(PdfListAdapter adapter, PdfItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {

        Intent intent;

        // Every tap opens the screen, with no plan or lock check made here.
        intent = new Intent(adapter.context, SubscriptionActivity.class);
        intent.putExtra("pdfUrl", item.url);
        adapter.context.startActivity(intent);
    }
}
