/*
 * Sets TeacherSignUpActivity.layoutBottomSheet when ButterKnife.bind runs; findRequiredViewAsType
 * throws if the id is absent or is not a LinearLayout. unbind releases nothing.
 */
package com.cynedex.Activities;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynedex.R;

public class TeacherSignUpActivity_ViewBinding implements Unbinder {
  public TeacherSignUpActivity_ViewBinding(TeacherSignUpActivity target, View source) {
    target.layoutBottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_email_verify_new, "field 'layoutBottomSheet'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}
