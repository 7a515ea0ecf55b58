/*
 * Generated ButterKnife binding. ButterKnife.bind calls it to look up the bottom sheet view, and
 * it fails if that required view is missing.
 */
package com.cynedex.Activities;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynedex.R;

public class SubscriptionActivity_ViewBinding implements Unbinder {
  public SubscriptionActivity_ViewBinding(SubscriptionActivity target, View source) {
    target.layoutBottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_email_verify, "field 'layoutBottomSheet'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}
