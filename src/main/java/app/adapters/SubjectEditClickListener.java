/*
 * Prepares and opens subject editing for one board-class group. It resets TeacherClassAdapter's
 * static selection and copies the group's board, class id and class name into that adapter's
 * static fields. It gathers the group's distinct subject ids and saves them to preferences. Only
 * then does it start ClassSubjectSelectionActivity with the editMode extra.
 */
package app.adapters;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.cynedex.Activities.ClassSubjectSelectionActivity;

import dataModels.BoardClassGroup;

public class SubjectEditClickListener implements View.OnClickListener {
  public final TeacherClassAdapter owner;
  public final BoardClassGroup subject;

  public SubjectEditClickListener(TeacherClassAdapter owner, BoardClassGroup subject) {
    this.owner = owner;
    this.subject = subject;
  }

  @Override
  public void onClick(View view) {
    // Clearing first drops ids left from an earlier edit, so only this group's subjects remain.
    TeacherClassAdapter.selectedIds.clear();
    Intent intent = new Intent(this.owner.context, ClassSubjectSelectionActivity.class);
    intent.putExtra("editMode", "editMode");
    TeacherClassAdapter.boardId = this.subject.boardId;
    TeacherClassAdapter.className = this.subject.className;
    TeacherClassAdapter.classId = this.subject.classId;
    TeacherClassAdapter.selectedTitle = this.subject.className;
    // Collect the distinct subject ids of the group being edited
    for (int i = 0; i < this.subject.subjects.size(); i++) {
      // The contains check keeps out duplicates: subject ids 5, 7, 5 leave selectedIds holding 5
      // and 7.
      if (!TeacherClassAdapter.selectedIds.contains(this.subject.subjects.get(i).id)) {
        TeacherClassAdapter.selectedIds.add(this.subject.subjects.get(i).id);
      }
    }
    Log.v("selectedSubjectIdNew", TeacherClassAdapter.selectedIds.toString());
    SharedPreferences.Editor editor = this.owner.context.getSharedPreferences("CyneDexPrefs", 0).edit();
    // The collection's toString form is stored; apply updates the in-memory preferences at once
    // and writes to disk later.
    editor.putString("selectedSubjectId", TeacherClassAdapter.selectedIds.toString());
    editor.apply();
    this.owner.context.startActivity(intent);
  }
}
