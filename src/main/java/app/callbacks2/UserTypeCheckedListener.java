/*
 * Shows or hides the school name field on the teacher signup screen and sets schoolRequired to
 * match the chosen answer.
 */
package app.callbacks2;

import android.view.View;
import android.widget.RadioGroup;

import com.cynedex.Activities.TeacherSignUpActivity;

public final class UserTypeCheckedListener implements RadioGroup.OnCheckedChangeListener
{
    public final TeacherSignUpActivity activity;

    public UserTypeCheckedListener(TeacherSignUpActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public final void onCheckedChanged( RadioGroup radioGroup, int i )
    {
        // Reads the buttons' checked state rather than the checkedId argument. If neither button
        // is checked, for example after clearCheck, the visibility and the flag keep their
        // previous values.
        if (activity.yesRadioButton.isChecked())
        {
            activity.schoolNameInput.setVisibility(View.VISIBLE);
            activity.schoolRequired = true;
        }
        else if (activity.noRadioButton.isChecked())
        {
            activity.schoolNameInput.setVisibility(View.GONE);
            activity.schoolRequired = false;
        }
    }
}
