/*
 * Assigns TripDetailActivity's driver image and send-receipt button fields. The one-argument
 * constructor searches the window's decor view, and the other searches the view it is given. Each
 * lookup throws an exception naming the field when the id is missing or has another type. unbind
 * clears both fields and the target, and a second call throws IllegalStateException.
 */
package com.galrevio.app.ui.trip_detail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrevio.app.R;
import com.galrevio.app.ui.custom.FontButton;

import de.hdodenhof.circleimageview.CircleImageView;

public class TripDetailActivity_ViewBinding implements Unbinder {
  private TripDetailActivity target;

  @UiThread
  public TripDetailActivity_ViewBinding(TripDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TripDetailActivity_ViewBinding(TripDetailActivity target, View source) {
    this.target = target;

    target.mIvDriverImage = Utils.findRequiredViewAsType(source, R.id.image_driver, "field 'mIvDriverImage'", CircleImageView.class);
    target.mBtnSendReceipt = Utils.findRequiredViewAsType(source, R.id.btn_send_receipt, "field 'mBtnSendReceipt'", FontButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TripDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvDriverImage = null;
    target.mBtnSendReceipt = null;
  }
}
