/*
 * Dialog button listener for UserSelectionActivity: a click cancels the dialog, then
 * finishAffinity closes that activity and the ones below it that share its affinity.
 */
package com.cynedex.Activities;

import android.content.DialogInterface;

public class ContactAdminClickListener implements DialogInterface.OnClickListener {
    public final UserSelectionActivity activity;
    public ContactAdminClickListener(UserSelectionActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        //  Action for 'Contact Admin' Button
        dialog.cancel();
        activity.finishAffinity();
    }
}
