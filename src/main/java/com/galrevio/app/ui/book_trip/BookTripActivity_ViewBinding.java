/*
 * Connects the book-trip layout to a BookTripActivity. The constructor resolves 21 views into the
 * activity's fields, then attaches debounced click listeners to three more views that call
 * toolbarCalendarClicked, upcomingOrderButtonClicked and campaignClicked. Those three views are
 * kept in this object's own fields, because the activity has no field for them and unbind must
 * detach their listeners. unbind nulls every bound field, removes the listeners, and works only
 * once per instance.
 */
package com.galrevio.app.ui.book_trip;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galrevio.app.R;
import com.galrevio.app.ui.custom.FontTextView;
import com.jalledor.widget.JalleDor;

public class BookTripActivity_ViewBinding implements Unbinder {
  private BookTripActivity target;

  /**
   * Held only so that unbind can remove this view's click listener.
   */
  private View icToolbarCalendar;

  private View imageUpcomingOrder;

  private View icToolbarCampaign;

  @UiThread
  public BookTripActivity_ViewBinding(BookTripActivity target) {
    // Resolves views from the window's decor view, so it must run after the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookTripActivity_ViewBinding(final BookTripActivity target, View source) {
    // target is declared final because the anonymous listeners below capture this parameter, not
    // this.target. So after unbind, the listeners themselves must be removed; nulling this.target
    // alone would not stop them.
    this.target = target;

    // Reused for the three click bindings. Each result is copied into its own field before the
    // next lookup overwrites it.
    View view;
    // Each lookup throws if the id is absent or the view is not of the given class. The quoted
    // string names the field in that error.
    target.mIvMenuIcon = Utils.findRequiredViewAsType(source, R.id.image_menu_icon, "field 'mIvMenuIcon'", ImageView.class);
    target.mTvFromAddress = Utils.findRequiredViewAsType(source, R.id.text_from_address, "field 'mTvFromAddress'", FontTextView.class);
    target.mTvToAddress = Utils.findRequiredViewAsType(source, R.id.text_to_address, "field 'mTvToAddress'", FontTextView.class);
    target.mTvViaAddress = Utils.findRequiredViewAsType(source, R.id.text_via_address, "field 'mTvViaAddress'", FontTextView.class);
    target.mTvPriceDetails = Utils.findRequiredViewAsType(source, R.id.text_price_details, "field 'mTvPriceDetails'", FontTextView.class);
    target.mTvBookingOptions = Utils.findRequiredViewAsType(source, R.id.text_booking_options, "field 'mTvBookingOptions'", FontTextView.class);
    target.mTvErrorPopupTitle = Utils.findRequiredViewAsType(source, R.id.text_error_title, "field 'mTvErrorPopupTitle'", FontTextView.class);
    target.mLlBookingOptions = Utils.findRequiredViewAsType(source, R.id.linear_booking_options, "field 'mLlBookingOptions'", LinearLayout.class);
    target.mLlFromAddress = Utils.findRequiredViewAsType(source, R.id.ll_from_address, "field 'mLlFromAddress'", LinearLayout.class);
    target.mLlToAddress = Utils.findRequiredViewAsType(source, R.id.ll_to_address, "field 'mLlToAddress'", LinearLayout.class);
    target.mRlViaAddress = Utils.findRequiredViewAsType(source, R.id.layout_via_address, "field 'mRlViaAddress'", RelativeLayout.class);
    target.mLlChooseCard = Utils.findRequiredViewAsType(source, R.id.linear_choose_card, "field 'mLlChooseCard'", LinearLayout.class);
    target.mBookingImmediate = Utils.findRequiredViewAsType(source, R.id.linear_booking_immediate, "field 'mBookingImmediate'", LinearLayout.class);
    target.mBookingDetails = Utils.findRequiredViewAsType(source, R.id.linear_booking_details, "field 'mBookingDetails'", LinearLayout.class);
    target.mLlErrorPopup = Utils.findRequiredViewAsType(source, R.id.layout_error_popup, "field 'mLlErrorPopup'", LinearLayout.class);
    target.mIvMyLocation = Utils.findRequiredViewAsType(source, R.id.image_my_location, "field 'mIvMyLocation'", FloatingActionButton.class);
    target.mIvMarkerCenter = Utils.findRequiredViewAsType(source, R.id.image_marker_center, "field 'mIvMarkerCenter'", ImageView.class);
    target.mIvResetScreen = Utils.findRequiredViewAsType(source, R.id.image_reset, "field 'mIvResetScreen'", FloatingActionButton.class);
    target.mJalleDor = Utils.findRequiredViewAsType(source, R.id.jalledor, "field 'mJalleDor'", JalleDor.class);
    target.mSpinKitProgress = Utils.findRequiredViewAsType(source, R.id.spinkit_progress, "field 'mSpinKitProgress'", SpinKitView.class);
    target.mIvDeleteVia = Utils.findRequiredViewAsType(source, R.id.image_delete_via, "field 'mIvDeleteVia'", ImageView.class);
    // Untyped lookup, because only View.setOnClickListener is needed here. The string names the
    // handler method for the error message.
    view = Utils.findRequiredView(source, R.id.ic_toolbar_calendar, "method 'toolbarCalendarClicked'");
    icToolbarCalendar = view;
    // DebouncingOnClickListener drops clicks that follow too closely, so a rapid double tap runs
    // the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolbarCalendarClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_upcoming_order, "method 'upcomingOrderButtonClicked'");
    imageUpcomingOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upcomingOrderButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_toolbar_campaign, "method 'campaignClicked'");
    icToolbarCampaign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.campaignClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookTripActivity target = this.target;
    // Guards against a second unbind, which would otherwise null already-cleared fields and fail
    // on the listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the view references means that any activity code that reads these fields after
    // unbind gets null.
    target.mIvMenuIcon = null;
    target.mTvFromAddress = null;
    target.mTvToAddress = null;
    target.mTvViaAddress = null;
    target.mTvPriceDetails = null;
    target.mTvBookingOptions = null;
    target.mTvErrorPopupTitle = null;
    target.mLlBookingOptions = null;
    target.mLlFromAddress = null;
    target.mLlToAddress = null;
    target.mRlViaAddress = null;
    target.mLlChooseCard = null;
    target.mBookingImmediate = null;
    target.mBookingDetails = null;
    target.mLlErrorPopup = null;
    target.mIvMyLocation = null;
    target.mIvMarkerCenter = null;
    target.mIvResetScreen = null;
    target.mJalleDor = null;
    target.mSpinKitProgress = null;
    target.mIvDeleteVia = null;

    // The listeners reference the activity, so they are detached before the view fields are
    // dropped. Otherwise a later click on a still-attached view would call into the activity.
    icToolbarCalendar.setOnClickListener(null);
    icToolbarCalendar = null;
    imageUpcomingOrder.setOnClickListener(null);
    imageUpcomingOrder = null;
    icToolbarCampaign.setOnClickListener(null);
    icToolbarCampaign = null;
  }
}
