/*
 * Assigns NavigationDrawerFragment's bound fields from views found under a given root and sets
 * them back to null on unbind, which may run only once.
 */
package com.galrevio.app.ui.book_trip;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrevio.app.R;
import com.galrevio.app.ui.custom.FontButton;
import com.galrevio.app.ui.custom.FontTextView;

public class NavigationDrawerFragment_ViewBinding implements Unbinder {
  private NavigationDrawerFragment target;

  @UiThread
  public NavigationDrawerFragment_ViewBinding(NavigationDrawerFragment target, View source) {
    this.target = target;

    target.mIvUser = Utils.findRequiredViewAsType(source, R.id.image_user, "field 'mIvUser'", ImageView.class);
    target.mTvEditProfile = Utils.findRequiredViewAsType(source, R.id.text_edit_profile, "field 'mTvEditProfile'", FontTextView.class);
    // The four menu rows are plain View fields, so they are looked up without a class check; the
    // image, text and button fields are also checked against their declared type.
    target.mPayment = Utils.findRequiredView(source, R.id.view_payment, "field 'mPayment'");
    target.mMyTrips = Utils.findRequiredView(source, R.id.view_my_trips, "field 'mMyTrips'");
    target.mFavouriteAddresses = Utils.findRequiredView(source, R.id.view_favourite, "field 'mFavouriteAddresses'");
    target.mSupport = Utils.findRequiredView(source, R.id.view_support, "field 'mSupport'");
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.text_user_name, "field 'mUserName'", FontTextView.class);
    target.mBtnLogout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'mBtnLogout'", FontButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationDrawerFragment target = this.target;
    // Fails on a second call, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, so the fragment holds no views after its view is torn down.
    target.mIvUser = null;
    target.mTvEditProfile = null;
    target.mPayment = null;
    target.mMyTrips = null;
    target.mFavouriteAddresses = null;
    target.mSupport = null;
    target.mUserName = null;
    target.mBtnLogout = null;
  }
}
