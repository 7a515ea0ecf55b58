/*
 * Dialog button listener that only cancels the dialog it was clicked in; the activity argument is
 * accepted but not kept.
 */
package com.cynedex.Activities;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {


    @SuppressWarnings("unused")
    public CancelClickListener(UserSelectionActivity activity) {

    }
    public void onClick(DialogInterface dialog, int which) {
        //  Action for 'NO' Button
        dialog.cancel();
    }

}
