/*
 * ButterKnife binding for MonitorTripActivity. The constructor looks up each view by resource id
 * under a root view, checks it against the field's type and stores it in the matching activity
 * field. unbind later nulls every one of those fields and drops the target. A binding can be
 * unbound only once, and its lookups succeed only after the activity's layout holding these ids
 * has been inflated.
 */
package com.galrevio.app.ui.monitor_trip;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrevio.app.R;
import com.galrevio.app.ui.custom.FontButton;
import com.galrevio.app.ui.custom.FontEditText;
import com.galrevio.app.ui.custom.FontTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MonitorTripActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs. unbind tests it for null to detect a second call.
   */
  private MonitorTripActivity target;

  @UiThread
  public MonitorTripActivity_ViewBinding(MonitorTripActivity target) {
    // Uses the window's decor view as the root, so every id below is searched across the whole
    // window hierarchy, including the activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonitorTripActivity_ViewBinding(MonitorTripActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view is not
    // of the given class. The quoted field name is used only in that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mDialogDriverPickup = Utils.findRequiredViewAsType(source, R.id.dialog_driver_pickup, "field 'mDialogDriverPickup'", LinearLayout.class);
    target.mTvFromAddress = Utils.findRequiredViewAsType(source, R.id.text_from_address, "field 'mTvFromAddress'", FontTextView.class);
    target.mTvToAddress = Utils.findRequiredViewAsType(source, R.id.text_to_address, "field 'mTvToAddress'", FontTextView.class);
    // Field names need not match ids. For example, mTvTourPrice is bound to the text_booking_price
    // view.
    target.mTvTourPrice = Utils.findRequiredViewAsType(source, R.id.text_booking_price, "field 'mTvTourPrice'", FontTextView.class);
    target.mDriverWaiting = Utils.findRequiredViewAsType(source, R.id.ll_driver_waiting, "field 'mDriverWaiting'", LinearLayout.class);
    target.mDialogDriverInfo = Utils.findRequiredViewAsType(source, R.id.ll_driver_info, "field 'mDialogDriverInfo'", LinearLayout.class);
    target.mDialogTripInfo = Utils.findRequiredViewAsType(source, R.id.ll_trip_info, "field 'mDialogTripInfo'", LinearLayout.class);
    target.mDialogBtnView = Utils.findRequiredViewAsType(source, R.id.ll_btn_trip, "field 'mDialogBtnView'", LinearLayout.class);
    // The cancel and message controls are FontTextView, not buttons. Switching either to another
    // widget class in the layout makes the type check fail at bind time.
    target.mBtnCancelTrip = Utils.findRequiredViewAsType(source, R.id.text_cancel_trip, "field 'mBtnCancelTrip'", FontTextView.class);
    target.mBtnMessageDriver = Utils.findRequiredViewAsType(source, R.id.text_message_driver, "field 'mBtnMessageDriver'", FontTextView.class);
    // Must be a CircleImageView in the layout, since the check is against that exact class or a
    // subclass.
    target.mIvDriver = Utils.findRequiredViewAsType(source, R.id.image_driver, "field 'mIvDriver'", CircleImageView.class);
    target.mTvDriverName = Utils.findRequiredViewAsType(source, R.id.text_driver_name, "field 'mTvDriverName'", FontTextView.class);
    target.mRbDriverRating = Utils.findRequiredViewAsType(source, R.id.rating_bar_driver_rating, "field 'mRbDriverRating'", RatingBar.class);
    target.mRatingCount = Utils.findRequiredViewAsType(source, R.id.text_rating_count, "field 'mRatingCount'", FontTextView.class);
    target.mTvDriverArrivalTime = Utils.findRequiredViewAsType(source, R.id.text_driver_arrival_time, "field 'mTvDriverArrivalTime'", FontTextView.class);
    target.mTvTripTime = Utils.findRequiredViewAsType(source, R.id.text_trip_time, "field 'mTvTripTime'", FontTextView.class);
    target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.text_company_name, "field 'mTvCompanyName'", FontTextView.class);
    target.mTvVehicleRegNo = Utils.findRequiredViewAsType(source, R.id.text_vehicle_reg_no, "field 'mTvVehicleRegNo'", FontTextView.class);
    // The send-message container, the text input and the send button are bound together and should
    // be kept in step when editing the layout.
    target.mDialogSendMessage = Utils.findRequiredViewAsType(source, R.id.ll_send_message, "field 'mDialogSendMessage'", LinearLayout.class);
    target.mEdtMessageText = Utils.findRequiredViewAsType(source, R.id.text_message_text, "field 'mEdtMessageText'", FontEditText.class);
    target.mBtnSendMessage = Utils.findRequiredViewAsType(source, R.id.btn_send_message, "field 'mBtnSendMessage'", FontButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first, so the fields can still be cleared after this.target is set to
    // null.
    MonitorTripActivity target = this.target;
    // A second unbind on the same binding fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's references to the views. Any field added to the constructor needs a
    // matching null assignment in this list.
    target.mToolbar = null;
    target.mDialogDriverPickup = null;
    target.mTvFromAddress = null;
    target.mTvToAddress = null;
    target.mTvTourPrice = null;
    target.mDriverWaiting = null;
    target.mDialogDriverInfo = null;
    target.mDialogTripInfo = null;
    target.mDialogBtnView = null;
    target.mBtnCancelTrip = null;
    target.mBtnMessageDriver = null;
    target.mIvDriver = null;
    target.mTvDriverName = null;
    target.mRbDriverRating = null;
    target.mRatingCount = null;
    target.mTvDriverArrivalTime = null;
    target.mTvTripTime = null;
    target.mTvCompanyName = null;
    target.mTvVehicleRegNo = null;
    target.mDialogSendMessage = null;
    target.mEdtMessageText = null;
    target.mBtnSendMessage = null;
  }
}
