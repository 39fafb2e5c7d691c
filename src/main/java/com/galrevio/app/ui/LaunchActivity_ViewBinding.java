/*
 * Connects LaunchActivity's view fields to the views with matching ids and releases them again.
 * The constructors look each id up under a root view, which defaults to the window's decor view.
 * unbind then sets every one of the eight fields back to null, one per annotated field in the
 * activity.
 */
package com.galrevio.app.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrevio.app.R;
import com.galrevio.app.ui.custom.FontButton;
import com.galrevio.app.ui.custom.FontTextView;
import com.galrevio.mooveprogressview.MooveProgressView;

public class LaunchActivity_ViewBinding implements Unbinder {
  private LaunchActivity target;

  @UiThread
  public LaunchActivity_ViewBinding(LaunchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LaunchActivity_ViewBinding(LaunchActivity target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw when an id is missing or of another type,
    // naming the field in the message.
    target.mExitReveal = Utils.findRequiredView(source, R.id.exit_reveal, "field 'mExitReveal'");
    target.mTvLetterM = Utils.findRequiredViewAsType(source, R.id.tv_letter_m, "field 'mTvLetterM'", FontTextView.class);
    target.mTvLetterV = Utils.findRequiredViewAsType(source, R.id.tv_letter_v, "field 'mTvLetterV'", FontTextView.class);
    target.mTvLetterE = Utils.findRequiredViewAsType(source, R.id.tv_letter_e, "field 'mTvLetterE'", FontTextView.class);
    target.mBtnRetry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'mBtnRetry'", FontButton.class);
    target.mTvServerError = Utils.findRequiredViewAsType(source, R.id.tv_server_error, "field 'mTvServerError'", FontTextView.class);
    target.mMooveProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mMooveProgressView'", MooveProgressView.class);
    target.mLogoContainer = Utils.findRequiredViewAsType(source, R.id.linear_logo, "field 'mLogoContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LaunchActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExitReveal = null;
    target.mTvLetterM = null;
    target.mTvLetterV = null;
    target.mTvLetterE = null;
    target.mBtnRetry = null;
    target.mTvServerError = null;
    target.mMooveProgressView = null;
    target.mLogoContainer = null;
  }
}
