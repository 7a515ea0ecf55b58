/*
 * Decides what a tap on a PDF item does, based on the adapter's plan type. The values -1, 1, 2, 3
 * and 4 pick the item's free, silver, gold, referred or referral permission list, and only the
 * first entry of that list is checked. A locked entry shows the upgrade dialog. A viewable entry
 * opens PDFActivity when the URL contains "http", and an entry that is downloadable but not
 * viewable opens it with no URL check. After the branch, all five permission lists are logged.
 */
package app.adapters;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.cynedex.Activities.PDFActivity;

import chapterModels.PdfItem;

public class PdfClickListener implements View.OnClickListener {

	public final PdfListAdapter2 adapter;
	public final PdfItem item;

	public PdfClickListener(PdfListAdapter2 adapter, PdfItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// A plan type other than these five skips straight to the logging below, so the tap does
		// nothing visible.
		if (adapter.planType == -1) {

			if (!item.freePermissions.get(0).locked) {
				// If an unlocked entry has neither view nor download set, no branch runs and
				// nothing opens.
				if(item.freePermissions.get(0).view) {
					// Any URL containing "https" also contains "http", so the first test alone
					// decides; a relative path such as "docs/a.pdf" gets the toast.
					if (item.url.contains("http") || item.url.contains("https")) {
						intent = new Intent(adapter.context, PDFActivity.class);
						intent.putExtra("pdfUrl", item.url);
						adapter.context.startActivity(intent);
					} else {
						Toast.makeText(adapter.context, "Not available now", Toast.LENGTH_SHORT).show();
					}
				} else if (item.freePermissions.get(0).download) {
					intent = new Intent(adapter.context, PDFActivity.class);
					intent.putExtra("pdfUrl", item.url);
					adapter.context.startActivity(intent);
				}

			} else {
				// Every locked case calls the adapter's showPremiumDialog with the same title and
				// message.
				adapter.showPremiumDialog("Premium Content",
					"To access premium content, please upgrade your plan");
			}
		} else if (adapter.planType == 1) {

			if (!item.silverPermissions.get(0).locked) {
				if(item.silverPermissions.get(0).view) {
					if (item.url.contains("http") || item.url.contains("https")) {
						intent = new Intent(adapter.context, PDFActivity.class);
						intent.putExtra("pdfUrl", item.url);
						adapter.context.startActivity(intent);
					} else {
						Toast.makeText(adapter.context, "Not available now", Toast.LENGTH_SHORT).show();
					}
				} else if (item.silverPermissions.get(0).download) {
					intent = new Intent(adapter.context, PDFActivity.class);
					intent.putExtra("pdfUrl", item.url);
					adapter.context.startActivity(intent);
				}
			} else {
				adapter.showPremiumDialog("Premium Content",
					"To access premium content, please upgrade your plan");
			}
		} else if (adapter.planType == 2) {
			if (!item.goldPermissions.get(0).locked) {
				if(item.goldPermissions.get(0).view) {

					if (item.url.contains("http") || item.url.contains("https")) {
						intent = new Intent(adapter.context, PDFActivity.class);
						intent.putExtra("pdfUrl", item.url);
						adapter.context.startActivity(intent);
					} else {
						Toast.makeText(adapter.context, "Not available now", Toast.LENGTH_SHORT).show();
					}
				} else if (item.goldPermissions.get(0).download) {
					intent = new Intent(adapter.context, PDFActivity.class);
					intent.putExtra("pdfUrl", item.url);
					adapter.context.startActivity(intent);
				}
			} else {
				adapter.showPremiumDialog("Premium Content",
					"To access premium content, please upgrade your plan");
			}
		} else if (adapter.planType == 3) {
			// The last two branches test locked first and put the open logic in the else; the
			// outcome matches the first three.
			if (item.referredPermissions.get(0).locked) {
				adapter.showPremiumDialog("Premium Content",
					"To access premium content, please upgrade your plan");
			} else {
				if(item.referredPermissions.get(0).view) {

					if (item.url.contains("http") || item.url.contains("https")) {
						intent = new Intent(adapter.context, PDFActivity.class);
						intent.putExtra("pdfUrl", item.url);
						adapter.context.startActivity(intent);
					} else {
						Toast.makeText(adapter.context, "Not available now", Toast.LENGTH_SHORT).show();
					}
				} else if (item.referredPermissions.get(0).download) {
					intent = new Intent(adapter.context, PDFActivity.class);
					intent.putExtra("pdfUrl", item.url);
					adapter.context.startActivity(intent);
				}
			}
		} else if (adapter.planType == 4) {
			if (item.referralPermissions.get(0).locked) {
				adapter.showPremiumDialog("Premium Content",
					"To access premium content, please upgrade your plan");
			} else {
				if(item.referralPermissions.get(0).view) {

					if (item.url.contains("http") || item.url.contains("https")) {
						intent = new Intent(adapter.context, PDFActivity.class);
						intent.putExtra("pdfUrl", item.url);
						adapter.context.startActivity(intent);
					} else {
						Toast.makeText(adapter.context, "Not available now", Toast.LENGTH_SHORT).show();
					}
				} else if (item.referralPermissions.get(0).download) {
					intent = new Intent(adapter.context, PDFActivity.class);
					intent.putExtra("pdfUrl", item.url);
					adapter.context.startActivity(intent);
				}
			}
		}
		// These logs call get(0) on every permission list whatever the plan, so all five lists
		// need at least one entry. Otherwise the tap throws IndexOutOfBoundsException, even after
		// a screen has been started.
		Log.v("Freepermissions",
			item.freePermissions.get(0).locked + "--" + item.freePermissions.get(0).view + "--" + item.freePermissions.get(0).download);
		Log.v("Silverpermissions",
			item.silverPermissions.get(0).locked + "--" + item.silverPermissions.get(0).view + "--" + item.silverPermissions.get(0).download);
		Log.v("Goldpermissions",
			item.goldPermissions.get(0).locked + "--" + item.goldPermissions.get(0).view + "--" + item.goldPermissions.get(0).download);
		Log.v("Referredpermissions",
			item.referredPermissions.get(0).locked + "--" + item.referredPermissions.get(0).view + "--" + item.referredPermissions.get(0).download);
		Log.v("Referralpermissions",
			item.referralPermissions.get(0).locked + "--" + item.referralPermissions.get(0).view + "--" + item.referralPermissions.get(0).download);
	}
}
