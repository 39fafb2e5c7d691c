package com.galrevio.app.ui.common.custom_dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrevio.app.R;
import com.galrevio.app.ui.custom.FontButton;
import com.galrevio.app.ui.custom.ProgressButton;

/**
 * Butter Knife binding: a missing view or a view of another type makes the constructor throw.
 */
public class DeleteDialogFragment_ViewBinding implements Unbinder {
  private DeleteDialogFragment target;

  @UiThread
  public DeleteDialogFragment_ViewBinding(DeleteDialogFragment target, View source) {
    this.target = target;

    target.mBtnDismiss = Utils.findRequiredViewAsType(source, R.id.btn_dismiss, "field 'mBtnDismiss'", FontButton.class);
    target.mBtnProgress = Utils.findRequiredViewAsType(source, R.id.btn_progress, "field 'mBtnProgress'", ProgressButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteDialogFragment target = this.target;
    // A second unbind throws, so callers must unbind exactly once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clearing the fields drops references to the views of the destroyed layout.
    target.mBtnDismiss = null;
    target.mBtnProgress = null;
  }
}
