/*
 * Handles two clicks chosen by actionId. Case 0 makes the jnv radio the only checked school
 * category on the profile screen. Any other value gives the teacher option on the user selection
 * screen the filled style and white text. It then grays the student and parent options and calls
 * registerUser. The target is cast to the activity each branch expects, so a mismatched actionId
 * throws ClassCastException.
 */
package app.callbacks2;

import android.view.View;

import com.cynedex.Activities.MyProfileActivity;
import com.cynedex.Activities.UserSelectionActivity;
import com.cynedex.R;

public final class UserSelectionClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public UserSelectionClickListener(androidx.appcompat.app.AppCompatActivity target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0: {
                MyProfileActivity activity = (MyProfileActivity) target;
                activity.jnvRadio.setChecked(true);
                activity.stateRadio.setChecked(false);
                activity.kvRadio.setChecked(false);
                activity.foreignRadio.setChecked(false);
                activity.privateRadio.setChecked(false);
                activity.trustRadio.setChecked(false);
                break;
            }
            default: {
                UserSelectionActivity activity = (UserSelectionActivity) target;
                activity.teacherTextView.setBackgroundResource(R.drawable.btn_main_fill);
                activity.teacherTextView.setTextColor(activity.getResources().getColor(R.color.white));
                activity.studentTextView.setBackgroundResource(R.drawable.btn_stroke_gray);
                activity.studentTextView.setTextColor(activity.getResources().getColor(R.color.lightGray));
                activity.parentTextView.setBackgroundResource(R.drawable.btn_stroke_gray);
                activity.parentTextView.setTextColor(activity.getResources().getColor(R.color.lightGray));
                // Called after the styling so the teacher choice is shown before registration
                // begins.
                activity.registerUser();
                break;
            }
        }
    }
}
