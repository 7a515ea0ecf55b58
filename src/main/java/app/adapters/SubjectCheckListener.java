/*
 * Keeps SubjectAdapter.selectedSubjects in step with one row's checkbox. Checking adds a new
 * Competition copied from the subject at the row's current position. Unchecking removes every
 * entry that has the checked subject's id.
 */
package app.adapters;

import android.widget.CompoundButton;

import dataModels.Competition;

public final class SubjectCheckListener implements CompoundButton.OnCheckedChangeListener {

	public final SubjectAdapter.SubjectViewHolder holder;

	public final Competition subject;

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		SubjectAdapter.SubjectViewHolder viewHolder = this.holder;
		Competition checkedSubject = this.subject;

		if (viewHolder.checkBox.isChecked()) {
			SubjectAdapter.selectedSubjects.add(new Competition(SubjectAdapter.subjects.get(viewHolder.getAdapterPosition()).id,
				SubjectAdapter.subjects.get(viewHolder.getAdapterPosition()).name, SubjectAdapter.subjects.get(viewHolder.getAdapterPosition()).language));

		} else if(!viewHolder.checkBox.isChecked() && SubjectAdapter.selectedSubjects.size()>0) {
			for (int i=0; i<SubjectAdapter.selectedSubjects.size(); i++) {
				if (checkedSubject.id.equals(
					SubjectAdapter.selectedSubjects.get(i).id)) {
					SubjectAdapter.selectedSubjects.remove(i);
					// Stepping back after a removal rechecks the element that shifted into slot i,
					// so with ids [a, a, b] both a entries are removed.
					i--;
				}
			}
		}
	}

	public SubjectCheckListener(SubjectAdapter.SubjectViewHolder holder, Competition subject){
		this.holder = holder;
		this.subject = subject;
	}
}
