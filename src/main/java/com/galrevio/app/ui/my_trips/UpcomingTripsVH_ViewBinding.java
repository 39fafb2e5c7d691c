/*
 * Fills the view holder's twelve bound fields by id and clears them again on unbind. Each lookup
 * goes through Utils.findRequiredViewAsType, which throws if the view is missing from the layout
 * or has a different type. The field name text is used only in that error message. unbind nulls
 * every field, and a second call throws because target is already null.
 */
package com.galrevio.app.ui.my_trips;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrevio.app.R;
import com.galrevio.app.ui.custom.FontTextView;

public class UpcomingTripsVH_ViewBinding implements Unbinder {
  private UpcomingTripsVH target;

  @UiThread
  public UpcomingTripsVH_ViewBinding(UpcomingTripsVH target, View source) {
    this.target = target;

    // The order of lookups does not matter; each field depends only on its own id in the source
    // view.
    target.mTvAddressFrom = Utils.findRequiredViewAsType(source, R.id.text_address_from, "field 'mTvAddressFrom'", FontTextView.class);
    target.mTvAddressTo = Utils.findRequiredViewAsType(source, R.id.text_address_to, "field 'mTvAddressTo'", FontTextView.class);
    target.mTvAddressVia = Utils.findRequiredViewAsType(source, R.id.text_address_via, "field 'mTvAddressVia'", FontTextView.class);
    target.mTvLabelVia = Utils.findRequiredViewAsType(source, R.id.text_label_via, "field 'mTvLabelVia'", FontTextView.class);
    target.mTvTripDate = Utils.findRequiredViewAsType(source, R.id.text_trip_date, "field 'mTvTripDate'", FontTextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.text_trip_price, "field 'mTvPrice'", FontTextView.class);
    target.mLlBookingOptions = Utils.findRequiredViewAsType(source, R.id.linear_booking_options, "field 'mLlBookingOptions'", LinearLayout.class);
    target.mTvCardType = Utils.findRequiredViewAsType(source, R.id.text_card_type, "field 'mTvCardType'", FontTextView.class);
    target.mTvCardNumber = Utils.findRequiredViewAsType(source, R.id.text_card_number, "field 'mTvCardNumber'", FontTextView.class);
    target.mTvCancelTrip = Utils.findRequiredViewAsType(source, R.id.text_cancel_trip, "field 'mTvCancelTrip'", FontTextView.class);
    target.mIvCard = Utils.findRequiredViewAsType(source, R.id.image_card, "field 'mIvCard'", ImageView.class);
    target.mIvRouteIcon = Utils.findRequiredViewAsType(source, R.id.image_route, "field 'mIvRouteIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpcomingTripsVH target = this.target;
    // The target reference is the only record of whether unbind already ran, so it is cleared
    // before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAddressFrom = null;
    target.mTvAddressTo = null;
    target.mTvAddressVia = null;
    target.mTvLabelVia = null;
    target.mTvTripDate = null;
    target.mTvPrice = null;
    target.mLlBookingOptions = null;
    target.mTvCardType = null;
    target.mTvCardNumber = null;
    target.mTvCancelTrip = null;
    target.mIvCard = null;
    target.mIvRouteIcon = null;
  }
}
