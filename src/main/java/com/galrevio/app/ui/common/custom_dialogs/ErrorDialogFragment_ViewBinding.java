package com.galrevio.app.ui.common.custom_dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrevio.app.R;
import com.galrevio.app.ui.custom.FontButton;

/**
 * Butter Knife binding: the constructor throws if btn_action is missing or is not a FontButton.
 */
public class ErrorDialogFragment_ViewBinding implements Unbinder {
  private ErrorDialogFragment target;

  @UiThread
  public ErrorDialogFragment_ViewBinding(ErrorDialogFragment target, View source) {
    this.target = target;

    target.mBtnAction = Utils.findRequiredViewAsType(source, R.id.btn_action, "field 'mBtnAction'", FontButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorDialogFragment target = this.target;
    // Unbinding twice throws instead of clearing silently.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mBtnAction = null;
  }
}
