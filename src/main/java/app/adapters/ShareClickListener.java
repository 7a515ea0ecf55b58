/*
 * Runs on each tap of a row's share area and works only through the adapter's shared state.
 * planType chooses which of the item's permission lists is consulted. A download writes
 * progressDialog, downloadComplete and pdfFileName on the adapter before handing the request to
 * the system. Only the first permission of the chosen list is read, so that list must hold at
 * least one entry or get(0) throws.
 */
package app.adapters;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import chapterModels.PdfItem;
import dataModels.PdfPermission;

import java.util.List;

/**
 * Handles the share area of PdfListAdapter rows. The stored plan picks the permission list (-1
 * free, 1 silver, 2 gold, 3 referred, 4 referral; other values ignore the tap). Locked shows the
 * upgrade dialog, view only says so, and download enqueues the PDF with the system DownloadManager
 * as Downloads/&lt;title&gt;.pdf, the path the adapter's receiver rebuilds from pdfFileName.
 */
public class ShareClickListener implements View.OnClickListener {
    public final PdfListAdapter adapter;
    public final PdfItem item;

    public ShareClickListener(PdfListAdapter adapter, PdfItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        List<PdfPermission> permissions;
        if (adapter.planType == -1) {
            permissions = item.freePermissions;
        } else if (adapter.planType == 1) {
            permissions = item.silverPermissions;
        } else if (adapter.planType == 2) {
            permissions = item.goldPermissions;
        } else if (adapter.planType == 3) {
            permissions = item.referredPermissions;
        } else if (adapter.planType == 4) {
            permissions = item.referralPermissions;
        } else {
            return;
        }

        // The checks are ordered: locked wins over view, and view wins over download. An entry
        // with several flags set therefore shows the most restrictive outcome.
        if (permissions.get(0).locked) {
            adapter.showPremiumDialog("Premium Content", "To access premium content, please upgrade your plan");
        } else if (permissions.get(0).view) {
            adapter.showPremiumDialog("OOPS...", "You have only view plan access, please upgrade your plan for download access");
        } else if (permissions.get(0).download && item.url.contains("http")) {
            // Set before enqueueing: the receiver cancels the dialog only once downloadComplete is true.
            adapter.progressDialog.show();
            adapter.downloadComplete = true;
            // The receiver rebuilds the saved path from this title, so it must stay equal to the
            // file name given to setDestinationInExternalPublicDir below.
            adapter.pdfFileName = item.title;

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(item.url));
            request.setTitle(item.title);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, item.title + ".pdf");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // Both Wi-Fi and mobile data are allowed, so the download may start on either network.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            DownloadManager downloadManager = (DownloadManager) adapter.context.getSystemService(Context.DOWNLOAD_SERVICE);
            // enqueue returns at once and its download id is not kept. Completion is therefore
            // matched only through the adapter fields set above.
            downloadManager.enqueue(request);
        }
    }
}
