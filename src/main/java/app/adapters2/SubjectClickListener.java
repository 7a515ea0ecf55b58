/*
 * Opens ChapterListActivity for a tapped dashboard subject and passes its name, its id and a type
 * of "subject" as extras. The subject is looked up in the adapter's public list by the holder's
 * adapter position at the moment of the tap.
 */
package app.adapters2;

import android.content.Intent;
import android.view.View;

import com.cynedex.Activities.ChapterListActivity;

public class SubjectClickListener implements View.OnClickListener {
    public final DashboardSubjectAdapter adapter;
    public final DashboardSubjectAdapter.DashboardViewHolder holder;

    public SubjectClickListener(DashboardSubjectAdapter adapter, DashboardSubjectAdapter.DashboardViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(adapter.context, ChapterListActivity.class);
        i.putExtra("subjectName", adapter.subjects.get(holder.getAdapterPosition()).name);
        i.putExtra("subjectId", adapter.subjects.get(holder.getAdapterPosition()).id);
        i.putExtra("type", "subject");
        adapter.context.startActivity(i);
    }
}
