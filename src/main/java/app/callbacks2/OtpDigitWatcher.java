/*
 * Moves focus between single-character OTP fields as the user types. After each edit, a field
 * holding exactly one character hands focus to nextField. Any other length, such as zero after a
 * deletion, sends focus back to previousField.
 */
package app.callbacks2;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

public class OtpDigitWatcher implements TextWatcher {
    public EditText previousField, nextField;

    /**
     * The argument order is next first, then previous, the reverse of the field declaration.
     */
    public OtpDigitWatcher(EditText next, EditText previous) {
        this.previousField = previous;
        this.nextField = next;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.v("onTextChangedd", "yes");
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().length() == 1)

            nextField.requestFocus();
        else
            previousField.requestFocus();
    }
}
