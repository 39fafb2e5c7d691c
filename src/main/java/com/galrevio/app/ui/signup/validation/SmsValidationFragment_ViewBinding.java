/*
 * Connects SmsValidationFragment's PIN field to its layout. The constructor looks up the required
 * view by id and casts it to PinEntryView, and unbind nulls both the field and the stored target.
 */
package com.galrevio.app.ui.signup.validation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrevio.app.R;
import com.galrevio.app.ui.custom.PinEntryView;

public class SmsValidationFragment_ViewBinding implements Unbinder {
  private SmsValidationFragment target;

  @UiThread
  public SmsValidationFragment_ViewBinding(SmsValidationFragment target, View source) {
    this.target = target;

    target.mPevSmsValidation = Utils.findRequiredViewAsType(source, R.id.pev_sms_validation_code, "field 'mPevSmsValidation'", PinEntryView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmsValidationFragment target = this.target;
    // Unbinding twice throws, because the first call leaves the target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPevSmsValidation = null;
  }
}
