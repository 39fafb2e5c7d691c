/*
 * Binds EditProfileFragment's annotated view fields to views found by id in the inflated layout,
 * and unbind clears them. The constructor throws if any of the nine ids is missing or has the
 * wrong type, and uses the field name in the error. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.galrevio.app.ui.edit_profile;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrevio.app.R;
import com.galrevio.app.ui.custom.FontButton;
import com.galrevio.app.ui.custom.FontTextView;

public class EditProfileFragment_ViewBinding implements Unbinder {
  private EditProfileFragment target;

  @UiThread
  public EditProfileFragment_ViewBinding(EditProfileFragment target, View source) {
    this.target = target;

    // The quoted description is used only in the error message when a lookup fails.
    target.layoutEditName = Utils.findRequiredViewAsType(source, R.id.layout_name, "field 'layoutEditName'", RelativeLayout.class);
    target.layoutEditEmail = Utils.findRequiredViewAsType(source, R.id.layout_email, "field 'layoutEditEmail'", RelativeLayout.class);
    target.layoutEditPhone = Utils.findRequiredViewAsType(source, R.id.layout_phone, "field 'layoutEditPhone'", RelativeLayout.class);
    target.layoutEditPassword = Utils.findRequiredViewAsType(source, R.id.layout_password, "field 'layoutEditPassword'", RelativeLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'tvUserName'", FontTextView.class);
    target.tvUserEmail = Utils.findRequiredViewAsType(source, R.id.text_email, "field 'tvUserEmail'", FontTextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'tvUserPhone'", FontTextView.class);
    target.tvUserPassword = Utils.findRequiredViewAsType(source, R.id.text_password, "field 'tvUserPassword'", FontTextView.class);
    target.mBtnDeleteAccount = Utils.findRequiredViewAsType(source, R.id.btn_delete_account, "field 'mBtnDeleteAccount'", FontButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditProfileFragment target = this.target;
    // Clearing target first marks the binding as used, so a repeated unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the view hierarchy, so they must not
    // be used after unbind.
    target.layoutEditName = null;
    target.layoutEditEmail = null;
    target.layoutEditPhone = null;
    target.layoutEditPassword = null;
    target.tvUserName = null;
    target.tvUserEmail = null;
    target.tvUserPhone = null;
    target.tvUserPassword = null;
    target.mBtnDeleteAccount = null;
  }
}
