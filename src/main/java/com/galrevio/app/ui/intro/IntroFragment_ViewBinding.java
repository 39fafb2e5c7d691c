/*
 * Finds the slide's title, description and icon views under the given root and assigns them to the
 * fragment's fields. It throws an exception naming the field if a view is missing or has the wrong
 * type. unbind nulls those fields once; calling it again throws IllegalStateException.
 */
package com.galrevio.app.ui.intro;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrevio.app.R;
import com.galrevio.app.ui.custom.FontTextView;

public class IntroFragment_ViewBinding implements Unbinder {
  /**
   * unbind clears this reference, which is how a repeated call is detected.
   */
  private IntroFragment target;

  @UiThread
  public IntroFragment_ViewBinding(IntroFragment target, View source) {
    this.target = target;

    target.mTvIntroTitle = Utils.findRequiredViewAsType(source, R.id.text_intro_title, "field 'mTvIntroTitle'", FontTextView.class);
    target.mTvIntroDescription = Utils.findRequiredViewAsType(source, R.id.text_intro_description, "field 'mTvIntroDescription'", FontTextView.class);
    target.mIvIntroIcon = Utils.findRequiredViewAsType(source, R.id.image_intro_icon, "field 'mIvIntroIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvIntroTitle = null;
    target.mTvIntroDescription = null;
    target.mIvIntroIcon = null;
  }
}
