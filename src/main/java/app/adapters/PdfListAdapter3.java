/*
 * Binds a list of PDF items to rows that show a title, a locked area and a share area, choosing
 * which area is visible from the item's permission entry for the user's plan. The plan is reread
 * from the app's private preferences on every bind and stored in planType, which the row's click
 * listeners read when tapped. The adapter also holds state those listeners share: the context, a
 * progress dialog, the title of the last queued download and a downloadStarted flag. A
 * download-complete receiver, registered in onCreateViewHolder, uses that state to dismiss the
 * dialog. showPremiumDialog gives every listener the same upgrade prompt.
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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import views.ViewInflater;

import chapterModels.PdfItem;

import com.cynedex.Activities.SubscriptionActivity;
import com.cynedex.R;

import java.io.File;
import java.util.List;

public class PdfListAdapter3 extends RecyclerView.Adapter<PdfListAdapter3.PdfViewHolder> {
    /**
     * Defaults to -1 when no value is stored. It is overwritten on every bind, so listeners act on
     * the plan read by the most recent bind of any row.
     */
    public int planType;


    /**
     * Kept by reference; getItemCount and onBindViewHolder read it live.
     */
    public List<PdfItem> items;
    public Context context;
    /**
     * Set by the download listener just before enqueueing; the receiver rebuilds the saved file
     * path from it.
     */
    public String title;
    /**
     * Replaced each time a view holder is created. A non-null value also marks that
     * downloadReceiver is currently registered.
     */
    public ProgressDialog progressDialog;



    /**
     * Only stores the list and the context; the receiver and the progress dialog are created
     * later, in onCreateViewHolder.
     */
    public PdfListAdapter3(List<PdfItem> items, Context context) {
        this.items = items;

        this.context = context;



    }

    @NonNull
    @Override
    public PdfViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.item_pdf_list, parent, false);

        // Completion broadcasts reach the adapter only after the first row has been created,
        // because registration happens here.
        // One registration per adapter: the one made for the previous row is dropped first.
        if (progressDialog != null) context.unregisterReceiver(downloadReceiver);
        context.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        // Assigned after registerReceiver, so the null check above sees a non-null value only once
        // a registration exists to undo.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait");




        return new PdfViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PdfViewHolder holder, int position) {
        PdfItem pdfItem = items.get(position);
        holder.titleView.setText(pdfItem.title);

        // planType is read here on each bind rather than once in the constructor, so a plan change
        // saved elsewhere shows on the next bind.
        SharedPreferences sp = context.getSharedPreferences("CyneDexPrefs", Context.MODE_PRIVATE);
        planType = sp.getInt("planType", -1);

        // Even positions get the D8D8D8 color and odd ones white, so position 0 is tinted, 1 plain
        // and 2 tinted. Both cases set a background because a recycled holder would otherwise keep
        // the previous row's color.
        if (position%2==0)
        {
            holder.mainLayout.setBackgroundResource(R.color.D8D8D8);
        }
        else
        {
            holder.mainLayout.setBackgroundResource(R.color.white);
        }

        // Reads freePermissions.get(0) whatever the plan, so that list needs at least one entry
        // for every item.
        Log.v("PDF Details", pdfItem.title+"--"+pdfItem.freePermissions.get(0).locked+"--"+
                pdfItem.freePermissions.get(0).view+"--"+
                pdfItem.freePermissions.get(0).download);




        // Uses the same plan-to-list mapping as the listeners: -1 free, 1 silver, 2 gold, 3
        // referred, 4 referral. Locked shows the locked area and hides share; otherwise share is
        // shown. Any other plan value, or all three flags false, leaves both areas as the layout
        // or the previous binding left them.
        if (planType == -1)
        {
            if (pdfItem.freePermissions.get(0).locked)
            {
                holder.lockedLayout.setVisibility(View.VISIBLE);
                holder.shareLayout.setVisibility(View.GONE);

                if (pdfItem.goldPermissions.get(0).download == false)
                {
                    holder.shareLayout.setVisibility(View.GONE);
                }
            }
            else if (pdfItem.freePermissions.get(0).view)
            {
                holder.lockedLayout.setVisibility(View.GONE);
                holder.shareLayout.setVisibility(View.VISIBLE);
                Log.v("insidE", "2");
                // For view-only items the share area is hidden again when the gold entry's
                // download flag is false, whatever plan is active. Example: plan -1 with free
                // view=true and gold download=false leaves both areas hidden.
                if (pdfItem.goldPermissions.get(0).download == false)
                {
                    holder.shareLayout.setVisibility(View.GONE);
                }
            }
            else if (pdfItem.freePermissions.get(0).download)
            {
                // Download without view shows the share area with no gold check.
                holder.lockedLayout.setVisibility(View.GONE);
                holder.shareLayout.setVisibility(View.VISIBLE);
                Log.v("insidE", "3");
            }
         }
         else if (planType == 1)
        {
            if (pdfItem.silverPermissions.get(0).locked)
            {
                holder.lockedLayout.setVisibility(View.VISIBLE);
                holder.shareLayout.setVisibility(View.GONE);

                if (pdfItem.goldPermissions.get(0).download == false)
                {
                    holder.shareLayout.setVisibility(View.GONE);
                }
            }
            else if (pdfItem.silverPermissions.get(0).view)
            {
                holder.lockedLayout.setVisibility(View.GONE);
                holder.shareLayout.setVisibility(View.VISIBLE);
                if (pdfItem.goldPermissions.get(0).download == false)
                {
                    holder.shareLayout.setVisibility(View.GONE);
                }
            }
            else if (pdfItem.silverPermissions.get(0).download)
            {
                holder.lockedLayout.setVisibility(View.GONE);
                holder.shareLayout.setVisibility(View.VISIBLE);
            }


        }
        else if (planType == 2)
        {
            if (pdfItem.goldPermissions.get(0).locked)
            {
                holder.lockedLayout.setVisibility(View.VISIBLE);
                holder.shareLayout.setVisibility(View.GONE);

                if (pdfItem.goldPermissions.get(0).download == false)
                {
                    holder.shareLayout.setVisibility(View.GONE);
                }
            }
            else if (pdfItem.goldPermissions.get(0).view)
            {
                holder.lockedLayout.setVisibility(View.GONE);
                holder.shareLayout.setVisibility(View.VISIBLE);
                if (pdfItem.goldPermissions.get(0).download == false)
                {
                    holder.shareLayout.setVisibility(View.GONE);
                }
            }
            else if (pdfItem.goldPermissions.get(0).download)
            {
                holder.lockedLayout.setVisibility(View.GONE);
                holder.shareLayout.setVisibility(View.VISIBLE);
            }


        }
        else if (planType == 3) {
            if (pdfItem.referredPermissions.get(0).locked) {
                holder.lockedLayout.setVisibility(View.VISIBLE);
                holder.shareLayout.setVisibility(View.GONE);

                if (pdfItem.goldPermissions.get(0).download == false)
                {
                    holder.shareLayout.setVisibility(View.GONE);
                }
            } else if (pdfItem.referredPermissions.get(0).view) {
                holder.lockedLayout.setVisibility(View.GONE);
                holder.shareLayout.setVisibility(View.VISIBLE);
                if (pdfItem.goldPermissions.get(0).download == false)
                {
                    holder.shareLayout.setVisibility(View.GONE);
                }
            } else if (pdfItem.referredPermissions.get(0).download) {
                holder.lockedLayout.setVisibility(View.GONE);
                holder.shareLayout.setVisibility(View.VISIBLE);

            }


        }
        else if (planType == 4)
        {
            if (pdfItem.referralPermissions.get(0).locked)
            {
                holder.lockedLayout.setVisibility(View.VISIBLE);
                holder.shareLayout.setVisibility(View.GONE);

                if (pdfItem.goldPermissions.get(0).download == false)
                {
                    holder.shareLayout.setVisibility(View.GONE);
                }
            }
            else if (pdfItem.referralPermissions.get(0).view)
            {
                holder.lockedLayout.setVisibility(View.GONE);
                holder.shareLayout.setVisibility(View.VISIBLE);
                if (pdfItem.goldPermissions.get(0).download == false)
                {
                    holder.shareLayout.setVisibility(View.GONE);
                }
            }
            else if (pdfItem.referralPermissions.get(0).download)
            {
                holder.lockedLayout.setVisibility(View.GONE);
                holder.shareLayout.setVisibility(View.VISIBLE);

            }


        }

        // Set click listeners using separate class instances
        holder.titleView.setOnClickListener(new OpenPdfClickListener(this, pdfItem));
        // Listeners are rebuilt on every bind to capture this item, since a recycled holder would
        // otherwise act on the item it showed before.
        holder.lockedLayout.setOnClickListener(new SubscribeClickListener(this, pdfItem));
        holder.shareLayout.setOnClickListener(new DownloadClickListener2(this, pdfItem));


    }



    @Override
    public int getItemCount() {
        // The row count comes straight from the live list.
        return items.size();
    }

    /**
     * Looks up the four row views once per holder, so binds don't search the view hierarchy again.
     */
    public class PdfViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public LinearLayoutCompat  shareLayout, lockedLayout;
        public RelativeLayout mainLayout;


        public PdfViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.pdfTitle);

            mainLayout = itemView.findViewById(R.id.rl_main);
            lockedLayout = itemView.findViewById(R.id.ll_locked);
            shareLayout = itemView.findViewById(R.id.ll_share);

        }
    }


    /**
     * Set to true by the download listener; the receiver acts only while it is true.
     */
    public boolean downloadStarted = false;

    /**
     * Registered for ACTION_DOWNLOAD_COMPLETE in onCreateViewHolder, and runs for completion
     * broadcasts while that registration stands.
     */
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Check if the download has started and is completed
            if (downloadStarted) {
                // Dismisses the progress dialog shown when the download was queued.
                progressDialog.cancel();

                // Uses the same directory and name as the download request, so title Unit 1
                // resolves to Unit 1.pdf in the public Downloads directory.
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), title+".pdf");
                Uri fileUri = (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) ? Uri.fromFile(file) : Uri.parse(file.getPath());

            }
        }
    };

    /**
     * Builds a new dialog on each call with the given heading and subheading; callers pass either
     * the premium message or the view-only message.
     */
    public void showPremiumDialog(String head, String subhead) {
        final Dialog dialog = new Dialog(context);

        // requestWindowFeature has to come before setContentView, and setContentView must run
        // before the findViewById lookups below.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_premium_content);

        RelativeLayout buttonLayout = (RelativeLayout) dialog.findViewById(R.id.rl_upgrade);
        TextView subHeadLayout = (TextView) dialog.findViewById(R.id.tv_subhead) ;
        TextView headLayout = (TextView) dialog.findViewById(R.id.tv_head) ;

        headLayout.setText(head);
        subHeadLayout.setText(subhead);


        // The upgrade button starts SubscriptionActivity and leaves the dialog open; because the
        // dialog is cancelable, a back press closes it.
        buttonLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SubscriptionActivity.class);
                context.startActivity(intent);

            }
        });


        dialog.show();
    }

}
