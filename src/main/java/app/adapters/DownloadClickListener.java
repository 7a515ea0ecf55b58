/*
 * Handles a tap on a PDF row's share area. It picks the permission entry that matches the
 * adapter's plan type, then either shows an upgrade dialog or hands the file to the system
 * DownloadManager. Plan -1 reads freePermissions, 1 silver, 2 gold, 3 referred and 4 referral; any
 * other value matches no branch, and the tap does nothing. Before enqueueing, it sets the
 * adapter's downloading flag, title and url and shows its progress dialog. The adapter's
 * download-complete receiver later reads these to close the dialog and report the saved path.
 */
package app.adapters;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import chapterModels.PdfItem;

public class DownloadClickListener implements View.OnClickListener {
    public final PdfListAdapter2 adapter;
    public final PdfItem item;

    public DownloadClickListener(PdfListAdapter2 adapter, PdfItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // planType is the value the adapter last read from preferences in onBindViewHolder.
        if (adapter.planType == -1) {
            // Only the first permission entry is read, so an empty list throws. Checks run in
            // order: locked shows the premium dialog, then view-only shows the view-access dialog,
            // and a download starts only when both are false.
            if (item.freePermissions.get(0).locked == true) {
                adapter.showPremiumDialog("Premium Content", "To access premium content, please upgrade your plan");
            } else if (item.freePermissions.get(0).view == true) {
                adapter.showPremiumDialog("OOPS...", "You have only view plan access, please upgrade your plan for download access");
            } else {
                if (item.freePermissions.get(0).download == true && (item.url.contains("http") || item.url.contains("https"))){
                    // The dialog is shown before enqueueing. The adapter's receiver cancels it
                    // when a completion broadcast arrives while downloading is true.
                    adapter.progressDialog.show();
                    adapter.downloading = true;
                    DownloadManager downloadManager = (DownloadManager) adapter.context.getSystemService(Context.DOWNLOAD_SERVICE);
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(item.url));
                    String PathHolder = URLUtil.guessFileName(item.url, null, MimeTypeMap.getFileExtensionFromUrl(item.url));
                    // title and url are stored on the adapter because its receiver rebuilds the
                    // saved file's path from them; changing the naming below means changing it
                    // there too.
                    adapter.title = item.title;
                    adapter.url = item.url;
                    request.setTitle(adapter.title);
                    // The file name is the title plus everything from the url's last dot, so title
                    // "Algebra" and url ".../ch1.pdf" give Downloads/Algebra.pdf. A url without
                    // any dot makes lastIndexOf return -1, and substring throws.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, adapter.title + item.url.substring(item.url.lastIndexOf(".")));
                    // The system notification stays visible while the file downloads and after it
                    // completes.
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    // Wi-Fi and mobile data are both allowed, so the download is not held back
                    // waiting for Wi-Fi.
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                    downloadManager = (DownloadManager) adapter.context.getSystemService(Context.DOWNLOAD_SERVICE);
                    downloadManager.enqueue(request);
                }

            }
        } else if (adapter.planType == 1) {
            // Plan 1 reads silverPermissions, with the same order as the free branch: locked, then
            // view, then download.
            if (item.silverPermissions.get(0).locked == true) {
                adapter.showPremiumDialog("Premium Content", "To access premium content, please upgrade your plan");
            } else if (item.silverPermissions.get(0).view == true) {
                adapter.showPremiumDialog("OOPS...", "You have only view plan access, please upgrade your plan for download access");
            } else {
                // Each branch builds its own request, so any change to the download steps has to
                // be repeated in all four branches to keep the plans consistent.
                if (item.silverPermissions.get(0).download == true && (item.url.contains("http") || item.url.contains("https"))) {
                    adapter.progressDialog.show();
                    adapter.downloading = true;
                    DownloadManager downloadManager = (DownloadManager) adapter.context.getSystemService(Context.DOWNLOAD_SERVICE);
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(item.url));
                    String PathHolder = URLUtil.guessFileName(item.url, null, MimeTypeMap.getFileExtensionFromUrl(item.url));
                    adapter.title = item.title;
                    adapter.url = item.url;
                    request.setTitle(adapter.title);
                    // This uses the same naming rule as above; the adapter's receiver relies on it
                    // to find the file.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, adapter.title + item.url.substring(item.url.lastIndexOf(".")));
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                    downloadManager = (DownloadManager) adapter.context.getSystemService(Context.DOWNLOAD_SERVICE);
                    downloadManager.enqueue(request);
                }
            }
        } else if (adapter.planType == 2) {
            // Plan 2 reads goldPermissions, with the same order of checks.
            if (item.goldPermissions.get(0).locked == true) {
                adapter.showPremiumDialog("Premium Content", "To access premium content, please upgrade your plan");
            } else if (item.goldPermissions.get(0).view == true) {
                adapter.showPremiumDialog("OOPS...", "You have only view plan access, please upgrade your plan for download access");
            } else {
                // As in the other branches, download false with locked and view both false ends
                // silently.
                if (item.goldPermissions.get(0).download == true && (item.url.contains("http") || item.url.contains("https"))) {
                    adapter.progressDialog.show();
                    adapter.downloading = true;
                    DownloadManager downloadManager = (DownloadManager) adapter.context.getSystemService(Context.DOWNLOAD_SERVICE);
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(item.url));
                    String PathHolder = URLUtil.guessFileName(item.url, null, MimeTypeMap.getFileExtensionFromUrl(item.url));
                    adapter.title = item.title;
                    adapter.url = item.url;
                    request.setTitle(adapter.title);
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, adapter.title + item.url.substring(item.url.lastIndexOf(".")));
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                    downloadManager = (DownloadManager) adapter.context.getSystemService(Context.DOWNLOAD_SERVICE);
                    downloadManager.enqueue(request);
                }
            }
        } else if (adapter.planType == 3) {
            // Plan 3 reads referredPermissions, with the same order of checks.
            if (item.referredPermissions.get(0).locked == true) {
                adapter.showPremiumDialog("Premium Content", "To access premium content, please upgrade your plan");
            } else if (item.referredPermissions.get(0).view == true) {
                adapter.showPremiumDialog("OOPS...", "You have only view plan access, please upgrade your plan for download access");
            } else {
                // Setting downloading here arms the adapter's receiver for any completion
                // broadcast that follows.
                if (item.referredPermissions.get(0).download == true && (item.url.contains("http") || item.url.contains("https"))) {
                    adapter.progressDialog.show();
                    adapter.downloading = true;
                    DownloadManager downloadManager = (DownloadManager) adapter.context.getSystemService(Context.DOWNLOAD_SERVICE);
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(item.url));
                    String PathHolder = URLUtil.guessFileName(item.url, null, MimeTypeMap.getFileExtensionFromUrl(item.url));
                    adapter.title = item.title;
                    adapter.url = item.url;
                    request.setTitle(adapter.title);
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, adapter.title + item.url.substring(item.url.lastIndexOf(".")));
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                    downloadManager = (DownloadManager) adapter.context.getSystemService(Context.DOWNLOAD_SERVICE);
                    downloadManager.enqueue(request);
                }
            }
        } else if (adapter.planType == 4) {
            // Plan 4 reads referralPermissions, with the same order of checks.
            if (item.referralPermissions.get(0).locked == true) {
                adapter.showPremiumDialog("Premium Content", "To access premium content, please upgrade your plan");
            } else if (item.referralPermissions.get(0).view == true) {
                adapter.showPremiumDialog("OOPS...", "You have only view plan access, please upgrade your plan for download access");
            } else {
                // This is reached only when locked and view are both false for the referral entry.
                if (item.referralPermissions.get(0).download == true && (item.url.contains("http") || item.url.contains("https"))) {
                    adapter.progressDialog.show();
                    adapter.downloading = true;
                    DownloadManager downloadManager = (DownloadManager) adapter.context.getSystemService(Context.DOWNLOAD_SERVICE);
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(item.url));
                    String PathHolder = URLUtil.guessFileName(item.url, null, MimeTypeMap.getFileExtensionFromUrl(item.url));
                    adapter.title = item.title;
                    adapter.url = item.url;
                    request.setTitle(adapter.title);
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, adapter.title + item.url.substring(item.url.lastIndexOf(".")));
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                    downloadManager = (DownloadManager) adapter.context.getSystemService(Context.DOWNLOAD_SERVICE);
                    downloadManager.enqueue(request);
                }
            }
        }
    }
}
