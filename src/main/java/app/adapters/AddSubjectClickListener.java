/*
 * Click handler for the dashboard's plus button; it opens TeacherAddSubjects from the adapter's
 * context with no extras, so every row opens the same screen.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import com.cynedex.Activities.Teachers.TeacherAddSubjects;

public class AddSubjectClickListener implements View.OnClickListener {
    public final DashboardAdapter adapter;

    public AddSubjectClickListener(DashboardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent tasIntent = new Intent(adapter.context, TeacherAddSubjects.class);
        adapter.context.startActivity(tasIntent);

    }
}
