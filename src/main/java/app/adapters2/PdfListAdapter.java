/*
 * Lists PDF items in a RecyclerView and decides, for each row, whether the locked area or the
 * share area shows. It then wires the title, locked area and share area to three click listeners.
 * Visibility is first chosen from the permission set matching the planType stored in shared
 * preferences, then set again from DashboardActivity.isPlanPurchased and the item's lockType and
 * shareMode. The constructor registers a download-complete receiver and builds the progress
 * dialog. LockedItemClickListener shows that dialog and raises downloadStarted, and the receiver
 * cancels the dialog.
 */
package app.adapters2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cynedex.Activities.DashboardActivity;
import com.cynedex.R;

import java.util.List;

import chapterModels.PdfItem;
import views.ViewInflater;

public class PdfListAdapter extends RecyclerView.Adapter<PdfListAdapter.PdfViewHolder> {
    /**
     * Reloaded from preferences on every bind. A value of -1 means no stored plan, and 1 to 4
     * select the silver, gold, referred and referral permissions.
     */
    public int planType;
    public List<PdfItem> items;
    public Context context;

    /**
     * Cancels the progress dialog on a completed download, but only once downloadStarted is true.
     * The flag stays true afterwards, so later completions cancel the dialog again.
     */
    public BroadcastReceiver downloadReceiver;
    public ProgressDialog progressDialog;
    /**
     * Set by LockedItemClickListener when a download is enqueued; the receiver acts only then.
     */
    public boolean downloadStarted = false;

    public PdfListAdapter(List<PdfItem> items, Context context) {
        // Registered here, so it hears every completed download while the adapter lives.
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (downloadStarted) {
                    progressDialog.cancel();
                }
            }
        };
        context.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // The dialog is built on the constructor's context, so that context must be able to host a
        // dialog, such as an activity.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait");
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public PdfViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.item_pdf_list, parent, false);
        return new PdfViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PdfViewHolder holder, final int position) {
        final PdfItem item = items.get(position);
        // Determine if lockedLayout and shareLayout should be visible or not
        holder.pdfTitle.setText(item.title);

        // Read on each bind, so a plan change stored in preferences shows on the next bind without
        // rebuilding the adapter.
        SharedPreferences predefPrefs = context.getSharedPreferences("CyneDexPrefs", Context.MODE_PRIVATE);
        planType = predefPrefs.getInt("planType", -1);

        if (position % 2 == 0) {
            holder.mainLayout.setBackgroundResource(R.color.D8D8D8);
        } else {
            holder.mainLayout.setBackgroundResource(R.color.white);
        }

        // Reads the first free permission for every item whatever the plan, so each item's
        // freePermissions must hold at least one entry.
        Log.v("PDF Details", item.title + "--" + item.freePermissions.get(0).locked + "--" + item.freePermissions.get(0).view + "--" + item.freePermissions.get(0).download);

        // Within each plan branch, locked wins over view, and view wins over download. Locked
        // shows only the locked area, view hides both, and download shows only share. If no flag
        // is set, or planType is outside -1 to 4, the layouts keep what a recycled holder had
        // until the block below runs.
        if (planType == -1) {
            if (item.freePermissions.get(0).locked) {
                holder.lockedLayout.setVisibility(View.VISIBLE);
                holder.shareLayout.setVisibility(View.GONE);
                Log.v("insidE", "1");
            } else if (item.freePermissions.get(0).view) {
                holder.lockedLayout.setVisibility(View.GONE);
                holder.shareLayout.setVisibility(View.GONE);
                Log.v("insidE", "2");
            } else if (item.freePermissions.get(0).download) {
                holder.lockedLayout.setVisibility(View.GONE);
                holder.shareLayout.setVisibility(View.VISIBLE);
                Log.v("insidE", "3");
            }

        } else if (planType == 1) {
            if (item.silverPermissions.get(0).locked) {
                holder.lockedLayout.setVisibility(View.VISIBLE);
                holder.shareLayout.setVisibility(View.GONE);
            } else if (item.silverPermissions.get(0).view) {
                holder.lockedLayout.setVisibility(View.GONE);
                holder.shareLayout.setVisibility(View.GONE);
            } else if (item.silverPermissions.get(0).download) {
                holder.lockedLayout.setVisibility(View.GONE);
                holder.shareLayout.setVisibility(View.VISIBLE);
            }

        } else if (planType == 2) {
            if (item.goldPermissions.get(0).locked) {
                holder.lockedLayout.setVisibility(View.VISIBLE);
                holder.shareLayout.setVisibility(View.GONE);
            } else if (item.goldPermissions.get(0).view) {
                holder.lockedLayout.setVisibility(View.GONE);
                holder.shareLayout.setVisibility(View.GONE);
            } else if (item.goldPermissions.get(0).download) {
                holder.lockedLayout.setVisibility(View.GONE);
                holder.shareLayout.setVisibility(View.VISIBLE);
            }

        } else if (planType == 3) {
            if (item.referredPermissions.get(0).locked) {
                holder.lockedLayout.setVisibility(View.VISIBLE);
                holder.shareLayout.setVisibility(View.GONE);
            } else if (item.referredPermissions.get(0).view) {
                holder.lockedLayout.setVisibility(View.GONE);
                holder.shareLayout.setVisibility(View.GONE);
            } else if (item.referredPermissions.get(0).download) {
                holder.lockedLayout.setVisibility(View.GONE);
                holder.shareLayout.setVisibility(View.VISIBLE);
            }

        } else if (planType == 4) {
            if (item.referralPermissions.get(0).locked) {
                holder.lockedLayout.setVisibility(View.VISIBLE);
                holder.shareLayout.setVisibility(View.GONE);
            } else if (item.referralPermissions.get(0).view) {
                holder.lockedLayout.setVisibility(View.GONE);
                holder.shareLayout.setVisibility(View.GONE);
            } else if (item.referralPermissions.get(0).download) {
                holder.lockedLayout.setVisibility(View.GONE);
                holder.shareLayout.setVisibility(View.VISIBLE);
            }
        }

        // This block sets both layouts in every branch, so its outcome is what the row finally
        // shows. With a purchased plan nothing is locked and shareMode 1 shows share. Without one,
        // lockType 0 shows only the locked area, and other lockTypes behave like a purchased plan.
        if (DashboardActivity.isPlanPurchased == 1) {
            holder.lockedLayout.setVisibility(View.GONE);
            if (item.shareMode == 1) {
                holder.shareLayout.setVisibility(View.VISIBLE);
            } else {
                holder.shareLayout.setVisibility(View.GONE);
            }
        } else if (item.lockType == 0) {
            holder.shareLayout.setVisibility(View.GONE);
            holder.lockedLayout.setVisibility(View.VISIBLE);
        } else {
            holder.lockedLayout.setVisibility(View.GONE);
            if (item.shareMode == 1) {
                holder.shareLayout.setVisibility(View.VISIBLE);
            } else {
                holder.shareLayout.setVisibility(View.GONE);
            }
        }

        // New listeners are created on each bind so they capture this row's item rather than one
        // from a recycled row.
        holder.pdfTitle.setOnClickListener(new PermissionLogClickListener(this, item));

        // Set click listener for lockedLayout
        holder.lockedLayout.setOnClickListener(new SubscribeClickListener(this, item));

        // Set click listener for shareLayout
        holder.shareLayout.setOnClickListener(new LockedItemClickListener(this, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class PdfViewHolder extends RecyclerView.ViewHolder {
        public TextView pdfTitle;
        /**
         * The locked area opens the subscription screen, and the share area starts a download.
         */
        public LinearLayoutCompat lockedLayout, shareLayout;
        public RelativeLayout mainLayout;

        public PdfViewHolder(@NonNull View itemView) {
            super(itemView);
            pdfTitle = (TextView) itemView.findViewById(R.id.pdfTitle);
            mainLayout = (RelativeLayout) itemView.findViewById(R.id.rl_main);
            lockedLayout = (LinearLayoutCompat) itemView.findViewById(R.id.ll_locked);
            shareLayout = (LinearLayoutCompat) itemView.findViewById(R.id.ll_share);
        }
    }
}
