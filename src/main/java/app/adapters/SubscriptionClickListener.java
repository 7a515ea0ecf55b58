/*
 * Sends a tap on a PDF item to SubscriptionActivity, with the item's URL as the "pdfUrl" extra and
 * no permission or URL check.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import com.cynedex.Activities.SubscriptionActivity;

import chapterModels.PdfItem;

public class SubscriptionClickListener implements View.OnClickListener {

	public final PdfListAdapter2 adapter;
	public final PdfItem item;

	public SubscriptionClickListener(PdfListAdapter2 adapter, PdfItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, SubscriptionActivity.class);
		intent.putExtra("pdfUrl", item.url);
		adapter.context.startActivity(intent);
	}
}
