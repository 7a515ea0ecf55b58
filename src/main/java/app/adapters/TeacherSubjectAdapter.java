/*
 * Renders the subject names of one teacher class as text items inside TeacherClassAdapter's nested
 * flexbox list. Rows only show a name and have no click handling.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynedex.R;

import chapterModels.Subject;
import views.ViewInflater;

import java.util.List;

public class TeacherSubjectAdapter extends RecyclerView.Adapter {


	public List<Subject> subjects;
	public Context context;

	public TeacherSubjectAdapter(List<Subject> subjects, Context context, String boardId, String classId) {
		this.subjects = subjects;
		this.context = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = ViewInflater.inflate(parent, R.layout.rv_item_teacher_subject, parent, false);
		return new TeacherSubjectViewHolder(itemView);
	}

	public class TeacherSubjectViewHolder extends RecyclerView.ViewHolder {
		public TextView subjectNameView;

		public TeacherSubjectViewHolder(View view) {
			super(view);
			subjectNameView = view.findViewById(R.id.subjectNameTeacher);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		TeacherSubjectViewHolder viewHolder = (TeacherSubjectViewHolder) holder;

		Subject subject = subjects.get(position);

		TextView textView = new TextView(context);
		textView.setText(subject.name);

		// The name goes into the text view found in the inflated row layout.
		viewHolder.subjectNameView.setText(subject.name);
		
	}



	@Override
	public int getItemCount() {
		// This is never zero in practice, because TeacherClassAdapter builds this adapter only for
		// classes that have subjects.
		return subjects.size();
	}
}
