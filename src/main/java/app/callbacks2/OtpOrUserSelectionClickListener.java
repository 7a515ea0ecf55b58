/*
 * One click handler serving two screens, chosen by type. Type 0 treats the target as
 * SubscriptionActivity and checks a four-box code. Any other type treats the target as
 * UserSelectionActivity: it highlights the student option, greys the teacher and parent options,
 * and calls registerUser.
 */
package app.callbacks2;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cynedex.Activities.SubscriptionActivity;
import com.cynedex.Activities.UserSelectionActivity;
import com.cynedex.Adapters.ViewPagerAdapter;
import com.cynedex.R;

public final class OtpOrUserSelectionClickListener implements View.OnClickListener {

    public final int type;
    /**
     * Stored as Object and cast in onClick, so an activity whose class does not match type fails
     * with a ClassCastException only when clicked.
     */
    public final Object target;

    public OtpOrUserSelectionClickListener(AppCompatActivity obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                SubscriptionActivity activity = ((SubscriptionActivity) this.target);
                // All four boxes must be non-empty; if any box is blank, only a toast is shown and
                // the entered digits are left in place.
                if (!activity.otpInput1.getText().toString().equals("") &&
                        !activity.otpInput2.getText().toString().equals("") &&
                        !activity.otpInput3.getText().toString().equals("") &&
                        !activity.otpInput4.getText().toString().equals("")) {
                    // The code is the four texts joined in order, so boxes holding 1, 2, 3 and 4
                    // give "1234". That string is kept in pendingValue and compared with the
                    // static ViewPagerAdapter.paymentId.
                    activity.pendingValue = activity.otpInput1.getText().toString() + activity.otpInput2.getText().toString()
                            + activity.otpInput3.getText().toString() + activity.otpInput4.getText().toString();

                    if (activity.pendingValue.equals(ViewPagerAdapter.paymentId)) {
                        Toast.makeText(activity, "OTP Correct", Toast.LENGTH_SHORT).show();

                        // On a match, verifyEmail on the activity runs before the static
                        // updatePriceSummary.
                        activity.verifyEmail();
                        SubscriptionActivity.updatePriceSummary();
                    } else {
                        Toast.makeText(activity, "OTP Incorrect", Toast.LENGTH_SHORT).show();
                        // A mismatch clears all four boxes so the code can be entered again from
                        // scratch.
                        activity.otpInput1.setText(null);
                        activity.otpInput2.setText(null);
                        activity.otpInput3.setText(null);
                        activity.otpInput4.setText(null);
                    }
                } else Toast.makeText(activity, "Please enter correct OTP", Toast.LENGTH_SHORT).show();

                break;
            default:
                UserSelectionActivity selectionActivity = (UserSelectionActivity) this.target;
                selectionActivity.studentTextView.setBackgroundResource(R.drawable.btn_main_fill);
                selectionActivity.studentTextView.setTextColor(selectionActivity.getResources().getColor(R.color.white));

                selectionActivity.teacherTextView.setBackgroundResource(R.drawable.btn_stroke_gray);
                selectionActivity.teacherTextView.setTextColor(selectionActivity.getResources().getColor(R.color.lightGray));

                selectionActivity.parentTextView.setBackgroundResource(R.drawable.btn_stroke_gray);
                selectionActivity.parentTextView.setTextColor(selectionActivity.getResources().getColor(R.color.lightGray));

                selectionActivity.registerUser();

                break;
        }
    }
}
