/*
 * Shows the dashboard's subjects in a RecyclerView, with one row per Subject that displays its
 * name. Each row's container gets a SubjectClickListener to handle taps. The listener reads the
 * adapter's public subjects list and context when a row is tapped, so the list must still hold
 * that subject at click time.
 */
package app.adapters2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cynedex.R;

import java.util.List;

import chapterModels.Subject;
import views.ViewInflater;

public class DashboardSubjectAdapter extends RecyclerView.Adapter<DashboardSubjectAdapter.DashboardViewHolder> {
    public List<Subject> subjects;
    public Context context;

    public DashboardSubjectAdapter(List<Subject> subjects, Context context) {
        this.subjects = subjects;
        this.context = context;
    }

    @NonNull
    @Override
    public DashboardSubjectAdapter.DashboardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = ViewInflater.inflate(parent, R.layout.item_subject_dashboard, parent, false);
        DashboardViewHolder holder = new DashboardViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(DashboardSubjectAdapter.DashboardViewHolder holder, int position) {
        Subject subject = subjects.get(position);
        holder.name.setText(subject.name);
        // A new listener is attached on every bind and replaces the one from the row's earlier
        // binding. It finds the subject from the holder's adapter position at click time instead
        // of keeping this position.
        holder.container.setOnClickListener(new SubjectClickListener(this, holder));
    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }

    public class DashboardViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public RelativeLayout container;

        public DashboardViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.subName);
            container = itemView.findViewById(R.id.rl_main);

        }
    }
}
