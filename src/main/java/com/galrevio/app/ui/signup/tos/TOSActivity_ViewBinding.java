/*
 * ButterKnife binder for TOSActivity. Its constructors look up each of the eight @BindView views
 * by id under a root view, by default the window's decor view, and assign them to the activity's
 * fields. findRequiredViewAsType fails, naming the field in its message, when a view is missing or
 * has the wrong type. unbind clears the same eight fields and its own target.
 */
package com.galrevio.app.ui.signup.tos;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrevio.app.R;
import com.galrevio.app.ui.custom.FontButton;
import com.galrevio.app.ui.custom.FontTextView;

public class TOSActivity_ViewBinding implements Unbinder {
  private TOSActivity target;

  @UiThread
  public TOSActivity_ViewBinding(TOSActivity target) {
    // The decor view covers the whole window, so binding must happen after setContentView has
    // placed the layout in it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TOSActivity_ViewBinding(TOSActivity target, View source) {
    this.target = target;

    // Each id must exist in the bound layout with a matching type; the string argument names the
    // field in the failure message.
    target.mIvBackArrow = Utils.findRequiredViewAsType(source, R.id.ic_back_arrow, "field 'mIvBackArrow'", ImageView.class);
    target.mTvToolbarLabel = Utils.findRequiredViewAsType(source, R.id.text_toolbar_label, "field 'mTvToolbarLabel'", FontTextView.class);
    target.mTvTosHeading = Utils.findRequiredViewAsType(source, R.id.text_tos_heading, "field 'mTvTosHeading'", FontTextView.class);
    target.mTvTosDescription = Utils.findRequiredViewAsType(source, R.id.text_tos_description, "field 'mTvTosDescription'", FontTextView.class);
    target.mTvAcceptingTos = Utils.findRequiredViewAsType(source, R.id.text_accepting_tos, "field 'mTvAcceptingTos'", FontTextView.class);
    target.mTvBusinessCondition = Utils.findRequiredViewAsType(source, R.id.text_business_condition, "field 'mTvBusinessCondition'", FontTextView.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", FontButton.class);
    target.mCbTos = Utils.findRequiredViewAsType(source, R.id.checkbox_tos, "field 'mCbTos'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TOSActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind hits the null check above and
    // throws instead of silently doing nothing.
    this.target = null;

    target.mIvBackArrow = null;
    target.mTvToolbarLabel = null;
    target.mTvTosHeading = null;
    target.mTvTosDescription = null;
    target.mTvAcceptingTos = null;
    target.mTvBusinessCondition = null;
    target.mBtnConfirm = null;
    target.mCbTos = null;
  }
}
