/*
 * Binds ProfileEmailFragment's email field to the view with id edt_signup_enter_email in the given
 * layout, and sets it back to null on unbind.
 */
package com.galrevio.app.ui.profile.email;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrevio.app.R;
import com.galrevio.app.ui.custom.FontEditText;

public class ProfileEmailFragment_ViewBinding implements Unbinder {
  private ProfileEmailFragment target;

  @UiThread
  public ProfileEmailFragment_ViewBinding(ProfileEmailFragment target, View source) {
    this.target = target;

    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.edt_signup_enter_email, "field 'mEtEmail'", FontEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileEmailFragment target = this.target;
    // The first unbind nulls target, so a second call finds null and throws; bindings are released
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtEmail = null;
  }
}
