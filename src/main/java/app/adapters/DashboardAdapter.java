/*
 * Builds the teacher dashboard list, with one row per board and class group. Each row has a
 * heading and a nested two-column grid of that group's subjects, shown by SubjectAdapter2. The
 * row's plus button opens the add-subjects screen through AddSubjectClickListener, which reads
 * this adapter's context.
 */
package app.adapters;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynedex.R;

import dataModels.BoardClassGroup;

import views.ViewInflater;

import java.util.ArrayList;
import java.util.List;

public class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.DashboardViewHolder> {
    public List<BoardClassGroup> items;
    public Context context;

    public DashboardAdapter(ArrayList<BoardClassGroup> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public DashboardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.item_dashboard_teacher, parent, false);
        return new DashboardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DashboardViewHolder holder, int position) {
        BoardClassGroup item = items.get(position);

        // The heading joins the two names with one space; for example, board "Board A" and class
        // "Class 5" give "Board A Class 5".
        holder.headingView.setText(item.boardName + " " + item.className);

        // With no subjects the nested list is emptied. A null subjects list throws here.
        if (item.subjects.size() > 0) {
            // A fresh adapter and grid manager are set on each bind because holders are recycled
            // across groups and must not keep the previous group's subjects.
            SubjectAdapter2 adapter = new SubjectAdapter2(item.subjects, context);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
            holder.subjectsList.setLayoutManager(gridLayoutManager);
            holder.subjectsList.setAdapter(adapter);
            Log.v("CADashboard", "CADashboard Called");
        }
        else holder.subjectsList.setAdapter(null);

        // A new listener is attached on every bind. It carries no group data, so all rows lead to
        // the same screen.
        holder.plusButton.setOnClickListener(new AddSubjectClickListener(this));

    }

    public class DashboardViewHolder extends RecyclerView.ViewHolder {
        public TextView headingView;
        public RecyclerView subjectsList;
        public ImageView plusButton;

        public DashboardViewHolder(View itemView) {
            super(itemView);
            headingView = itemView.findViewById(R.id.tv_boardHeading);
            subjectsList = itemView.findViewById(R.id.recyclerViewSubjects);
            plusButton = itemView.findViewById(R.id.plusBtn);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
