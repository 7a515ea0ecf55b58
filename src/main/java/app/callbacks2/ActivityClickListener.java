/*
 * Handles a view click with one of three actions chosen by actionId. Case 0 starts
 * ClassSubjectSelectionActivity from the class teacher screen. Case 1 checks the state radio on
 * the profile screen and clears the other five school-category radios. Any other value launches
 * the sign-up activity's Google sign-in intent. The stored target is cast to the activity that
 * branch expects, so a mismatched actionId and activity throws ClassCastException.
 */
package app.callbacks2;

import android.content.Intent;
import android.view.View;

import com.cynedex.Activities.ClassSubjectSelectionActivity;
import com.cynedex.Activities.ClassTeacherActivity;
import com.cynedex.Activities.MyProfileActivity;
import com.cynedex.Activities.TeacherSignUpActivity;

public final class ActivityClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public ActivityClickListener(androidx.appcompat.app.AppCompatActivity target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0: {
                ClassTeacherActivity activity = (ClassTeacherActivity) target;
                Intent intent = new Intent(activity, ClassSubjectSelectionActivity.class);
                activity.startActivity(intent);
                break;
            }
            case 1: {
                MyProfileActivity activity = (MyProfileActivity) target;
                // The six category radios are kept exclusive by hand, so each category listener
                // has to clear the other five.
                activity.stateRadio.setChecked(true);
                activity.privateRadio.setChecked(false);
                activity.kvRadio.setChecked(false);
                activity.foreignRadio.setChecked(false);
                activity.jnvRadio.setChecked(false);
                activity.trustRadio.setChecked(false);
                break;
            }
            default: {
                TeacherSignUpActivity activity = (TeacherSignUpActivity) target;
                Intent signInIntent = activity.googleSignInClient.getSignInIntent();
                // The sign-in result comes back to the activity's onActivityResult tagged with
                // request code 1.
                activity.startActivityForResult(signInIntent, 1);
                break;
            }
        }
    }
}
