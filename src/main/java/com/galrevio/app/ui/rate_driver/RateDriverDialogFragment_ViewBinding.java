/*
 * Links the fragment's view fields to views in an inflated layout, then clears them again. The
 * constructor looks up each of the sixteen ids under source, checks the view's type and assigns it
 * to the matching field of target. unbind nulls the same fields and forgets the target, so it
 * works only once and only after construction.
 */
package com.galrevio.app.ui.rate_driver;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RatingBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrevio.app.R;
import com.galrevio.app.ui.custom.FontButton;
import com.galrevio.app.ui.custom.FontEditText;
import com.galrevio.app.ui.custom.FontTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class RateDriverDialogFragment_ViewBinding implements Unbinder {
  /**
   * Bound fragment; it becomes null after unbind, which is how a repeated unbind is detected.
   */
  private RateDriverDialogFragment target;

  @UiThread
  public RateDriverDialogFragment_ViewBinding(RateDriverDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or its
    // view has a different type, so the layout must contain every id listed here with the matching
    // type.
    target.mDialogRateTrip = Utils.findRequiredViewAsType(source, R.id.dialog_rate_trip, "field 'mDialogRateTrip'", ConstraintLayout.class);
    target.mImageCircleDriver = Utils.findRequiredViewAsType(source, R.id.driver_image, "field 'mImageCircleDriver'", CircleImageView.class);
    target.mTvRateTripPrice = Utils.findRequiredViewAsType(source, R.id.text_trip_amount, "field 'mTvRateTripPrice'", FontTextView.class);
    target.mTvRateTripDate = Utils.findRequiredViewAsType(source, R.id.text_trip_date, "field 'mTvRateTripDate'", FontTextView.class);
    target.mTvHappyToHear = Utils.findRequiredViewAsType(source, R.id.text_happy_to_hear, "field 'mTvHappyToHear'", FontTextView.class);
    target.mTvHowToImprove = Utils.findRequiredViewAsType(source, R.id.text_how_to_improve, "field 'mTvHowToImprove'", FontTextView.class);
    target.mTvHelpReward = Utils.findRequiredViewAsType(source, R.id.text_help_reward, "field 'mTvHelpReward'", FontTextView.class);
    target.mTvRideWent = Utils.findRequiredViewAsType(source, R.id.text_ride_went, "field 'mTvRideWent'", FontTextView.class);
    target.mEtComments = Utils.findRequiredViewAsType(source, R.id.text_comments, "field 'mEtComments'", FontEditText.class);
    target.mBtnRateTrip = Utils.findRequiredViewAsType(source, R.id.btn_rate_trip, "field 'mBtnRateTrip'", FontButton.class);
    target.mTripRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar_trip_rating, "field 'mTripRatingBar'", RatingBar.class);
    target.mLayoutOptionRate = Utils.findRequiredViewAsType(source, R.id.options_below_3_rating, "field 'mLayoutOptionRate'", Group.class);
    target.mCbTripOptionDriving = Utils.findRequiredViewAsType(source, R.id.check_driving, "field 'mCbTripOptionDriving'", CheckBox.class);
    target.mCbTripOptionCondition = Utils.findRequiredViewAsType(source, R.id.check_conditions, "field 'mCbTripOptionCondition'", CheckBox.class);
    target.mCbTripOptionCleanliness = Utils.findRequiredViewAsType(source, R.id.check_cleanliness, "field 'mCbTripOptionCleanliness'", CheckBox.class);
    target.mCbTripOptionDriver = Utils.findRequiredViewAsType(source, R.id.check_driver, "field 'mCbTripOptionDriver'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RateDriverDialogFragment target = this.target;
    // A second unbind throws instead of doing nothing, because the first call already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the fragment's references to the old view tree; any code that
    // reads these fields after unbind gets null.
    target.mDialogRateTrip = null;
    target.mImageCircleDriver = null;
    target.mTvRateTripPrice = null;
    target.mTvRateTripDate = null;
    target.mTvHappyToHear = null;
    target.mTvHowToImprove = null;
    target.mTvHelpReward = null;
    target.mTvRideWent = null;
    target.mEtComments = null;
    target.mBtnRateTrip = null;
    target.mTripRatingBar = null;
    target.mLayoutOptionRate = null;
    target.mCbTripOptionDriving = null;
    target.mCbTripOptionCondition = null;
    target.mCbTripOptionCleanliness = null;
    target.mCbTripOptionDriver = null;
  }
}
