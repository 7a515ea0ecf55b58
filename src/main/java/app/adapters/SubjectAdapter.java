/*
 * Lists competition subjects with checkboxes and keeps the picks in static lists shared with
 * SubjectCheckListener. On bind, a row is checked when its id is in the "selectedCompId"
 * preference or its subject is in DashboardActivity.competitions. After that, the row's listener
 * adds it to or removes it from selectedSubjects.
 */
package app.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.cynedex.Activities.DashboardActivity;
import com.cynedex.R;

import dataModels.Competition;
import views.ViewInflater;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SubjectAdapter extends RecyclerView.Adapter {

  public static List<Competition> subjects;
  public Context context;

  /**
   * Holds copies of the picked subjects, filled both on bind from the saved ids and by the check
   * listener.
   */
  public static ArrayList<Competition> selectedSubjects = new ArrayList<>();

  public static List<String> selectedSubjectIds = new ArrayList<>();

  @Override
  public long getItemId(int position) {
	return (long) position;
  }

  @Override
  public int getItemViewType(int position) {
	// Returning the position gives every row its own view type, so a holder is never reused for a
	// different position.
	return position;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	View itemView = ViewInflater.inflate( parent,  R.layout.item_subject, parent, false);
	return new SubjectViewHolder(itemView);
  }

   @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SubjectViewHolder viewHolder = (SubjectViewHolder) holder;
        Competition subject = subjects.get(position);

        viewHolder.nameView.setText(subject.name);

        SharedPreferences preferences = context.getSharedPreferences("CyneDexPrefs", Context.MODE_PRIVATE);

        String selectedCompId = preferences.getString("selectedCompId",null);

        if(selectedCompId!=null) {

            // Turns the stored list string into ids by removing brackets and spaces and splitting
            // on commas, so "[12, 34]" becomes "12" and "34". The result replaces the shared
            // selectedSubjectIds with a fixed-size list.
            selectedSubjectIds = Arrays.asList(selectedCompId.replace("[", "").replace("]", "")
                     .replace(" ", "").split(","));

            for (int i=0; i < selectedSubjectIds.size(); i++) {
               if (selectedSubjectIds.get(i).equals(subject.id)) {
                  viewHolder.checkBox.setChecked(true);
                  // A row already selected is not added again when it is bound again.
                  if (!selectedSubjects.contains(subject)) selectedSubjects.add(new Competition(SubjectAdapter.subjects.get(viewHolder.getAdapterPosition()).id,
                          SubjectAdapter.subjects.get(viewHolder.getAdapterPosition()).name, SubjectAdapter.subjects.get(viewHolder.getAdapterPosition()).language));

               }
                Log.v("selectedSubjectId",selectedSubjectIds.get(i));
            }
        }

        // This match uses Competition's equals against the dashboard's list and does not depend on
        // the saved ids.
        if (DashboardActivity.competitions.contains(subject)) {
           viewHolder.checkBox.setChecked(true);
           Log.v("if", "if stmt");
        } else {
           Log.v("else", "else stmt");
        }

        viewHolder.checkBox.setOnCheckedChangeListener(new SubjectCheckListener(viewHolder, subject));
    }

  @Override
  public int getItemCount() {
	// Return the total count

	return subjects.size();
  }

  public SubjectAdapter(List<Competition> subjects, Context context) {
	// Because this assigns the static field, a second adapter changes the list that every existing
	// holder and listener indexes into.
	this.subjects = subjects;
	this.context = context;


  }

  public class SubjectViewHolder extends RecyclerView.ViewHolder {

	public TextView nameView;
	public AppCompatCheckBox checkBox;

	public SubjectViewHolder(View view) {
	  super(view);
	  nameView = view.findViewById(R.id.subjectName);
	  checkBox = view.findViewById(R.id.checkbox);
	}
  }


}
