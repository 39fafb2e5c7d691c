/*
 * Butter Knife binding for CardTypeFragment: the constructor looks up the radio group and the add
 * button by id and assigns them to the fragment's fields, and unbind later sets those fields back
 * to null.
 */
package com.galrevio.app.ui.add_card;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrevio.app.R;
import com.galrevio.app.ui.custom.FontButton;

public class CardTypeFragment_ViewBinding implements Unbinder {
  private CardTypeFragment target;

  @UiThread
  public CardTypeFragment_ViewBinding(CardTypeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has another type; the quoted field
    // name appears in that error message.
    target.mRgCardType = Utils.findRequiredViewAsType(source, R.id.radio_group_card_type, "field 'mRgCardType'", RadioGroup.class);
    target.mBtnAddCard = Utils.findRequiredViewAsType(source, R.id.btn_add_card, "field 'mBtnAddCard'", FontButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardTypeFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRgCardType = null;
    target.mBtnAddCard = null;
  }
}
