/*
 * Handles a tap on a row's title. For the user's current plan it looks up the item's permission
 * entry and then shows the upgrade dialog, opens PDFActivity with the item URL, or shows a short
 * toast. The plan comes from the adapter's planType at click time, and PDFActivity receives the
 * URL under the extra key pdfUrl. The five plan branches differ only in which permission list they
 * read.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import chapterModels.PdfItem;

import com.cynedex.Activities.PDFActivity;

public class OpenPdfClickListener implements View.OnClickListener {
    public final PdfListAdapter3 adapter;
    public final PdfItem pdfItem;

    public OpenPdfClickListener(PdfListAdapter3 adapter, PdfItem pdfItem) {
        this.adapter = adapter;
        this.pdfItem = pdfItem;
    }

    @Override
    public void onClick(View v) {
        // This is the context the adapter was built with, and startActivity is called on it
        // directly.
        Context context = adapter.context;

        // Plan -1 maps to freePermissions, 1 to silver, 2 to gold, 3 to referred and 4 to
        // referral; other values do nothing. Only get(0) is read, so each list used must be
        // non-empty.
        if (adapter.planType == -1) {
            // locked is tested first, then view, then download, so an entry with both view and
            // download true takes the view path.
            if (pdfItem.freePermissions.get(0).locked) {
                adapter.showPremiumDialog("Premium Content", "To access premium content, please upgrade your plan");
            } else if (pdfItem.freePermissions.get(0).view) {
                // In the view path the URL must contain http; otherwise a Not available now toast
                // is shown instead of opening the viewer.
                if (pdfItem.url.contains("http") || pdfItem.url.contains("https")) {
                    Intent intent = new Intent(context, PDFActivity.class);
                    intent.putExtra("pdfUrl", pdfItem.url);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "Not available now", Toast.LENGTH_SHORT).show();
                }
            } else if (pdfItem.freePermissions.get(0).download) {
                // Reached only when view is false and download is true. This path opens the viewer
                // without the http check, so a URL such as a bare file name is passed through
                // unchanged.
                Intent intent = new Intent(context, PDFActivity.class);
                intent.putExtra("pdfUrl", pdfItem.url);
                context.startActivity(intent);
            }
        } else if (adapter.planType == 1) {
            // Same steps as the plan -1 branch, run against silverPermissions.
            if (pdfItem.silverPermissions.get(0).locked) {
                adapter.showPremiumDialog("Premium Content", "To access premium content, please upgrade your plan");
            } else if (pdfItem.silverPermissions.get(0).view) {
                if (pdfItem.url.contains("http") || pdfItem.url.contains("https")) {
                    Intent intent = new Intent(context, PDFActivity.class);
                    intent.putExtra("pdfUrl", pdfItem.url);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "Not available now", Toast.LENGTH_SHORT).show();
                }
            } else if (pdfItem.silverPermissions.get(0).download) {
                Intent intent = new Intent(context, PDFActivity.class);
                intent.putExtra("pdfUrl", pdfItem.url);
                context.startActivity(intent);
            }
        } else if (adapter.planType == 2) {
            // Same steps as the plan -1 branch, run against goldPermissions.
            if (pdfItem.goldPermissions.get(0).locked) {
                adapter.showPremiumDialog("Premium Content", "To access premium content, please upgrade your plan");
            } else if (pdfItem.goldPermissions.get(0).view) {
                if (pdfItem.url.contains("http") || pdfItem.url.contains("https")) {
                    Intent intent = new Intent(context, PDFActivity.class);
                    intent.putExtra("pdfUrl", pdfItem.url);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "Not available now", Toast.LENGTH_SHORT).show();
                }
            } else if (pdfItem.goldPermissions.get(0).download) {
                Intent intent = new Intent(context, PDFActivity.class);
                intent.putExtra("pdfUrl", pdfItem.url);
                context.startActivity(intent);
            }
        } else if (adapter.planType == 3) {
            // Same steps as the plan -1 branch, run against referredPermissions.
            if (pdfItem.referredPermissions.get(0).locked) {
                adapter.showPremiumDialog("Premium Content", "To access premium content, please upgrade your plan");
            } else if (pdfItem.referredPermissions.get(0).view) {
                if (pdfItem.url.contains("http") || pdfItem.url.contains("https")) {
                    Intent intent = new Intent(context, PDFActivity.class);
                    intent.putExtra("pdfUrl", pdfItem.url);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "Not available now", Toast.LENGTH_SHORT).show();
                }
            } else if (pdfItem.referredPermissions.get(0).download) {
                Intent intent = new Intent(context, PDFActivity.class);
                intent.putExtra("pdfUrl", pdfItem.url);
                context.startActivity(intent);
            }
        } else if (adapter.planType == 4) {
            // Same steps as the plan -1 branch, run against referralPermissions.
            if (pdfItem.referralPermissions.get(0).locked) {
                adapter.showPremiumDialog("Premium Content", "To access premium content, please upgrade your plan");
            } else if (pdfItem.referralPermissions.get(0).view) {
                if (pdfItem.url.contains("http") || pdfItem.url.contains("https")) {
                    Intent intent = new Intent(context, PDFActivity.class);
                    intent.putExtra("pdfUrl", pdfItem.url);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "Not available now", Toast.LENGTH_SHORT).show();
                }
            } else if (pdfItem.referralPermissions.get(0).download) {
                Intent intent = new Intent(context, PDFActivity.class);
                intent.putExtra("pdfUrl", pdfItem.url);
                context.startActivity(intent);
            }
        }
    }
}
