/*
 * Handles two clicks chosen by actionId. Case 0 makes the foreign radio the only checked school
 * category on the profile screen and clears the other five. Any other value checks the sign-up
 * screen's OTP field. A short entry shows a toast. Otherwise it opens ClassTeacherActivity and
 * finishes the affinity.
 */
package app.callbacks2;

import android.content.Intent;
import android.view.View;

import com.cynedex.Activities.ClassTeacherActivity;
import com.cynedex.Activities.MyProfileActivity;
import com.cynedex.Activities.TeacherSignUpActivity;

public final class TeacherOtpClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public TeacherOtpClickListener(androidx.appcompat.app.AppCompatActivity target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0: {
                MyProfileActivity activity = (MyProfileActivity) target;
                activity.foreignRadio.setChecked(true);
                activity.stateRadio.setChecked(false);
                activity.kvRadio.setChecked(false);
                activity.privateRadio.setChecked(false);
                activity.jnvRadio.setChecked(false);
                activity.trustRadio.setChecked(false);
                break;
            }
            default: {
                TeacherSignUpActivity activity = (TeacherSignUpActivity) target;
                // Only the trimmed length is checked: " 123 " trims to 3 and shows the toast,
                // while "1234" or anything longer goes on.
                if (activity.pinView.getText().toString().trim().length() < 4) {
                    activity.showToast("Please enter 4 digit OTP");
                } else {
                    Intent intent = new Intent(activity, ClassTeacherActivity.class);
                    activity.startActivity(intent);
                    // finishAffinity closes this activity and those below it in the same affinity,
                    // so back does not return to sign-up.
                    activity.finishAffinity();
                }
                break;
            }
        }
    }
}
