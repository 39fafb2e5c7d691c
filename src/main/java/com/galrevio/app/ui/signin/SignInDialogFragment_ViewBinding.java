/*
 * ButterKnife binding for SignInDialogFragment. The constructor looks up the two edit texts, the
 * forgot-password text, the login button and the country picker by id in the inflated layout and
 * assigns them to the fragment's fields, and unbind releases them.
 */
package com.galrevio.app.ui.signin;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hbb20.CountryCodePicker;
import com.galrevio.app.R;
import com.galrevio.app.ui.custom.FontButton;
import com.galrevio.app.ui.custom.FontEditText;
import com.galrevio.app.ui.custom.FontTextView;

public class SignInDialogFragment_ViewBinding implements Unbinder {
  private SignInDialogFragment target;

  @UiThread
  public SignInDialogFragment_ViewBinding(SignInDialogFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view has a different type, so the layout must
    // provide all five.
    target.mEtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edit_phone_number, "field 'mEtPhoneNumber'", FontEditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'mEtPassword'", FontEditText.class);
    target.mTvForgotPassword = Utils.findRequiredViewAsType(source, R.id.text_forgot_password, "field 'mTvForgotPassword'", FontTextView.class);
    target.mBtnActionLogIn = Utils.findRequiredViewAsType(source, R.id.btn_log_in, "field 'mBtnActionLogIn'", FontButton.class);
    target.mCountryCodePicker = Utils.findRequiredViewAsType(source, R.id.ccp_phone_number, "field 'mCountryCodePicker'", CountryCodePicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared first, so a repeated unbind throws IllegalStateException. After unbind the
    // fragment's view fields are null and must not be used.
    SignInDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhoneNumber = null;
    target.mEtPassword = null;
    target.mTvForgotPassword = null;
    target.mBtnActionLogIn = null;
    target.mCountryCodePicker = null;
  }
}
