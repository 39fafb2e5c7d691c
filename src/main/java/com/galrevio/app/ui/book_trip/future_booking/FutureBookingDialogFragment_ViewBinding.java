/*
 * Connects FutureBookingDialogFragment to its inflated layout. The constructor looks up the picker
 * and three clickable views by id. It assigns the picker to the fragment's field and sends clicks
 * on the action, switch and cancel views to the matching fragment methods. unbind reverses this by
 * clearing the field and detaching the listeners, and it may run only once per binding.
 */
package com.galrevio.app.ui.book_trip.future_booking;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.galrevio.app.R;

public class FutureBookingDialogFragment_ViewBinding implements Unbinder {
  private FutureBookingDialogFragment target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners.
   */
  private View btnActionView;

  private View linearSwitchToImmediateView;

  private View btnCancelView;

  @UiThread
  public FutureBookingDialogFragment_ViewBinding(FutureBookingDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw if the layout lacks the id, so every bound
    // view must exist in the dialog layout.
    target.mSingleDateTimePicker = Utils.findRequiredViewAsType(source, R.id.datetime_picker, "field 'mSingleDateTimePicker'", SingleDateAndTimePicker.class);
    view = Utils.findRequiredView(source, R.id.btn_action, "method 'actionButtonClicked'");
    btnActionView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap calls actionButtonClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_switch_to_immediate, "method 'switchToImmediate'");
    linearSwitchToImmediateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchToImmediate();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancelButtonClicked'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FutureBookingDialogFragment target = this.target;
    // Clearing target first makes a second unbind call fail here instead of clearing fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSingleDateTimePicker = null;

    btnActionView.setOnClickListener(null);
    btnActionView = null;
    linearSwitchToImmediateView.setOnClickListener(null);
    linearSwitchToImmediateView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
