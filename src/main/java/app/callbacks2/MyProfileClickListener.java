/*
 * Makes one school-category radio on the profile screen the only checked one. actionId 0 checks
 * the private radio and any other value checks the trust radio; both branches clear the remaining
 * five. Because exclusivity is kept by hand, a new category radio must be cleared in every such
 * branch.
 */
package app.callbacks2;

import android.view.View;

import com.cynedex.Activities.MyProfileActivity;

public final class MyProfileClickListener implements View.OnClickListener {
    public final int actionId;
    public final MyProfileActivity activity;

    public MyProfileClickListener(MyProfileActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0: {
                activity.privateRadio.setChecked(true);
                activity.stateRadio.setChecked(false);
                activity.kvRadio.setChecked(false);
                activity.foreignRadio.setChecked(false);
                activity.jnvRadio.setChecked(false);
                activity.trustRadio.setChecked(false);
                break;
            }
            default: {
                activity.trustRadio.setChecked(true);
                activity.stateRadio.setChecked(false);
                activity.kvRadio.setChecked(false);
                activity.foreignRadio.setChecked(false);
                activity.privateRadio.setChecked(false);
                activity.jnvRadio.setChecked(false);
                break;
            }
        }
    }
}
