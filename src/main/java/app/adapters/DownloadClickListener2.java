/*
 * Handles a tap on a row's share area. It checks the permission entry for the user's current plan,
 * then either shows an upgrade dialog or queues a system download of the item's file. The plan
 * comes from the adapter's planType at click time, and the adapter rereads that value from
 * preferences on every bind. A download shows the adapter's progress dialog, sets its
 * downloadStarted flag and title, and hands a request to DownloadManager; the adapter's broadcast
 * receiver later cancels the dialog when a completion broadcast arrives. The five plan branches
 * run the same steps against different permission lists.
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

public class DownloadClickListener2 implements View.OnClickListener {
    /**
     * The shared state (planType, context, progressDialog, title, downloadStarted) lives on the
     * adapter, so this listener writes into the adapter instead of keeping its own copy.
     */
    public final PdfListAdapter3 adapter;
    /**
     * Captured when the row was bound. Holders are recycled, so the adapter builds a new listener
     * on each bind to keep this field pointing at the item actually shown.
     */
    public final PdfItem pdfItem;

    public DownloadClickListener2(PdfListAdapter3 adapter, PdfItem pdfItem) {
        this.adapter = adapter;
        this.pdfItem = pdfItem;
    }

    @Override
    public void onClick(View v) {
        DownloadManager downloadManager;

        // Plan -1 reads freePermissions, 1 reads silverPermissions, 2 goldPermissions, 3
        // referredPermissions and 4 referralPermissions; any other value makes the tap do nothing.
        // Only the first entry of each list is read, so that list must hold at least one entry or
        // get(0) throws IndexOutOfBoundsException.
        if (adapter.planType == -1) {
            // Flags are tested in the order locked, view, download, and the first true one wins.
            // Example: locked=false, view=true, download=true lands on the view-only dialog and no
            // download starts. If all three are false, nothing happens.
            if (pdfItem.freePermissions.get(0).locked) {
                adapter.showPremiumDialog("Premium Content", "To access premium content, please upgrade your plan");
            } else if (pdfItem.freePermissions.get(0).view) {
                adapter.showPremiumDialog("OOPS...", "You have only view plan access, please upgrade your plan for download access");
            } else if (pdfItem.freePermissions.get(0).download) {
                // Only a URL containing the substring http is downloaded; anything else is ignored
                // without any message. The test is a plain substring match, so any string with
                // http anywhere in it passes.
                if (pdfItem.url.contains("http") || pdfItem.url.contains("https")) {
                    // The dialog is shown and the flag set before enqueueing, so both are in place
                    // when the completion broadcast arrives; the receiver ignores broadcasts while
                    // the flag is false.
                    adapter.progressDialog.show();
                    adapter.downloadStarted = true;

                    downloadManager = (DownloadManager) adapter.context.getSystemService(Context.DOWNLOAD_SERVICE);
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(pdfItem.url));

                    String cookie = pdfItem.url;
                    String fileName = URLUtil.guessFileName(cookie, null, MimeTypeMap.getFileExtensionFromUrl(cookie));
                    // title must be set before the receiver runs, because the receiver rebuilds
                    // the saved path from it as Downloads/<title>.pdf, the same name given to
                    // setDestinationInExternalPublicDir below. Example: title Unit 1 is saved as
                    // Unit 1.pdf in the public Downloads directory.
                    adapter.title = pdfItem.title;
                    request.setTitle(adapter.title);
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, pdfItem.title + ".pdf");
                    // The system notification stays visible after the download finishes, and both
                    // Wi-Fi and mobile networks may carry the transfer.
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                    // enqueue returns at once with a download id that is not kept; completion is
                    // signalled only through the adapter's ACTION_DOWNLOAD_COMPLETE receiver.
                    downloadManager.enqueue(request);
                }
            }
        } else if (adapter.planType == 1) {
            // Same steps as the plan -1 branch, run against silverPermissions.
            if (pdfItem.silverPermissions.get(0).locked) {
                adapter.showPremiumDialog("Premium Content", "To access premium content, please upgrade your plan");
            } else if (pdfItem.silverPermissions.get(0).view) {
                adapter.showPremiumDialog("OOPS...", "You have only view plan access, please upgrade your plan for download access");
            } else if (pdfItem.silverPermissions.get(0).download) {
                if (pdfItem.url.contains("http") || pdfItem.url.contains("https")) {
                    adapter.progressDialog.show();
                    adapter.downloadStarted = true;

                    downloadManager = (DownloadManager) adapter.context.getSystemService(Context.DOWNLOAD_SERVICE);
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(pdfItem.url));

                    String cookie = pdfItem.url;
                    String fileName = URLUtil.guessFileName(cookie, null, MimeTypeMap.getFileExtensionFromUrl(cookie));
                    adapter.title = pdfItem.title;
                    request.setTitle(adapter.title);
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, pdfItem.title + ".pdf");
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                    downloadManager.enqueue(request);
                }
            }
        } else if (adapter.planType == 2) {
            // Same steps as the plan -1 branch, run against goldPermissions.
            if (pdfItem.goldPermissions.get(0).locked) {
                adapter.showPremiumDialog("Premium Content", "To access premium content, please upgrade your plan");
            } else if (pdfItem.goldPermissions.get(0).view) {
                adapter.showPremiumDialog("OOPS...", "You have only view plan access, please upgrade your plan for download access");
            } else if (pdfItem.goldPermissions.get(0).download) {
                if (pdfItem.url.contains("http") || pdfItem.url.contains("https")) {
                    adapter.progressDialog.show();
                    adapter.downloadStarted = true;

                    downloadManager = (DownloadManager) adapter.context.getSystemService(Context.DOWNLOAD_SERVICE);
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(pdfItem.url));

                    String cookie = pdfItem.url;
                    String fileName = URLUtil.guessFileName(cookie, null, MimeTypeMap.getFileExtensionFromUrl(cookie));
                    adapter.title = pdfItem.title;
                    request.setTitle(adapter.title);
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, pdfItem.title + ".pdf");
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                    downloadManager.enqueue(request);
                }
            }
        } else if (adapter.planType == 3) {
            // Same steps as the plan -1 branch, run against referredPermissions.
            if (pdfItem.referredPermissions.get(0).locked) {
                adapter.showPremiumDialog("Premium Content", "To access premium content, please upgrade your plan");
            } else if (pdfItem.referredPermissions.get(0).view) {
                adapter.showPremiumDialog("OOPS...", "You have only view plan access, please upgrade your plan for download access");
            } else if (pdfItem.referredPermissions.get(0).download) {
                if (pdfItem.url.contains("http") || pdfItem.url.contains("https")) {
                    adapter.progressDialog.show();
                    adapter.downloadStarted = true;

                    downloadManager = (DownloadManager) adapter.context.getSystemService(Context.DOWNLOAD_SERVICE);
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(pdfItem.url));

                    String cookie = pdfItem.url;
                    String fileName = URLUtil.guessFileName(cookie, null, MimeTypeMap.getFileExtensionFromUrl(cookie));
                    adapter.title = pdfItem.title;
                    request.setTitle(adapter.title);
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, pdfItem.title + ".pdf");
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                    downloadManager.enqueue(request);
                }
            }
        } else if (adapter.planType == 4) {
            // Same steps as the plan -1 branch, run against referralPermissions.
            if (pdfItem.referralPermissions.get(0).locked) {
                adapter.showPremiumDialog("Premium Content", "To access premium content, please upgrade your plan");
            } else if (pdfItem.referralPermissions.get(0).view) {
                adapter.showPremiumDialog("OOPS...", "You have only view plan access, please upgrade your plan for download access");
            } else if (pdfItem.referralPermissions.get(0).download) {
                if (pdfItem.url.contains("http") || pdfItem.url.contains("https")) {
                    adapter.progressDialog.show();
                    adapter.downloadStarted = true;

                    downloadManager = (DownloadManager) adapter.context.getSystemService(Context.DOWNLOAD_SERVICE);
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(pdfItem.url));

                    String cookie = pdfItem.url;
                    String fileName = URLUtil.guessFileName(cookie, null, MimeTypeMap.getFileExtensionFromUrl(cookie));
                    adapter.title = pdfItem.title;
                    request.setTitle(adapter.title);
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, pdfItem.title + ".pdf");
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                    downloadManager.enqueue(request);
                }
            }
        }
    }
}
