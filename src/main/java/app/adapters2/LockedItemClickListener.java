/*
 * Downloads an item's file through the system DownloadManager when its url contains http. The
 * adapter's progress dialog stays up until the adapter's receiver sees a completed download.
 * PdfListAdapter attaches this listener to each row's share area.
 */
package app.adapters2;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.util.Objects;

import chapterModels.PdfItem;

public class LockedItemClickListener implements View.OnClickListener {
    public final PdfListAdapter adapter;
    public final PdfItem item;

    public LockedItemClickListener(PdfListAdapter adapter, PdfItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (item.url.contains("http") || item.url.contains("https")) {
            // The adapter's receiver cancels the dialog when the download completes.
            adapter.progressDialog.show();
            // Must be set before enqueueing, so that the completion broadcast cancels the dialog.
            adapter.downloadStarted = true;
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(item.url));
            request.setTitle(item.title);
            // The saved file name comes only from the title plus .pdf, placed in the public
            // Downloads folder.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, item.title + ".pdf");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            ((DownloadManager) adapter.context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        }
    }
}
