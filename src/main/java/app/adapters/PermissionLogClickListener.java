/*
 * Opens an item's PDF or shows the upgrade dialog, depending on the permission entry for the
 * adapter's current plan, then writes all five of the item's permission entries to the verbose
 * log. It works against PdfListAdapter, reading that adapter's planType and context and calling
 * its showPremiumDialog. The outcome for each plan matches the title-tap handling in
 * OpenPdfClickListener. Locked shows the dialog, view opens PDFActivity only for URLs containing
 * http and otherwise shows a toast, and download alone opens the viewer without that check.
 */
package app.adapters;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import chapterModels.PdfItem;

import com.cynedex.Activities.PDFActivity;

public class PermissionLogClickListener implements View.OnClickListener {
    /**
     * Plan, context and the dialog helper are all taken from this adapter at click time.
     */
    public final PdfListAdapter adapter;
    public final PdfItem pdfItem;

    public PermissionLogClickListener(PdfListAdapter adapter, PdfItem pdfItem) {
        this.adapter = adapter;
        this.pdfItem = pdfItem;
    }

    @Override
    public void onClick(View v) {
        // Plan -1 reads freePermissions, 1 silver, 2 gold, 3 referred and 4 referral; other values
        // skip straight to the logging.
        if (adapter.planType == -1) {
            // Written as a negated lock test, but it is equivalent to testing locked first: a
            // locked entry reaches the dialog in the else branch below.
            if (!pdfItem.freePermissions.get(0).locked) {
                if (pdfItem.freePermissions.get(0).view) {
                    if (pdfItem.url.contains("http") || pdfItem.url.contains("https")) {
                        Intent intent = new Intent(adapter.context, PDFActivity.class);
                        intent.putExtra("pdfUrl", pdfItem.url);
                        adapter.context.startActivity(intent);
                    } else {
                        Toast.makeText(adapter.context, "Not available now", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Reached when the entry is unlocked and view is false. If download is also
                    // false, the tap does nothing except log.
                    if (pdfItem.freePermissions.get(0).download) {
                        Intent intent = new Intent(adapter.context, PDFActivity.class);
                        intent.putExtra("pdfUrl", pdfItem.url);
                        adapter.context.startActivity(intent);
                    }
                }
            } else {
                adapter.showPremiumDialog("Premium Content", "To access premium content, please upgrade your plan");
            }
        } else if (adapter.planType == 1) {
            if (!pdfItem.silverPermissions.get(0).locked) {
                if (pdfItem.silverPermissions.get(0).view) {
                    if (pdfItem.url.contains("http") || pdfItem.url.contains("https")) {
                        Intent intent = new Intent(adapter.context, PDFActivity.class);
                        intent.putExtra("pdfUrl", pdfItem.url);
                        adapter.context.startActivity(intent);
                    } else {
                        Toast.makeText(adapter.context, "Not available now", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (pdfItem.silverPermissions.get(0).download) {
                        Intent intent = new Intent(adapter.context, PDFActivity.class);
                        intent.putExtra("pdfUrl", pdfItem.url);
                        adapter.context.startActivity(intent);
                    }
                }
            } else {
                adapter.showPremiumDialog("Premium Content", "To access premium content, please upgrade your plan");
            }
        } else if (adapter.planType == 2) {
            if (!pdfItem.goldPermissions.get(0).locked) {
                if (pdfItem.goldPermissions.get(0).view) {
                    if (pdfItem.url.contains("http") || pdfItem.url.contains("https")) {
                        Intent intent = new Intent(adapter.context, PDFActivity.class);
                        intent.putExtra("pdfUrl", pdfItem.url);
                        adapter.context.startActivity(intent);
                    } else {
                        Toast.makeText(adapter.context, "Not available now", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (pdfItem.goldPermissions.get(0).download) {
                        Intent intent = new Intent(adapter.context, PDFActivity.class);
                        intent.putExtra("pdfUrl", pdfItem.url);
                        adapter.context.startActivity(intent);
                    }
                }
            } else {
                adapter.showPremiumDialog("Premium Content", "To access premium content, please upgrade your plan");
            }
        } else if (adapter.planType == 3) {
            // Plans 3 and 4 test locked directly, with the same result as the negated form used
            // for the other plans.
            if (pdfItem.referredPermissions.get(0).locked) {
                adapter.showPremiumDialog("Premium Content", "To access premium content, please upgrade your plan");
            } else if (pdfItem.referredPermissions.get(0).view) {
                if (pdfItem.url.contains("http") || pdfItem.url.contains("https")) {
                    Intent intent = new Intent(adapter.context, PDFActivity.class);
                    intent.putExtra("pdfUrl", pdfItem.url);
                    adapter.context.startActivity(intent);
                } else {
                    Toast.makeText(adapter.context, "Not available now", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (pdfItem.referredPermissions.get(0).download) {
                    Intent intent = new Intent(adapter.context, PDFActivity.class);
                    intent.putExtra("pdfUrl", pdfItem.url);
                    adapter.context.startActivity(intent);
                }
            }
        } else if (adapter.planType == 4) {
            if (pdfItem.referralPermissions.get(0).locked) {
                adapter.showPremiumDialog("Premium Content", "To access premium content, please upgrade your plan");
            } else if (pdfItem.referralPermissions.get(0).view) {
                if (pdfItem.url.contains("http") || pdfItem.url.contains("https")) {
                    Intent intent = new Intent(adapter.context, PDFActivity.class);
                    intent.putExtra("pdfUrl", pdfItem.url);
                    adapter.context.startActivity(intent);
                } else {
                    Toast.makeText(adapter.context, "Not available now", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (pdfItem.referralPermissions.get(0).download) {
                    Intent intent = new Intent(adapter.context, PDFActivity.class);
                    intent.putExtra("pdfUrl", pdfItem.url);
                    adapter.context.startActivity(intent);
                }
            }
        }

        // Logging runs after whichever action was taken, for every plan, and reads get(0) from all
        // five lists. Each list therefore needs at least one entry even if the current plan never
        // uses it; an empty one throws here after the activity or dialog has already been started.
        Log.v("Freepermissions", pdfItem.freePermissions.get(0).locked+"--"+
                pdfItem.freePermissions.get(0).view+"--"+
                pdfItem.freePermissions.get(0).download);

        Log.v("Silverpermissions", pdfItem.silverPermissions.get(0).locked+"--"+
                pdfItem.silverPermissions.get(0).view+"--"+
                pdfItem.silverPermissions.get(0).download);

        Log.v("Goldpermissions", pdfItem.goldPermissions.get(0).locked+"--"+
                pdfItem.goldPermissions.get(0).view+"--"+
                pdfItem.goldPermissions.get(0).download);

        Log.v("Referredpermissions", pdfItem.referredPermissions.get(0).locked+"--"+
                pdfItem.referredPermissions.get(0).view+"--"+
                pdfItem.referredPermissions.get(0).download);

        Log.v("Referralpermissions", pdfItem.referralPermissions.get(0).locked+"--"+
                pdfItem.referralPermissions.get(0).view+"--"+
                pdfItem.referralPermissions.get(0).download);
    }
}
