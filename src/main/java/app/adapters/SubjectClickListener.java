/*
 * Opens ChapterListActivity for the tapped subject from the adapter's context. It passes the
 * subject's name and id under "subjectName" and "subjectId", plus "type" set to "subject".
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import com.cynedex.Activities.ChapterListActivity;

import chapterModels.Subject;

public class SubjectClickListener implements View.OnClickListener {
    public final SubjectAdapter2 adapter;
    public final Subject subject;

    public SubjectClickListener(SubjectAdapter2 adapter, Subject subject) {
        this.adapter = adapter;
        this.subject = subject;
    }

    @Override
    public void onClick(View v) {
        // A new Intent is built on each tap, so extras from an earlier tap never carry over.
        Intent cListIntent = new Intent(adapter.context, ChapterListActivity.class);
        cListIntent.putExtra("subjectName", subject.name);
        cListIntent.putExtra("subjectId", subject.id);
        cListIntent.putExtra("type", "subject");
        adapter.context.startActivity(cListIntent);
    }
}
