/*
 * Opens the chapter list for a tapped exam subject and passes its name, id and competition id,
 * plus a "competition" type tag, as intent extras. The subject is looked up through the holder's
 * adapter position at tap time, so the screen opened always matches the row as it is now bound.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import com.cynedex.Activities.ChapterListActivity;

public class ExamSubjectClickListener implements View.OnClickListener {

	public final ExamSubjectAdapter adapter;
	public final ExamSubjectAdapter.ExamSubjectViewHolder holder;

	public ExamSubjectClickListener(ExamSubjectAdapter adapter, ExamSubjectAdapter.ExamSubjectViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, ChapterListActivity.class);
		intent.putExtra("subjectName", adapter.examSubjects.get(holder.getAdapterPosition()).name);
		intent.putExtra("subjectId", adapter.examSubjects.get(holder.getAdapterPosition()).id);
		intent.putExtra("type","competition");
		intent.putExtra("compID", adapter.examSubjects.get(holder.getAdapterPosition()).compId);
		adapter.context.startActivity(intent);
	}
}
