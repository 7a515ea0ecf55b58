/*
 * Lists PDF files as striped rows and decides for each row whether the locked area or the share
 * area shows. The choice depends on the plan type stored in preferences and on the item's
 * permission entry for that plan. Each bind attaches listeners for title, locked-area and
 * share-area taps; share taps go to DownloadClickListener. That listener fills title, url,
 * downloading and progressDialog before enqueueing a download. downloadReceiver reads them when
 * the system reports a finished download, to close the dialog and show where the file went.
 * showPremiumDialog is the upgrade prompt the listeners open.
 */
package app.adapters;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import chapterModels.PdfItem;

import com.cynedex.Activities.SubscriptionActivity;
import com.cynedex.R;

import views.ViewInflater;

import java.io.File;
import java.util.List;

public class PdfListAdapter2 extends RecyclerView.Adapter<PdfListAdapter2.PdfViewHolder> {

    public List<PdfItem> items;
    public Context context;
    /**
     * This is re-read from preferences on every bind, defaulting to -1 when unset;
     * DownloadClickListener reads whatever the latest bind left here.
     */
    public int planType;
    /**
     * title and url are written by DownloadClickListener just before a download starts and read by
     * downloadReceiver to rebuild the saved file name.
     */
    public String title;
    public String url;
    /**
     * DownloadClickListener sets this to true; downloadReceiver ignores broadcasts until then.
     */
    public boolean downloading = false;
    /**
     * This is null until the first view holder is created, and each onCreateViewHolder replaces
     * it. Its non-null state is what tells the next call that a receiver is already registered.
     */
    public ProgressDialog progressDialog;


    public PdfListAdapter2(List<PdfItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public PdfViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.item_pdf_list, parent, false);
        // Listen for finished downloads to close the progress dialog
        // One registration per adapter: the one made for the previous row is dropped first.
        if (progressDialog != null) context.unregisterReceiver(downloadReceiver);
        context.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait");
        return new PdfViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PdfViewHolder holder, int position) {
        PdfItem item = items.get(position);
        holder.titleView.setText(item.title);

        // The plan type comes from the app's private preferences under the key "planType".
        SharedPreferences sharedPrefs = context.getSharedPreferences("CyneDexPrefs", Context.MODE_PRIVATE);
        planType = sharedPrefs.getInt("planType", -1);


        // Even positions get the gray background and odd ones white, so rows 0, 1 and 2 come out
        // gray, white and gray.
        if (position % 2 == 0) {
            holder.container.setBackgroundResource(R.color.D8D8D8);
        } else {
            holder.container.setBackgroundResource(R.color.white);
        }

        // This log always reads freePermissions.get(0), so an item with an empty free list throws
        // here whatever the plan.
        Log.v("PDF Details", item.title + "--" + item.freePermissions.get(0).locked + "--" + item.freePermissions.get(0).view + "--" + item.freePermissions.get(0).download);

        // For each plan, a locked entry shows the locked area and hides the share area. It is
        // checked before view and download, the same order DownloadClickListener applies on tap.
        if (planType == -1) {
            if (item.freePermissions.get(0).locked == true) {
                holder.lockedLayout.setVisibility(View.VISIBLE);
                holder.shareLayout.setVisibility(View.GONE);
            } else if (item.freePermissions.get(0).view == true) {

                holder.lockedLayout.setVisibility(View.GONE);
                holder.shareLayout.setVisibility(View.VISIBLE);
                Log.v("insidE", "2");
                if (item.goldPermissions.get(0).download == false) {
                    holder.shareLayout.setVisibility(View.GONE);
                }
            } else {
                // When locked, view and download are all false, neither area is touched, so a
                // recycled holder keeps the visibility from its previous item.
                if (item.freePermissions.get(0).download == true) {
                    holder.lockedLayout.setVisibility(View.GONE);
                    holder.shareLayout.setVisibility(View.VISIBLE);
                    Log.v("insidE", "3");
                }
            }
        } else if (planType == 1) {
            // Plan 1 uses the silver entry, 2 gold, 3 referred and 4 referral, matching the lists
            // DownloadClickListener reads for the same plan.
            if (item.silverPermissions.get(0).locked == true) {
                holder.lockedLayout.setVisibility(View.VISIBLE);
                holder.shareLayout.setVisibility(View.GONE);
            } else if (item.silverPermissions.get(0).view == true) {
                holder.lockedLayout.setVisibility(View.GONE);
                holder.shareLayout.setVisibility(View.VISIBLE);
                if (item.goldPermissions.get(0).download == false) {
                    holder.shareLayout.setVisibility(View.GONE);
                }
            } else {
                if (item.silverPermissions.get(0).download == true) {
                    holder.lockedLayout.setVisibility(View.GONE);
                    holder.shareLayout.setVisibility(View.VISIBLE);
                }
            }
        } else if (planType == 2) {
            if (item.goldPermissions.get(0).locked == true) {
                holder.lockedLayout.setVisibility(View.VISIBLE);
                holder.shareLayout.setVisibility(View.GONE);
            } else if (item.goldPermissions.get(0).view == true) {
                holder.lockedLayout.setVisibility(View.GONE);
                holder.shareLayout.setVisibility(View.VISIBLE);
                if (item.goldPermissions.get(0).download == false) {
                    holder.shareLayout.setVisibility(View.GONE);
                }
            } else {
                if (item.goldPermissions.get(0).download == true) {
                    holder.lockedLayout.setVisibility(View.GONE);
                    holder.shareLayout.setVisibility(View.VISIBLE);
                }
            }
        } else if (planType == 3) {
            if (item.referredPermissions.get(0).locked == true) {
                holder.lockedLayout.setVisibility(View.VISIBLE);
                holder.shareLayout.setVisibility(View.GONE);
                if (item.goldPermissions.get(0).download == false) {
                    holder.shareLayout.setVisibility(View.GONE);
                }
            } else if (item.referredPermissions.get(0).view == true) {
                holder.lockedLayout.setVisibility(View.GONE);
                holder.shareLayout.setVisibility(View.VISIBLE);
                if (item.goldPermissions.get(0).download == false) {
                    holder.shareLayout.setVisibility(View.GONE);
                }
            } else {
                if (item.referredPermissions.get(0).download == true) {
                    holder.lockedLayout.setVisibility(View.GONE);
                    holder.shareLayout.setVisibility(View.VISIBLE);
                }
            }
        } else if (planType == 4) {
            if (item.referralPermissions.get(0).locked == true) {
                holder.lockedLayout.setVisibility(View.VISIBLE);
                holder.shareLayout.setVisibility(View.GONE);
                if (item.goldPermissions.get(0).download == false) {
                    holder.shareLayout.setVisibility(View.GONE);
                }
            } else if (item.referralPermissions.get(0).view == true) {
                holder.lockedLayout.setVisibility(View.GONE);
                holder.shareLayout.setVisibility(View.VISIBLE);
                if (item.goldPermissions.get(0).download == false) {
                    holder.shareLayout.setVisibility(View.GONE);
                }
            } else {
                if (item.referralPermissions.get(0).download == true) {
                    holder.lockedLayout.setVisibility(View.GONE);
                    holder.shareLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        // Listeners are rebuilt on every bind so that a recycled row acts on the item it now
        // shows.
        holder.titleView.setOnClickListener(new PdfClickListener(this, item));
        holder.lockedLayout.setOnClickListener(new SubscriptionClickListener(this, item));
        holder.shareLayout.setOnClickListener(new DownloadClickListener(this, item));
    }

    public class PdfViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public RelativeLayout container;
        public LinearLayoutCompat lockedLayout, shareLayout;

        public PdfViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.pdfTitle);
            container = itemView.findViewById(R.id.rl_main);
            lockedLayout = itemView.findViewById(R.id.ll_locked);
            shareLayout = itemView.findViewById(R.id.ll_share);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * This receiver is registered in onCreateViewHolder for the download-complete broadcast. It
     * does not check which download finished, so any completion while downloading is true cancels
     * the dialog and shows the toast.
     */
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (downloading) {
                progressDialog.cancel();
                // The extension is cut from the url's last dot, the same rule
                // DownloadClickListener used for the destination, so title "Algebra" and url
                // ".../ch1.pdf" point to Downloads/Algebra.pdf.
                String extension = url.substring(url.lastIndexOf("."));
                File mediaFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), title + extension);
                Uri path;
                Toast.makeText(context, "Download Location:" + mediaFile, Toast.LENGTH_SHORT).show();
                if (Build.VERSION.SDK_INT < 24) {
                    path = Uri.fromFile(mediaFile);
                } else {
                    path = Uri.parse(mediaFile.getPath());
                }

            }
        }
    };

    /**
     * Builds a fresh dialog on each call that can be cancelled, has no title bar and shows the
     * given heading and text; its upgrade button opens SubscriptionActivity.
     */
    public void showPremiumDialog(String title, String subhead) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_premium_content);

        RelativeLayout upgradeBtn = dialog.findViewById(R.id.rl_upgrade);
        TextView titleTv = dialog.findViewById(R.id.tv_head);
        TextView subheadTv = dialog.findViewById(R.id.tv_subhead);

        titleTv.setText(title);
        subheadTv.setText(subhead);

        // The button starts the activity without dismissing the dialog.
        upgradeBtn.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 Intent subscriptionIntent = new Intent(context, SubscriptionActivity.class);
                 context.startActivity(subscriptionIntent);
             }
        });

        dialog.show();
    }
}
