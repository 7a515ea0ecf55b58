/*
 * Keeps SelectSubjectAdapter's static selectedSubjects list in step with a row's checkbox, adding
 * a subject when it is checked and removing it when it is unchecked.
 */
package app.adapters2;

import android.widget.CompoundButton;

import chapterModels.Subject;

public final class SelectionCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SelectSubjectAdapter.SubjectViewHolder holder;
    public final Subject item;

    public SelectionCheckListener(SelectSubjectAdapter.SubjectViewHolder holder, Subject item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        SelectSubjectAdapter.SubjectViewHolder viewHolder = holder;
        Subject subject = item;

            if (viewHolder.checkBox.isChecked()) {
                // The added entry is a new Subject built from allSubjects at the holder's current
                // adapter position, so that position must be valid when the box changes.
                SelectSubjectAdapter.selectedSubjects.add(new Subject(SelectSubjectAdapter.allSubjects.get(viewHolder.getAdapterPosition()).name, SelectSubjectAdapter.allSubjects.get(viewHolder.getAdapterPosition()).id));
            } else if (!viewHolder.checkBox.isChecked() && SelectSubjectAdapter.selectedSubjects.size() > 0) {
                for (int index = 0; index < SelectSubjectAdapter.selectedSubjects.size(); index++) {
                    if (subject.id.equals(SelectSubjectAdapter.selectedSubjects.get(index).id)) {
                        // Every entry with a matching id is removed. The decrement re-checks the
                        // index that the removal shifted down, so duplicates left by repeated
                        // checks are all removed.
                        SelectSubjectAdapter.selectedSubjects.remove(index--);
                    }
                }
            }
    }
}
