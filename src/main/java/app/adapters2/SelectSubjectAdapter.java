/*
 * Lists every subject with a checkbox and ticks the ones already chosen. Choices come from two
 * places: ids saved in shared preferences under "selectedSubjectId", and the
 * DashboardActivity.subjects list. The subject list, the chosen subjects and the parsed ids live
 * in static fields, so every instance shares them and they outlive any one adapter.
 * getSelectedSubjects hands out that shared list, and a SelectionCheckListener built on each bind
 * receives checkbox changes.
 */
package app.adapters2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.cynedex.Activities.DashboardActivity;
import com.cynedex.R;

import views.ViewInflater;
import chapterModels.Subject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectSubjectAdapter extends RecyclerView.Adapter<SelectSubjectAdapter.SubjectViewHolder> {

    /**
     * Static, so constructing a new adapter replaces the list that all instances read.
     */
    public static List<Subject> allSubjects;
    public static ArrayList<Subject> selectedSubjects = new ArrayList<Subject>();
    public static List<String> selectedIds = new ArrayList<String>();
    public Context context;
    /**
     * Logs each selected name, then returns the shared live list itself.
     */
    public static ArrayList<Subject> getSelectedSubjects() {
        for (int i = 0; i < selectedSubjects.size(); i++) {
            Log.v("selSubjects", selectedSubjects.get(i).name);
        }
        return selectedSubjects;
    }

    public SelectSubjectAdapter(List<Subject> subjects, Context context) {
        allSubjects = subjects;
        this.context = context;
    }

    @NonNull
    @Override
    public SubjectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.item_subject, parent, false);
        return new SubjectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SubjectViewHolder holder, int position) {
        Subject subject = allSubjects.get(position);
        holder.name.setText(subject.name);
        SharedPreferences sharedPrefs = context.getSharedPreferences("CyneDexPrefs", Context.MODE_PRIVATE);
        // Null when nothing has been saved; then only the dashboard list can tick the box.
        String ids = sharedPrefs.getString("selectedSubjectId", null);
        if(ids!=null)
        {
            // The ids are stored as a list's string form, e.g. "[1, 2, 3]"
            selectedIds = Arrays.asList(ids.replace("[", "").replace("]", "").replace(" ","").split(","));
            // Each parsed id is compared with subject.id using equals. For example, "[1, 2, 3]"
            // becomes "1", "2" and "3", so a subject whose id equals "2" matches once.
            for(int i = 0; i < selectedIds.size(); i++)
            {
                if(selectedIds.get(i).equals(subject.id))
                {
                    holder.checkBox.setChecked(true);
                    // The contains check depends on Subject equality. The entry that gets added is
                    // a new Subject built from the name and id at the holder's adapter position.
                    if (!selectedSubjects.contains(subject)) selectedSubjects.add(new Subject(allSubjects.get(holder.getAdapterPosition()).name, allSubjects.get(holder.getAdapterPosition()).id));
                    Log.v("selectedSubjectIdLog", selectedIds.get(i));
                }
            }

        }
        if(DashboardActivity.subjects.contains(subject))
        {
            holder.checkBox.setChecked(true);
            Log.v("if", "if stmt");
        }
        else
        {
            Log.v("else", "else stmt");
        }

        // Set after the checked state has been restored, so the setChecked calls above never reach
        // this new listener.
        holder.checkBox.setOnCheckedChangeListener(new SelectionCheckListener(holder, subject));
    }



    @Override
    public long getItemId(int position) {
        // The position serves as the item id.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type. RecyclerView then reuses a
        // holder only for the same position, so the checked state set during bind stays with that
        // subject.
        return position;
    }

    @Override
    public int getItemCount() {
        return allSubjects.size();
    }

    public class SubjectViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public AppCompatCheckBox checkBox;

        public SubjectViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.subjectName);
            checkBox = itemView.findViewById(R.id.checkbox);
        }
    }
}
