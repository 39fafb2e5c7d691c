/*
 * Binds the three views of the forgot-password dialog to the fragment's fields and clears them
 * again on unbind.
 */
package com.galrevio.app.ui.forgot_password;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hbb20.CountryCodePicker;
import com.galrevio.app.R;
import com.galrevio.app.ui.custom.FontButton;
import com.galrevio.app.ui.custom.FontEditText;

public class ForgotPasswordDialogFragment_ViewBinding implements Unbinder {
  private ForgotPasswordDialogFragment target;

  @UiThread
  public ForgotPasswordDialogFragment_ViewBinding(ForgotPasswordDialogFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type,
    // and the quoted field name goes into that message.
    target.mEtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edit_phone_number, "field 'mEtPhoneNumber'", FontEditText.class);
    target.mBtnAction = Utils.findRequiredViewAsType(source, R.id.btn_action, "field 'mBtnAction'", FontButton.class);
    target.mCountryCodePicker = Utils.findRequiredViewAsType(source, R.id.ccp_phone_number, "field 'mCountryCodePicker'", CountryCodePicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordDialogFragment target = this.target;
    // A second unbind throws, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhoneNumber = null;
    target.mBtnAction = null;
    target.mCountryCodePicker = null;
  }
}
