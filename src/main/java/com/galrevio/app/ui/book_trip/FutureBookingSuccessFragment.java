/*
 * Shows a progress animation while a scheduled booking's result is pending, then either a success
 * sequence or a failure message. The host creates the fragment with newInstance, passing a pickup
 * address and a date-time string. onCreateView formats that string into day and time text and
 * starts the animation. The host later calls successAnimation or failedAnimation. When the
 * animation ends in the tick state, five 500 ms slide animations run one after another, each
 * started by the previous one's end. When it ends in the sad state, the fragment shows an error
 * code or a generic text and pops itself off the back stack after 500 ms.
 */
package com.galrevio.app.ui.book_trip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrevio.app.R;
import com.galrevio.app.data.model.frogne.ApiError;
import com.galrevio.app.ui.base.BaseFragment;
import com.galrevio.app.ui.custom.FontButton;
import com.galrevio.app.ui.custom.FontTextView;
import com.galrevio.app.util.DateTimeUtil;
import com.galrevio.mooveprogressview.AnimationState;
import com.galrevio.mooveprogressview.MooveProgressView;

public class FutureBookingSuccessFragment extends BaseFragment {

    /**
     * Argument keys shared by newInstance and onCreateView.
     */
    public static final String PARAM_PICKUP_ADDRESS = "PickupAddress";
    public static final String PARAM_DATE = "Date";

    @BindView(R.id.view_moove_progress) MooveProgressView mProgress;
    @BindView(R.id.text_order_received) FontTextView mTvOrderReceived;
    @BindView(R.id.text_please_wait) FontTextView mTvPleaseWait;
    @BindView(R.id.text_order_description) FontTextView mTvOrderDescription;
    @BindView(R.id.linear_notification_reminder) LinearLayout mLlNotificationReminder;
    @BindView(R.id.btn_action) FontButton mBtnAction;

    private ApiError mError;
    private String mPickupAddress;
    private String mDate;
    private String mTime;
    private int mOrderId;
    private DisplayMetrics mDisplayMetrics;

    /**
     * The date must be in the form yyyy-MM-dd'T'HH:mm:ss, because onCreateView parses it with that
     * pattern.
     */
    public static FutureBookingSuccessFragment newInstance(String pickupAddress, String date) {
        Bundle args = new Bundle();
        args.putString(PARAM_PICKUP_ADDRESS, pickupAddress);
        args.putString(PARAM_DATE, date);
        FutureBookingSuccessFragment fragment = new FutureBookingSuccessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_future_booking_success, container, false);
        ButterKnife.bind(this, rootView);
        // Without arguments, the address, date and time fields stay null.
        if (getArguments() != null) {
            mPickupAddress = getArguments().getString(PARAM_PICKUP_ADDRESS);
            String date = getArguments().getString(PARAM_DATE);
            // Both values come from the same input. The first keeps day, short month name and
            // year; the second keeps the 24-hour hour and minute.
            mDate = DateTimeUtil.changeFormat("yyyy-MM-dd'T'HH:mm:ss", "dd MMM yyyy", date);
            mTime = DateTimeUtil.changeFormat("yyyy-MM-dd'T'HH:mm:ss", "HH:mm", date);
        }
        // Starts the progress animation at once, so a result that arrives early is not replaced by
        // a later start.
        mProgress.start();
        // Runs when the progress view finishes its current animation. getString throws
        // IllegalStateException once the fragment is detached, and the catch ignores that case, so
        // a late animation end does nothing.
        mProgress.setOnAnimationEndListener(() -> {
            try {
                // Only the tick and sad states are handled; an animation that ends in any other
                // state changes nothing.
                if (mProgress.getState() == AnimationState.STATE_TICK) {
                    // Fills the string resource's placeholders with address, date and time, in
                    // that order, then starts the slide chain.
                    mTvOrderDescription.setText(String.format(getString(R.string.text_future_order_description), mPickupAddress, mDate, mTime));
                    hidePleaseWaitText();
                } else if (mProgress.getState() == AnimationState.STATE_SAD) {
                    if (mError != null) {
                        // Shows the error's code; the generic failure text is used only when no
                        // error was passed in.
                        mTvPleaseWait.setText(mError.getCode());
                    } else {
                        mTvPleaseWait.setText(getString(R.string.text_failed));
                    }
                    // Cleared so that a later failure without an error falls back to the generic
                    // text.
                    mError = null;
                    // The Handler uses the current thread's looper. The activity is checked again
                    // because it may be gone by the time the 500 ms delay ends.
                    new Handler().postDelayed(() -> {
                        if (getActivity() != null) getActivity().getSupportFragmentManager().popBackStack();
                    }, 500);
                }
            } catch (IllegalStateException e) {
            }
        });
        mBtnAction.setOnClickListener(view -> getActivity().getSupportFragmentManager().popBackStack());

        // Get window width, for animation.
        mDisplayMetrics = new DisplayMetrics();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        display.getMetrics(mDisplayMetrics);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        View v = getView();
        if (v == null) {
            return;
        }
        // The root view must be focusable and focused to receive key events through this listener.
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setOnKeyListener((v1, keyCode, event) -> {
            // Consumes only the key-up of Back. Every other key event, including Back's key-down,
            // returns false and passes on.
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            } else {
                return false;
            }
        });
    }

    public void successAnimation() {
        // Switches the running progress animation to its tick ending. The end listener set in
        // onCreateView then reacts to that state.
        mProgress.changeAnimation(AnimationState.STATE_TICK);
    }

    public void failedAnimation(ApiError error) {
        // Stored before the state change, so the end listener can read the error when the sad
        // animation finishes.
        mError = error;
        mProgress.changeAnimation(AnimationState.STATE_SAD);
    }

    // Animation to hide waiting text.
    private void hidePleaseWaitText() {
        // Slides the waiting text from x=0 to minus the screen width, fully off the left edge. For
        // example, on a 1080 px wide screen it ends at -1080. It is then set to GONE, and the next
        // step starts.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mTvPleaseWait, "x", 0, -mDisplayMetrics.widthPixels);
        animator.setDuration(500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mTvPleaseWait.setVisibility(View.GONE);
                showOrderReceivedText();
            }
        });
        animator.start();
    }

    // Animation to show info text.
    private void showOrderReceivedText() {
        // Slides in from x equal to the screen width, just past the right edge, to 0. The view
        // becomes visible only when the slide starts, so it doesn't appear in place first.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mTvOrderReceived, "x", mDisplayMetrics.widthPixels, 0);
        animator.setDuration(500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mTvOrderReceived.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                showOrderDescriptionText();
            }
        });
        animator.start();
    }

    // Animation to show info text.
    private void showOrderDescriptionText() {
        // Third step in the chain. It follows the same slide-in pattern and hands off to the
        // reminder layout when it ends.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mTvOrderDescription, "x", mDisplayMetrics.widthPixels, 0);
        animator.setDuration(500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mTvOrderDescription.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                showNotificationReminderLayout();
            }
        });
        animator.start();
    }

    // Animation to show notification reminder layout.
    private void showNotificationReminderLayout() {
        // Fourth step in the chain; it starts the action button's slide when it ends.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mLlNotificationReminder, "x", mDisplayMetrics.widthPixels, 0);
        animator.setDuration(500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mLlNotificationReminder.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                showBtnAction();
            }
        });
        animator.start();
    }

    // Animation to show btn action layout.
    private void showBtnAction() {
        // Last step in the chain, so there is no end listener. The whole sequence takes about five
        // times 500 ms after the tick animation.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mBtnAction, "x", mDisplayMetrics.widthPixels, 0);
        animator.setDuration(500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mBtnAction.setVisibility(View.VISIBLE);
            }
        });
        animator.start();
    }

    @Override
    public String getScreenName() {
        return "Future Booking Success Screen";
    }
}
