/*
 * ButterKnife binding for ProfilePasswordFragment. The constructor finds the three @BindView views
 * in the inflated layout and assigns them to the fragment's fields, and unbind sets those fields
 * back to null.
 */
package com.galrevio.app.ui.profile.password;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrevio.app.R;
import com.galrevio.app.ui.custom.FontTextView;
import com.galrevio.app.ui.custom.PinEntryView;

public class ProfilePasswordFragment_ViewBinding implements Unbinder {
  private ProfilePasswordFragment target;

  @UiThread
  public ProfilePasswordFragment_ViewBinding(ProfilePasswordFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or of the wrong type, so the layout must
    // hold all three views.
    target.pevEnterPin = Utils.findRequiredViewAsType(source, R.id.pev_enter_pin, "field 'pevEnterPin'", PinEntryView.class);
    target.pevConfirmPin = Utils.findRequiredViewAsType(source, R.id.pev_confirm_pin, "field 'pevConfirmPin'", PinEntryView.class);
    target.tvPinDesc = Utils.findRequiredViewAsType(source, R.id.text_password_description, "field 'tvPinDesc'", FontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfilePasswordFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pevEnterPin = null;
    target.pevConfirmPin = null;
    target.tvPinDesc = null;
  }
}
