/*
 * Shows one row per competition group, with a title and a two-column grid of that group's exam
 * subjects drawn by ExamSubjectAdapter. The inner adapter and layout manager are created fresh on
 * every bind, so the grid always matches the group now in the row.
 */
package app.adapters;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynedex.R;

import dataModels.CompetitionGroup;
import views.ViewInflater;

import java.util.ArrayList;
import java.util.List;

public class CompetitionAdapter extends RecyclerView.Adapter {

	public List<CompetitionGroup> competitions;
	public Context context;

	public CompetitionAdapter(ArrayList<CompetitionGroup> competitions, Context context) {
		this.competitions = competitions;
		this.context = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = ViewInflater.inflate( parent,  R.layout.item_competition_dashboard, parent, false);
		return new CompetitionViewHolder(itemView);
	}

	@Override
	public int getItemCount() {
		return competitions.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		CompetitionViewHolder holder = (CompetitionViewHolder) viewHolder;
		CompetitionGroup competitionItem = competitions.get(position);

		// The title comes from the group's competitions list at the holder's adapter position, not
		// from the group itself, so row 2 reads competitions.get(2) and that list needs more
		// entries than the row index.
		holder.titleView.setText(competitionItem.competitions.get(holder.getAdapterPosition()).name);

		// An empty examSubjects list empties the nested list, so a recycled holder shows no grid.
		if (competitionItem.examSubjects.size() > 0) {
			// The group's competitions list is passed along with its subjects, so the inner
			// adapter holds both.
			ExamSubjectAdapter adapter = new ExamSubjectAdapter(competitionItem.examSubjects, competitionItem.competitions, context);

			// Create GridLayoutManager instance
			GridLayoutManager layoutManager = new GridLayoutManager(context, 2);

			// With two spans, subjects fill the grid in pairs, so five subjects take three rows.
			holder.competitionsList.setLayoutManager(layoutManager);
			holder.competitionsList.setAdapter(adapter);

			Log.v("CADashboard", "CADashboard Called");
		}
		else holder.competitionsList.setAdapter(null);

	}

	public class CompetitionViewHolder extends RecyclerView.ViewHolder {

		public TextView titleView;
		public RecyclerView competitionsList;

		public CompetitionViewHolder(View view) {
			super(view);
			titleView = view.findViewById(R.id.tv_compHeading);
			competitionsList = view.findViewById(R.id.recyclerViewCompetitions);
		}
	}
}
