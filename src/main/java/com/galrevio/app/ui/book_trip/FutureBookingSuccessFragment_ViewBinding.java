/*
 * Binds the view fields of FutureBookingSuccessFragment to views found under a given root and
 * clears them on unbind; the constructor is marked for the UI thread, and unbind may be called
 * only once.
 */
package com.galrevio.app.ui.book_trip;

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

public class FutureBookingSuccessFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; null marks the bindings as already cleared.
   */
  private FutureBookingSuccessFragment target;

  @UiThread
  public FutureBookingSuccessFragment_ViewBinding(FutureBookingSuccessFragment target,
      View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another class fails here with an error
    // naming the field, rather than leaving the field null.
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.view_moove_progress, "field 'mProgress'", MooveProgressView.class);
    target.mTvPleaseWait = Utils.findRequiredViewAsType(source, R.id.text_please_wait, "field 'mTvPleaseWait'", FontTextView.class);
    target.mTvOrderReceived = Utils.findRequiredViewAsType(source, R.id.text_order_received, "field 'mTvOrderReceived'", FontTextView.class);
    target.mTvOrderDescription = Utils.findRequiredViewAsType(source, R.id.text_order_description, "field 'mTvOrderDescription'", FontTextView.class);
    target.mLlNotificationReminder = Utils.findRequiredViewAsType(source, R.id.linear_notification_reminder, "field 'mLlNotificationReminder'", LinearLayout.class);
    target.mBtnAction = Utils.findRequiredViewAsType(source, R.id.btn_action, "field 'mBtnAction'", FontButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FutureBookingSuccessFragment target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references into the view tree, so those views can
    // be collected once the view is destroyed.
    target.mProgress = null;
    target.mTvPleaseWait = null;
    target.mTvOrderReceived = null;
    target.mTvOrderDescription = null;
    target.mLlNotificationReminder = null;
    target.mBtnAction = null;
  }
}
