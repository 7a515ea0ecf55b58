/*
 * Lists the exam subjects of one competition group as tappable cells, and each tap opens the
 * chapter list through ExamSubjectClickListener. CompetitionAdapter builds one instance per bound
 * group and passes in that group's subjects and competitions.
 */
package app.adapters;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynedex.R;

import dataModels.Competition;
import dataModels.CompetitionSubject;
import views.ViewInflater;

import java.util.List;

public class ExamSubjectAdapter extends RecyclerView.Adapter {

	/**
	 * This list sets the row count, and the click listener reads the subject for each tap from it.
	 */
	public List<CompetitionSubject> examSubjects;
	public Context context;
	public List<Competition> competitionSubjects;

	public ExamSubjectAdapter(List<CompetitionSubject> examSubjects, List<Competition> competitionSubjects, Context context) {
		this.examSubjects = examSubjects;
		this.context = context;
		this.competitionSubjects = competitionSubjects;

		// Logs every subject name once when the adapter is built, before any row is bound.
		for (int i=0; i<this.examSubjects.size(); i++) {
			Log.v("examSubjects", this.examSubjects.get(i).name);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = ViewInflater.inflate( parent,  R.layout.item_subject_dashboard, parent, false);
		return new ExamSubjectViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		ExamSubjectViewHolder holder = (ExamSubjectViewHolder) viewHolder;
		CompetitionSubject examSubject = examSubjects.get(position);
		holder.nameView.setText(examSubject.name);

		Log.v("CRAdapter", "comp exam array size" + examSubjects.size());

		// A new listener is attached on each bind. It finds the subject from the holder's position
		// at click time, not from the position passed here.
		holder.rootLayout.setOnClickListener(new ExamSubjectClickListener(this, holder));
	}

	@Override
	public int getItemCount() {
		return examSubjects.size();
	}

	public class ExamSubjectViewHolder extends RecyclerView.ViewHolder {
		public TextView nameView;

		public RelativeLayout rootLayout;

		public ExamSubjectViewHolder(View view) {
			super(view);
			nameView = view.findViewById(R.id.subName);

			rootLayout = view.findViewById(R.id.rl_main);
		}
	}

}
