/*
 * ButterKnife binding that finds the fragment's name field and its save and delete buttons by id
 * in the inflated layout and assigns them to its fields; unbind sets them back to null.
 */
package com.galrevio.app.ui.edit_card;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrevio.app.R;
import com.galrevio.app.ui.custom.FontButton;
import com.galrevio.app.ui.custom.FontEditText;

public class EditCardFragment_ViewBinding implements Unbinder {
  private EditCardFragment target;

  @UiThread
  public EditCardFragment_ViewBinding(EditCardFragment target, View source) {
    this.target = target;

    // Throws when the id is missing from the layout or the view has another type; the quoted field
    // name is used in that message.
    target.mEtCardName = Utils.findRequiredViewAsType(source, R.id.edit_card_name, "field 'mEtCardName'", FontEditText.class);
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'mBtnSave'", FontButton.class);
    target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'mBtnDelete'", FontButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditCardFragment target = this.target;
    // Bindings can be cleared only once; a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtCardName = null;
    target.mBtnSave = null;
    target.mBtnDelete = null;
  }
}
