/*
 * Connects the six intro-screen views to the activity's fields and later clears them. The
 * one-argument constructor searches the activity window's decor view; the two-argument constructor
 * searches any root it is given. Each lookup throws an exception naming the field when the id is
 * absent or the view has a different type. unbind nulls every field, and a second call on the same
 * binding throws IllegalStateException.
 */
package com.galrevio.app.ui.intro;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrevio.app.R;

import viewpagerindicator.CirclePageIndicator;

public class IntroActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as already cleared.
   */
  private IntroActivity target;

  @UiThread
  public IntroActivity_ViewBinding(IntroActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntroActivity_ViewBinding(IntroActivity target, View source) {
    this.target = target;

    target.mTvSeeIntro = Utils.findRequiredViewAsType(source, R.id.text_see_introduction, "field 'mTvSeeIntro'", TextView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.btnCreateProfile = Utils.findRequiredViewAsType(source, R.id.btn_create_profile, "field 'btnCreateProfile'", Button.class);
    target.icGoBack = Utils.findRequiredViewAsType(source, R.id.ic_back_arrow, "field 'icGoBack'", ImageView.class);
    target.vpPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'vpPager'", ViewPager.class);
    target.circlePageIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_circle, "field 'circlePageIndicator'", CirclePageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSeeIntro = null;
    target.btnLogin = null;
    target.btnCreateProfile = null;
    target.icGoBack = null;
    target.vpPager = null;
    target.circlePageIndicator = null;
  }
}
