/*
 * Reports a failed Volley request on the board screen (mode 1) or on the competition screen (any
 * other mode). In both cases it dismisses the owner's progress dialog and shows
 * VolleyErrorHelper's message as a short toast unless the message is empty.
 */
package app.dispatch;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cynedex.Activities.BoardSelectionActivity;
import com.cynedex.Activities.Students.CompetitionActivity;

import java.util.Objects;

import utils.VolleyErrorHelper;

// Merged callback holder: board and competition request errors, and recording a delivered batch.
public final class ErrorHandler implements Response.ErrorListener {
    public final int mode;
    public final Object owner;
    public final Object dialog;

    @Override
    public void onErrorResponse(VolleyError error) {
        switch (mode) {
        case 1: {
            BoardSelectionActivity boardSelectionActivity = (BoardSelectionActivity)owner;
            ProgressDialog pd = (ProgressDialog)dialog;
            Objects.requireNonNull(boardSelectionActivity);
            // Dismissed before the message lookup, so the dialog closes even when nothing is
            // toasted.
            pd.dismiss();
            String errorMessage = VolleyErrorHelper.getMessage(error);
            if (!errorMessage.equals("")) {
                Toast.makeText(boardSelectionActivity, errorMessage, 0).show();
            }
            return;
        }
        }
        // Every mode except 1 lands here, so the owner must be a CompetitionActivity or the cast
        // throws ClassCastException.
        CompetitionActivity competitionActivity = (CompetitionActivity)owner;
        ProgressDialog pd = (ProgressDialog)dialog;
        Objects.requireNonNull(competitionActivity);
        pd.dismiss();
        String errorMessage = VolleyErrorHelper.getMessage(error);
        if (!errorMessage.equals("")) {
            Toast.makeText(competitionActivity, errorMessage, 0).show();
        }
    }

    public ErrorHandler(Object owner, Object dialog, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.dialog = dialog;
    }
}
