/*
 * Binds a list of PDF entries; each row shows a title, a lock control and a share control, on
 * alternating backgrounds. On every bind it reads the user's plan type from private preferences
 * and picks one permission set from the item to decide which control is visible. The title, the
 * lock control and the share control each get their own listener holding the adapter and the item.
 * Creating a holder also keeps a download-complete receiver registered and a progress dialog
 * ready. showPremiumDialog offers a way to SubscriptionActivity.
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

import com.cynedex.Activities.SubscriptionActivity;
import com.cynedex.R;

import views.ViewInflater;
import chapterModels.PdfItem;
import text.TextJoiner;

import java.io.File;
import java.util.List;

public class PdfListAdapter extends RecyclerView.Adapter<PdfListAdapter.PdfViewHolder> {

  public List<PdfItem> items;
  public Context context;
  /**
   * Overwritten on each bind, so it holds the plan read at the most recent bind.
   */
  public int planType;

  public PdfListAdapter(List<PdfItem> pdfItems, Context context) {
    this.items = pdfItems;
    this.context = context;
  }

  @Override
  public PdfViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = ViewInflater.inflate(parent, R.layout.item_pdf_list, parent, false);
    // One registration per adapter: the one made for the previous row is dropped first.
    if (progressDialog != null) context.unregisterReceiver(downloadReceiver);
    context.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    // A non-null progressDialog marks the receiver as registered, so it is assigned only after
    // registerReceiver; each new holder replaces the dialog made for the previous one.
    progressDialog = new ProgressDialog(context);
    progressDialog.setMessage("Please wait");
    return new PdfViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull PdfListAdapter.PdfViewHolder holder, int position) {

     PdfItem item = items.get(position);

    holder.titleText.setText(item.title);

    // Preferences are read on every bind, so a changed plan applies to rows as they are rebound;
    // -1 stands for a missing key.
    SharedPreferences pref = context.getSharedPreferences("CyneDexPrefs", Context.MODE_PRIVATE);
    planType=pref.getInt("planType",-1);


    // Even positions (0, 2, 4) get the D8D8D8 color and odd ones get white.
    if (position % 2 == 0) {
      holder.rootLayout.setBackgroundResource(R.color.D8D8D8);
    } else {
      holder.rootLayout.setBackgroundResource(R.color.white);
    }

    // Reads freePermissions at index 0 for every item whatever the plan, so each item needs a
    // non-empty free list or binding throws IndexOutOfBoundsException.
    Log.v("PDF Details", item.title + "--" + item.freePermissions.get(0).locked +
            "--" + item.freePermissions.get(0).view + "--" + item.freePermissions.get(0).download);

    // The access flags of the user's plan decide whether the lock or the share control is shown
    if (planType!=-1){

      // Plan 1 uses silverPermissions, 2 gold, 3 referred and 4 referral; any other value matches
      // no branch and leaves both controls as the recycled view had them. Within a set, locked is
      // checked before view, and view before download.
      if (planType==1){
        if (item.silverPermissions.get(0).locked) {
          holder.lockedLayout.setVisibility(View.VISIBLE);
          holder.shareLayout.setVisibility(View.GONE);
            if (!item.goldPermissions.get(0).download){
              holder.shareLayout.setVisibility(View.GONE);
            }

        } else if (item.silverPermissions.get(0).view) {
          holder.lockedLayout.setVisibility(View.GONE);
          holder.shareLayout.setVisibility(View.VISIBLE);
            // In the view case, share stays visible only when the gold set's download flag is
            // true. For example, silver view true with gold download false hides both controls.
            if (!item.goldPermissions.get(0).download){
              holder.shareLayout.setVisibility(View.GONE);
            }

        } else if (item.silverPermissions.get(0).download) {
          // Reached only when locked and view are both false; download alone shows share with no
          // gold check. If all three flags are false, this row's visibility is not touched.
          holder.lockedLayout.setVisibility(View.GONE);
          holder.shareLayout.setVisibility(View.VISIBLE);

        }


      }else if (planType==2){
        if (item.goldPermissions.get(0).locked) {
          holder.lockedLayout.setVisibility(View.VISIBLE);
          holder.shareLayout.setVisibility(View.GONE);

        } else if (item.goldPermissions.get(0).view) {
          holder.lockedLayout.setVisibility(View.GONE);
          holder.shareLayout.setVisibility(View.VISIBLE);
          if (!item.goldPermissions.get(0).download){
            holder.shareLayout.setVisibility(View.GONE);
          }

        } else if (item.goldPermissions.get(0).download) {
          holder.lockedLayout.setVisibility(View.GONE);
          holder.shareLayout.setVisibility(View.VISIBLE);

        }


      }else if (planType==3){
        if (item.referredPermissions.get(0).locked) {
          holder.lockedLayout.setVisibility(View.VISIBLE);
          holder.shareLayout.setVisibility(View.GONE);
          if (!item.goldPermissions.get(0).download){
            holder.shareLayout.setVisibility(View.GONE);
          }

        } else if (item.referredPermissions.get(0).view) {
          holder.lockedLayout.setVisibility(View.GONE);
          holder.shareLayout.setVisibility(View.VISIBLE);
          if (!item.goldPermissions.get(0).download){
            holder.shareLayout.setVisibility(View.GONE);
          }

        } else if (item.referredPermissions.get(0).download) {
          holder.lockedLayout.setVisibility(View.GONE);
          holder.shareLayout.setVisibility(View.VISIBLE);

        }


      }else if (planType==4){
        if (item.referralPermissions.get(0).locked) {
          holder.lockedLayout.setVisibility(View.VISIBLE);
          holder.shareLayout.setVisibility(View.GONE);
          if (!item.goldPermissions.get(0).download){
            holder.shareLayout.setVisibility(View.GONE);
          }

        } else if (item.referralPermissions.get(0).view) {
          holder.lockedLayout.setVisibility(View.GONE);
          holder.shareLayout.setVisibility(View.VISIBLE);
          if (!item.goldPermissions.get(0).download){
            holder.shareLayout.setVisibility(View.GONE);
          }

        } else if (item.referralPermissions.get(0).download) {
          holder.lockedLayout.setVisibility(View.GONE);
          holder.shareLayout.setVisibility(View.VISIBLE);

        }


      }
    }else {
      // With no stored plan the free set decides, in the same locked, view, download order.
      if (item.freePermissions.get(0).locked) {
        holder.lockedLayout.setVisibility(View.VISIBLE);
        holder.shareLayout.setVisibility(View.GONE);
        if (!item.goldPermissions.get(0).download){
          holder.shareLayout.setVisibility(View.GONE);
        }

      } else if (item.freePermissions.get(0).view) {
        holder.lockedLayout.setVisibility(View.GONE);
        holder.shareLayout.setVisibility(View.VISIBLE);
        Log.v("insidE","2");
        if (!item.goldPermissions.get(0).download){
          holder.shareLayout.setVisibility(View.GONE);
        }

      } else if (item.freePermissions.get(0).download) {
        holder.lockedLayout.setVisibility(View.GONE);
        holder.shareLayout.setVisibility(View.VISIBLE);
        Log.v("insidE","3");
      }

    }




    // Listeners are rebuilt on each bind, so a recycled holder always acts on the item now shown
    // at its position.
    holder.titleText.setOnClickListener(new PermissionLogClickListener(this,item));
    holder.lockedLayout.setOnClickListener(new UpgradeClickListener(this,item));
    holder.shareLayout.setOnClickListener(new ShareClickListener(this,item));

  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public class PdfViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText;
    public LinearLayoutCompat lockedLayout,shareLayout;
    public RelativeLayout rootLayout;

    public PdfViewHolder(View itemView) {
      super(itemView);
      titleText = itemView.findViewById(R.id.pdfTitle);
      rootLayout=itemView.findViewById(R.id.rl_main);
      lockedLayout=itemView.findViewById(R.id.ll_locked);
      shareLayout=itemView.findViewById(R.id.ll_share);
    }
  }


  /**
   * Created in onCreateViewHolder and cancelled by downloadReceiver.
   */
  public ProgressDialog progressDialog;
  /**
   * While false, downloadReceiver ignores every download-complete broadcast.
   */
  public boolean downloadComplete = false;
  /**
   * The receiver joins this name with ".pdf" to find the file in the public Downloads directory.
   */
  public String pdfFileName;

  public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (downloadComplete) {
        progressDialog.cancel();
        File newFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), TextJoiner.join(new StringBuilder(), pdfFileName, ".pdf"));
        Uri path;

        // Below API 24 a file Uri is built from the File; from API 24 on, the path string is
        // parsed instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
          path = Uri.fromFile(newFile);
        } else {
          path = Uri.parse(newFile.getPath());
        }

      }
    }
  };

  /**
   * Builds a cancelable, untitled dialog from dialog_premium_content and fills in the head and
   * subhead. The upgrade area is wired to open SubscriptionActivity. Each call creates a new
   * dialog.
   */
  public void showPremiumDialog(String head, String subhead) {

    Dialog dialog = new Dialog(context);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setCancelable(true);
    // setContentView must come before the findViewById calls below, or they find no views and the
    // setText calls fail.
    dialog.setContentView(R.layout.dialog_premium_content);

    RelativeLayout upgrade = dialog.findViewById(R.id.rl_upgrade);
    TextView subheadText = dialog.findViewById(R.id.tv_subhead);
    TextView headText = dialog.findViewById(R.id.tv_head);

    headText.setText(head);
    subheadText.setText(subhead);


    upgrade.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        Intent intent = new Intent(context, SubscriptionActivity.class);
        context.startActivity(intent);

      }
    });

    dialog.show();
  }

}
