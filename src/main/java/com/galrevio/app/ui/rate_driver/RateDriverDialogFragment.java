/*
 * Shows a non-cancelable dialog at the bottom of the screen where the rider rates a finished trip
 * with stars; for low ratings the rider can also pick improvement options and write a comment.
 * Setup runs in onCreateView: views are bound, the injected presenter is attached, the trip,
 * driver, order id and driver id are read from the arguments, and then listeners are wired and
 * trip details shown. The rating bar switches among three view states, and the rate button sends
 * either the stars alone or the stars plus options and comment to the presenter. The presenter
 * reports back through setApiError and the progress animation. A tick state, or a sad state whose
 * stored error code is ERROR_ALREADY_RATED, passes the current star value to the listener set with
 * setOnShowFinalReceiptListener.
 */
package com.galrevio.app.ui.rate_driver;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrevio.app.GlideApp;
import com.galrevio.app.R;
import com.galrevio.app.data.model.frogne.ApiError;
import com.galrevio.app.data.model.frogne.Driver;
import com.galrevio.app.data.model.frogne.Trip;
import com.galrevio.app.ui.base.BaseDialogFragment;
import com.galrevio.app.ui.base.ProgressViewKt;
import com.galrevio.app.ui.custom.DebouncedOnClickListener;
import com.galrevio.app.ui.custom.FontButton;
import com.galrevio.app.ui.custom.FontEditText;
import com.galrevio.app.ui.custom.FontTextView;
import com.galrevio.app.util.DateTimeUtil;
import com.galrevio.app.util.ViewUtil;
import com.galrevio.mooveprogressview.AnimationState;

import de.hdodenhof.circleimageview.CircleImageView;

import javax.inject.Inject;

public class RateDriverDialogFragment extends BaseDialogFragment implements RateDriverMvpView,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Error code that, when set through setApiError before the sad animation state, makes the
     * dialog move to the final receipt just as a successful save does.
     */
    public static final String ERROR_ALREADY_RATED = "AlreadyRated";
    /**
     * Argument keys; whether PARAM_DRIVER is present decides if the driver, order id and driver id
     * come from the arguments or are taken from the trip.
     */
    public static final String PARAM_TRIP = "rate_driver_trip";
    public static final String PARAM_DRIVER = "rate_driver_driver";
    public static final String PARAM_ORDER_ID = "rate_driver_order_id";
    public static final String PARAM_DRIVER_ID = "rate_driver_driver_id";

    @BindView(R.id.dialog_rate_trip)
    ConstraintLayout mDialogRateTrip;
  @BindView(R.id.driver_image)
    CircleImageView mImageCircleDriver;
  @BindView(R.id.text_trip_amount)
    FontTextView mTvRateTripPrice;
  @BindView(R.id.text_trip_date)
    FontTextView mTvRateTripDate;
  @BindView(R.id.text_happy_to_hear)
  FontTextView mTvHappyToHear;
  @BindView(R.id.text_how_to_improve)
  FontTextView mTvHowToImprove;
  @BindView(R.id.text_help_reward)
  FontTextView mTvHelpReward;
  @BindView(R.id.text_ride_went)
  FontTextView mTvRideWent;
  @BindView(R.id.text_comments)
    FontEditText mEtComments;
  @BindView(R.id.btn_rate_trip)
    FontButton mBtnRateTrip;
  @BindView(R.id.rating_bar_trip_rating)
    RatingBar mTripRatingBar;
  @BindView(R.id.options_below_3_rating)
    Group mLayoutOptionRate;
  @BindView(R.id.check_driving)
    CheckBox mCbTripOptionDriving;
  @BindView(R.id.check_conditions)
    CheckBox mCbTripOptionCondition;
  @BindView(R.id.check_cleanliness)
    CheckBox mCbTripOptionCleanliness;
  @BindView(R.id.check_driver)
    CheckBox mCbTripOptionDriver;
    @Inject
    RateDriverPresenter mRateDriverPresenter;

    /**
     * Mirrors checkBoxCount > 0 so showLowRatingViewsState can restore the button's enabled state
     * when the rating drops below 3 after options were already checked.
     */
    private boolean isCheckboxSelected = false;
    /**
     * Number of improvement checkboxes currently checked, kept by onCheckedChanged and starting at
     * 0; checking driving and cleanliness gives 2, and unchecking one of them gives 1.
     */
    private int checkBoxCount = 0;

    private  Trip mTrip;
    /**
     * Last error reported by the presenter; it is read and then cleared when the progress view
     * reaches its sad state.
     */
    private  ApiError mError;
    private  Driver mDriver;
    private String mOrderId;
    /**
     * Driver id used to build the image URL; it stays 0 when the trip has no driver and no
     * explicit id was passed.
     */
    private int mDriverId;
    private OnShowFinalReceipt mListener;

    /**
     * Creates the dialog from the trip alone; onCreateView then takes the driver from the trip and
     * uses the trip id as the order id.
     */
    public static RateDriverDialogFragment newInstance(Trip trip) {
        RateDriverDialogFragment fragment = new RateDriverDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(PARAM_TRIP, trip);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates the dialog with an explicit driver, order id and driver id, which onCreateView uses
     * instead of values taken from the trip; the trip is still required.
     */
    public static RateDriverDialogFragment newInstance(Trip trip, Driver driver, String orderId, int driverId) {
        RateDriverDialogFragment fragment = new RateDriverDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(PARAM_TRIP, trip);
        args.putParcelable(PARAM_DRIVER, driver);
        args.putString(PARAM_ORDER_ID, orderId);
        args.putInt(PARAM_DRIVER_ID, driverId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens here, before onCreateView, because onCreateView attaches this view to
        // mRateDriverPresenter.
        dialogFragmentComponent().inject(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The empty onBackPressed means the back key does not close the dialog, matching the
        // setCancelable(false) applied in onCreateView.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_rate_trip, container, false);
        // Blocks dismissal by an outside touch or by cancel, and the window resizes when the soft
        // keyboard opens so the comment field stays in view.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Binding must come before any view access below, including showDriverImage, setListeners
        // and showTripDetails.
        ButterKnife.bind(this, rootView);

        mRateDriverPresenter.attachView(this);

        Bundle bundle = getArguments();
        // A missing bundle dismisses the dialog but still runs setListeners and showTripDetails. A
        // null trip dismisses and returns early, so listeners are never set.
        if (bundle != null) {
            mTrip = bundle.getParcelable(PARAM_TRIP);
            if (mTrip == null) {
                dismiss();
                return rootView;
            }

            // Explicit arguments take priority. Otherwise the order id is the trip id as a string
            // (trip id 42 gives "42"), and the driver id is read only when the trip carries a
            // driver.
            if (bundle.containsKey(PARAM_DRIVER)) {
                mDriver = bundle.getParcelable(PARAM_DRIVER);
                mOrderId = bundle.getString(PARAM_ORDER_ID);
                mDriverId = bundle.getInt(PARAM_DRIVER_ID);
            } else {
                mDriver = mTrip.getDriver();
                mOrderId = String.valueOf(mTrip.getId());
                if (mDriver != null) {
                    mDriverId = mDriver.getId();
                }
            }
            showDriverImage(mDriverId);
        } else {
            dismiss();
        }

        setListeners();
        showTripDetails();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is configured here, once the dialog window exists. It spans the full width,
        // wraps its content height, sits at the bottom and has a transparent background so only
        // the layout's own drawing shows.
        Window window = getDialog().getWindow();
        window. setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onDestroyView() {
        // Detaching before the views are destroyed makes the presenter dispose its pending save
        // request.
        mRateDriverPresenter.detachView();
        super.onDestroyView();
    }

    @Override
    public String getScreenName() {
        return "Rate Driver Screen";
    }

    public void setListeners() {
        mCbTripOptionDriver.setOnCheckedChangeListener(this);
        mCbTripOptionCondition.setOnCheckedChangeListener(this);
        mCbTripOptionCleanliness.setOnCheckedChangeListener(this);
        mCbTripOptionDriving.setOnCheckedChangeListener(this);

        // Maps the star value to a view state: 0 resets to the default state, 3 or more shows the
        // positive state, and anything in between, such as 2.5, shows the improvement options.
        mTripRatingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            if (rating == 0) {
                showDefaultViewsState();
            } else if (rating >= 3) {
                showNormalRatingViewsState();
            } else {
                showLowRatingViewsState();
            }
        });
        mBtnRateTrip.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void doClick(View v) {
                // Uses the same threshold as the rating listener: 3 or more sends stars only.
                // Lower values also send the comment and four flags, with condition passed as
                // improveAppearance and driver as improvePunctuality.
                if (mTripRatingBar.getRating() >= 3) {
                    mRateDriverPresenter.saveRating(getActivity(), mOrderId, mTripRatingBar.getRating(), mDriver);
                } else {
                    mRateDriverPresenter.saveRating(getActivity(), mOrderId, mTripRatingBar.getRating(), mEtComments.getText().toString(),
                            mCbTripOptionDriving.isChecked(), mCbTripOptionCleanliness.isChecked(),
                            mCbTripOptionCondition.isChecked(), mCbTripOptionDriver.isChecked(), mDriver);
                }
            }
        });
        // Taps on the dialog background hide the soft keyboard; the check skips the case where the
        // clicked view is a text field.
        mDialogRateTrip.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void doClick(View v) {
                if (!(v instanceof EditText)) {
                    ViewUtil.hideKeyboard(getActivity());
                }
            }
        });

        // The progress view's end state decides whether to close. STATE_TICK always moves to the
        // final receipt, while STATE_SAD does so only for ERROR_ALREADY_RATED and then clears the
        // stored error so a later failure is judged on its own.
        ProgressViewKt.setProgressListener(getProgressViewImpl(), state -> {
            if (state == AnimationState.STATE_TICK) {
                finishScreen();
            } else if (state == AnimationState.STATE_SAD) {
                if (mError != null) {
                    if (mError.getCode().equals(ERROR_ALREADY_RATED)) {
                        finishScreen();
                    }
                }
                mError = null;
            }
        });
    }

    @Override
    public void showTripDetails() {
        if (mTrip != null) {
            if (mTrip.getPrice() != null && mTrip.getPrice().getTotalAmount() != null) {
                // Shows the total as a whole number followed by " kr"; intValue drops the
                // fraction, so 149.9 shows as 149 kr.
                mTvRateTripPrice.setText(mTrip.getPrice().getTotalAmount().intValue() + " kr");
            }

            // Converts the pickup time from the server's date-time pattern to day, short month
            // name, year and time.
            mTvRateTripDate.setText(DateTimeUtil.changeFormat("yyyy-MM-dd'T'HH:mm:ss",
                    "dd MMM yyyy HH:mm", mTrip.getPickupTime()));
            // The rate button starts disabled and is enabled only by the rating listener or by the
            // checkboxes.
            mBtnRateTrip.setEnabled(false);
        }
    }

    @Override
    public void showDefaultViewsState() {
        mTvHelpReward.setVisibility(View.VISIBLE);
        mTvRideWent.setVisibility(View.VISIBLE);
        mTvHappyToHear.setVisibility(View.GONE);
        mLayoutOptionRate.setVisibility(View.GONE);
        mEtComments.setVisibility(View.GONE);
        mTvHowToImprove.setVisibility(View.GONE);
        mBtnRateTrip.setEnabled(false);
    }

    @Override
    public void showLowRatingViewsState() {
        // For a low rating, the button is enabled only if an improvement option is already
        // checked.
        mBtnRateTrip.setEnabled(isCheckboxSelected);
        mTvHelpReward.setVisibility(View.GONE);
        mTvRideWent.setVisibility(View.GONE);
        mTvHappyToHear.setVisibility(View.GONE);
        mTvHowToImprove.setVisibility(View.VISIBLE);
        mLayoutOptionRate.setVisibility(View.VISIBLE);
        mEtComments.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNormalRatingViewsState() {
        mBtnRateTrip.setEnabled(true);
        mTvHelpReward.setVisibility(View.VISIBLE);
        mTvRideWent.setVisibility(View.VISIBLE);
        mTvHappyToHear.setVisibility(View.VISIBLE);
        mTvHowToImprove.setVisibility(View.GONE);
        mLayoutOptionRate.setVisibility(View.GONE);
        mEtComments.setVisibility(View.GONE);
    }

    @Override
    public void showDriverImage(int driverId) {
        // The image URL is the configured base, then the driver id, then ".jpg"; the driver
        // placeholder shows while the image loads and if loading fails.
        String driverImageUrl = com.galrevio.app.AppConfig.DRIVER_IMAGE_URL + driverId + ".jpg";

        GlideApp.with(this)
                .asBitmap()
                .load(driverImageUrl)
                .placeholder(R.drawable.ic_driver_new)
                .error(R.drawable.ic_driver_new)
                .dontTransform()
                .into(mImageCircleDriver);
    }

    /**
     * Passes the current star value to the listener; if no listener is registered, nothing happens
     * and the dialog stays open.
     */
    private void finishScreen() {
        if (mListener != null) {
            mListener.showFinalReceipt(mTripRatingBar.getRating());
        }
    }

    @Override
    public void setApiError(ApiError error) {
        mError = error;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each check or uncheck changes the count by one. The button then follows whether any
        // option is checked, so checking two options and unchecking one leaves it enabled.
        if (isChecked) {
            ++checkBoxCount;
        } else {
            --checkBoxCount;
        }
        // True while any improvement option is still checked
        isCheckboxSelected = checkBoxCount > 0;
        
        if (checkBoxCount > 0) {
            mBtnRateTrip.setEnabled(true);
        } else {
            mBtnRateTrip.setEnabled(false);
        }
    }

    public void setOnShowFinalReceiptListener(OnShowFinalReceipt listener) {
        this.mListener = listener;
    }

    public interface OnShowFinalReceipt {
        void showFinalReceipt(float stars);
    }
}
