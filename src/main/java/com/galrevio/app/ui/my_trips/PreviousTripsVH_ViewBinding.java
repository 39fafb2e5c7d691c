/*
 * Connects a PreviousTripsVH to its layout. The constructor finds each view by id under the source
 * view, checks its type and assigns it to the matching holder field, and unbind releases those
 * references. The constructor is meant for the UI thread, and unbind may run only once, after
 * which the holder's view fields are null.
 */
package com.galrevio.app.ui.my_trips;

import android.view.View;
import android.widget.RatingBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.galrevio.app.R;
import com.galrevio.app.ui.custom.FontTextView;
import com.galrevio.app.ui.custom.MapCardView;

import de.hdodenhof.circleimageview.CircleImageView;

public class PreviousTripsVH_ViewBinding implements Unbinder {
  private PreviousTripsVH target;

  @UiThread
  public PreviousTripsVH_ViewBinding(PreviousTripsVH target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when the id is missing or the
    // view has another type, so a layout mismatch shows up when the holder is bound.
    target.mMapCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mMapCardView'", MapCardView.class);
    target.mTvTripDate = Utils.findRequiredViewAsType(source, R.id.text_trip_date, "field 'mTvTripDate'", FontTextView.class);
    target.mTvTripCancelled = Utils.findRequiredViewAsType(source, R.id.text_trip_cancelled, "field 'mTvTripCancelled'", FontTextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.text_trip_price, "field 'mTvPrice'", FontTextView.class);
    target.mIvDriverImage = Utils.findRequiredViewAsType(source, R.id.image_driver, "field 'mIvDriverImage'", CircleImageView.class);
    target.mRbRating = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'mRbRating'", RatingBar.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviousTripsVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released, which is what the check above relies on
    // for a repeated call.
    this.target = null;

    target.mMapCardView = null;
    target.mTvTripDate = null;
    target.mTvTripCancelled = null;
    target.mTvPrice = null;
    target.mIvDriverImage = null;
    target.mRbRating = null;
    target.mMapView = null;
  }
}
