/*
 * Binds ProfileNameFragment's name field to the view with id edit_enter_name in the given layout,
 * and sets it back to null on unbind.
 */
package com.galrevio.app.ui.profile.name;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrevio.app.R;
import com.galrevio.app.ui.custom.FontEditText;

public class ProfileNameFragment_ViewBinding implements Unbinder {
  private ProfileNameFragment target;

  @UiThread
  public ProfileNameFragment_ViewBinding(ProfileNameFragment target, View source) {
    this.target = target;

    target.mEtName = Utils.findRequiredViewAsType(source, R.id.edit_enter_name, "field 'mEtName'", FontEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileNameFragment target = this.target;
    // The first unbind nulls target, so a second call throws; bindings are released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;
  }
}
