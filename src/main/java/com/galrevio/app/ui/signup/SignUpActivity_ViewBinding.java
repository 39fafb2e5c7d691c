/*
 * Binds SignUpActivity's three view fields by id and clears them again. The one-argument
 * constructor searches the window's decor view. findRequiredViewAsType fails when an id is missing
 * or the view has a different type.
 */
package com.galrevio.app.ui.signup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrevio.app.R;
import com.galrevio.app.ui.custom.NonSwipableViewPager;

public class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target, View source) {
    this.target = target;

    target.mIvBackArrow = Utils.findRequiredViewAsType(source, R.id.ic_back_arrow, "field 'mIvBackArrow'", ImageView.class);
    target.mTvToolbarLabel = Utils.findRequiredViewAsType(source, R.id.text_toolbar_label, "field 'mTvToolbarLabel'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPagerSignup, "field 'mViewPager'", NonSwipableViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpActivity target = this.target;
    // unbind works once. target is nulled before the fields are, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBackArrow = null;
    target.mTvToolbarLabel = null;
    target.mViewPager = null;
  }
}
