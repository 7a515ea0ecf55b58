/*
 * Shows a list of subject names and serves as the nested grid inside each dashboard row. Tapping a
 * name opens that subject's chapter list through SubjectClickListener, which reads this adapter's
 * context.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynedex.R;

import chapterModels.Subject;

import views.ViewInflater;

import java.util.List;

public class SubjectAdapter2 extends RecyclerView.Adapter<SubjectAdapter2.SubjectViewHolder> {
    public List<Subject> items;
    public Context context;

    public SubjectAdapter2(List<Subject> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public SubjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.item_subject_dashboard, parent, false);
        return new SubjectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SubjectViewHolder holder, int position) {
        // Only the name is displayed; the whole Subject is kept in the listener so its id can be
        // passed on tap.
        Subject item = items.get(position);
        holder.nameView.setText(item.name);

        // The click target is the whole row container, not just the text, and a new listener
        // replaces the recycled holder's old one.
        holder.container.setOnClickListener(new SubjectClickListener(this, item));

    }

    public class SubjectViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public RelativeLayout container;

        public SubjectViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.subName);
            container = itemView.findViewById(R.id.rl_main);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
