/*
 * Looks up the fragment's phone edit text and country picker in the inflated view by id and
 * assigns them to its fields. The lookup fails at once if a view is missing or of another type.
 * unbind nulls both fields and may be called only once per binding, since a second call finds
 * target cleared and throws.
 */
package com.galrevio.app.ui.profile.phone;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hbb20.CountryCodePicker;
import com.galrevio.app.R;
import com.galrevio.app.ui.custom.FontEditText;

public class ProfilePhoneFragment_ViewBinding implements Unbinder {
  private ProfilePhoneFragment target;

  @UiThread
  public ProfilePhoneFragment_ViewBinding(ProfilePhoneFragment target, View source) {
    this.target = target;

    target.mEtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edit_phone_number, "field 'mEtPhoneNumber'", FontEditText.class);
    target.mCountryCodePicker = Utils.findRequiredViewAsType(source, R.id.ccp_phone_number, "field 'mCountryCodePicker'", CountryCodePicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfilePhoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    target.mEtPhoneNumber = null;
    target.mCountryCodePicker = null;
  }
}
