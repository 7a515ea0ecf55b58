/*
 * Binds a list of chapter rows into a RecyclerView, one ChapterViewHolder per item_chapter_list
 * row. Each bind hides rows whose isDisabled is nonzero and shades rows by position parity. It
 * shows the actions area only for locked chapters when no plan is purchased, and hands taps on the
 * chapter name to a ChapterClickListener built from this adapter, the holder and the item.
 * DashboardActivity.isPlanPurchased is static shared state, read here at bind time and again at
 * click time.
 */
package app.adapters2;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cynedex.Activities.DashboardActivity;
import com.cynedex.R;

import java.util.List;

import chapterModels.ChapterItem;
import views.ViewInflater;

public class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.ChapterViewHolder> {

    /**
     * Read by position in every bind. getItemCount reports its full size, so disabled items still
     * take a slot and are only hidden.
     */
    public List<ChapterItem> chapters;
    /**
     * Public so ChapterClickListener can start activities from it.
     */
    public Context context;

    public ChapterAdapter(List<ChapterItem> chapters, Context context) {
        this.chapters = chapters;
        this.context = context;
    }

    @NonNull
    @Override
    public ChapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.item_chapter_list, parent, false);
        return new ChapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChapterViewHolder holder, final int position) {
        ChapterItem chapter = chapters.get(position);

        // Process the item view
        if (chapter.isDisabled == 0) {
            holder.mainLayout.setVisibility(View.VISIBLE);
            holder.chapterName.setText(chapter.chapterName);

            // Even positions get the grey resource and odd ones white, so rows 0, 2 and 4
            // alternate with rows 1, 3 and 5. Hidden rows still count toward this parity.
            if (position % 2 == 0) {
                holder.mainLayout.setBackgroundResource(R.color.D8D8D8);
            } else {
                holder.mainLayout.setBackgroundResource(R.color.white);
            }
            Log.v("isPlanPurchased", DashboardActivity.isPlanPurchased + "");
            Log.v("getIsDisabled", chapter.isDisabled + "");
            // A purchased plan hides the actions area for every row. Without one, only lockType 1
            // shows it, and any other value hides it.
            if (DashboardActivity.isPlanPurchased == 1) {
                holder.actionsLayout.setVisibility(View.GONE);
            } else if (chapter.lockType == 1) {
                holder.actionsLayout.setVisibility(View.VISIBLE);
            } else {
                holder.actionsLayout.setVisibility(View.GONE);
            }
            // The row at position 0 gets no number, and later rows show their position, so
            // position 3 reads "3.". Hidden rows still use up numbers.
            if (position == 0) {
                holder.serialNo.setText("");
            } else {
                holder.serialNo.setText(position + ".");
            }
            holder.chapterName.setOnClickListener(new ChapterClickListener(this, holder, chapter));
        } else {
            holder.mainLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return chapters.size();
    }

    public class ChapterViewHolder extends RecyclerView.ViewHolder {
        public TextView chapterName;
        public TextView serialNo;
        public RelativeLayout mainLayout;
        public RelativeLayout actionsLayout;

        public ChapterViewHolder(@NonNull View itemView) {
            super(itemView);
            chapterName = (TextView) itemView.findViewById(R.id.chapterName);
            serialNo = (TextView) itemView.findViewById(R.id.sNo);
            mainLayout = (RelativeLayout) itemView.findViewById(R.id.rl_main);
            actionsLayout = (RelativeLayout) itemView.findViewById(R.id.rl_actions);
        }
    }
}
