/*
 * Routes a tap on a chapter name. A purchased plan or an unlocked chapter opens the PDF list for
 * that chapter, while a locked chapter without a plan opens the subscription screen instead.
 */
package app.adapters2;

import android.content.Intent;
import android.view.View;

import chapterModels.ChapterItem;

import com.cynedex.Activities.DashboardActivity;
import com.cynedex.Activities.PDFListActivityNew;
import com.cynedex.Activities.SubscriptionActivity;

public class ChapterClickListener implements View.OnClickListener {
    public final ChapterAdapter adapter;
    public final ChapterAdapter.ChapterViewHolder holder;
    public final ChapterItem chapter;

    public ChapterClickListener(ChapterAdapter adapter, ChapterAdapter.ChapterViewHolder holder, ChapterItem chapter) {
        this.adapter = adapter;
        this.holder = holder;
        this.chapter = chapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // The plan flag is read at tap time, so it reflects any change since the row was bound.
        // Any nonzero lockType counts as locked here, while ChapterAdapter shows the actions area
        // only for lockType 1.
        if (DashboardActivity.isPlanPurchased == 1) {
            intent = new Intent(adapter.context, PDFListActivityNew.class);
            // The name is read from the row's TextView as it is currently displayed.
            intent.putExtra("chapterName", holder.chapterName.getText().toString());
            intent.putExtra("subjectId", chapter.subjectId);
            intent.putExtra("chapterId", chapter.chapterId);
            adapter.context.startActivity(intent);
        } else if (chapter.lockType != 0) {
            intent = new Intent(adapter.context, SubscriptionActivity.class);
            adapter.context.startActivity(intent);
        } else {
            intent = new Intent(adapter.context, PDFListActivityNew.class);
            intent.putExtra("chapterName", holder.chapterName.getText().toString());
            intent.putExtra("subjectId", chapter.subjectId);
            intent.putExtra("chapterId", chapter.chapterId);
            adapter.context.startActivity(intent);
        }
    }
}
