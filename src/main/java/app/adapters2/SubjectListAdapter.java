package app.adapters2;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import com.cynedex.R;

import java.util.ArrayList;

import app.base.BaseViewHolderAdapter;
import app.models.BannerItem;

/**
 * Holds banner items for ChapterLinkClickListener, which reads its fields directly.
 */
public class SubjectListAdapter extends BaseViewHolderAdapter<SubjectListAdapter.SubjectViewHolder> {
    public Context context;
    public ArrayList<BannerItem> items;
    /**
     * The constructor does not set this, so it must be assigned before a type 0 item is tapped.
     */
    public SharedPreferences preferences;

    public SubjectListAdapter(Context context, ArrayList<BannerItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class SubjectViewHolder extends BaseViewHolderAdapter.BaseViewHolder {
        public ImageView imageView;

        public SubjectViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }


}
