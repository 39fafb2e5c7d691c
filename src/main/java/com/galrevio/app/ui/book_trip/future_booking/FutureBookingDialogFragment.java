/*
 * Shows a bottom-anchored dialog for choosing a future pickup date and time. newInstance puts the
 * preselected date and a switch-option flag into the arguments. onCreateView reads them back and
 * either preselects the date or drops it. The action button reports a valid picker date to the
 * listener and closes the dialog. The optional switch row tells the listener to change to
 * immediate booking instead. The listener must be set through setOnDateSelectedListener; without
 * one, both buttons only close the dialog.
 */
package com.galrevio.app.ui.book_trip.future_booking;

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

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.galrevio.app.R;
import com.galrevio.app.ui.base.BaseDialogFragment;

import java.util.Date;

import org.joda.time.DateTime;

public class FutureBookingDialogFragment extends BaseDialogFragment {

    public interface OnDateSelectedListener {

        void onDateSelected(Date date);

        void switchToImmediate();
    }

    public static final String PARAM_SELECTED_DATE = "SelectedDate";

    public static final String PARAM_SHOW_SWITCH_BOOKING = "ShowSwitchBooking";

    @BindView(R.id.datetime_picker)
    SingleDateAndTimePicker mSingleDateTimePicker;

    /**
     * Held only in memory and not in the arguments bundle, so it is null until
     * setOnDateSelectedListener is called on this instance.
     */
    private OnDateSelectedListener mListener;

    private Date mSelectedDate;

    /**
     * The date may be null, in which case the picker keeps its own initial value.
     */
    public static FutureBookingDialogFragment newInstance(Date selectedDate, boolean showSwitchBooking) {
        Bundle args = new Bundle();
        args.putSerializable(PARAM_SELECTED_DATE, selectedDate);
        args.putBoolean(PARAM_SHOW_SWITCH_BOOKING, showSwitchBooking);
        FutureBookingDialogFragment fragment = new FutureBookingDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getScreenName() {
        return "Future Booking Screen";
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view  = inflater.inflate(R.layout.dialog_future_booking, container, false);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            mSelectedDate = (Date) getArguments().getSerializable(PARAM_SELECTED_DATE);

            if (mSelectedDate != null) {
                // A preselected date too close to now is discarded
                DateTime selectedDate = new DateTime(mSelectedDate.getTime());
                // With now at 10:00 the cutoff is 10:28, so 10:20 is dropped and 10:30 is
                // preselected. A dropped date leaves mSelectedDate null.
                if (selectedDate.isBefore(DateTime.now().plusMinutes(28))) {
                    mSelectedDate = null;
                } else {
                    mSingleDateTimePicker.selectDate(mSelectedDate);
                }
            }

            // When the flag is set, the switch-to-immediate row replaces the cancel button.
            if (getArguments().getBoolean(PARAM_SHOW_SWITCH_BOOKING, false)) {
                view.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
                view.findViewById(R.id.linear_switch_to_immediate).setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Applied in onStart because the dialog window exists by then: it sits at the bottom,
        // fills the width, wraps its height, and shows its own background over a transparent
        // window.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @OnClick(R.id.btn_action)
    public void actionButtonClicked() {
        if (mListener != null) {
            Date selectedDate = mSingleDateTimePicker.getDate();
            // A missing date, or one the picker rejects as past or future, returns before dismiss,
            // so the dialog stays open for another choice.
            if (selectedDate == null
                    || mSingleDateTimePicker.isInPast(selectedDate)
                    || mSingleDateTimePicker.isInFuture(selectedDate)) {
                return;
            }
            mSelectedDate = selectedDate;
            mListener.onDateSelected(mSelectedDate);
        }
        // Reached with a valid date, or with no listener at all, in which case nothing is
        // reported.
        dismiss();
    }

    @OnClick(R.id.linear_switch_to_immediate)
    public void switchToImmediate() {
        if (mListener != null) {
            mListener.switchToImmediate();
        }
        dismiss();
    }

    @OnClick(R.id.btn_cancel)
    public void cancelButtonClicked() {
        dismiss();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mListener = listener;
    }
}
