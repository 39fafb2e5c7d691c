/*
 * Binds the address map fragment's view fields to children of a given root view, and clears them
 * again. The constructor looks up each view by resource id and casts it to the field's type.
 * unbind nulls the same fields and may run only once per binding, because a second call finds no
 * target and throws.
 */
package com.galrevio.app.ui.address_map;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galrevio.app.R;
import com.galrevio.app.ui.custom.FontButton;
import com.galrevio.app.ui.custom.FontTextView;

public class AddressMapFragment_ViewBinding implements Unbinder {
  private AddressMapFragment target;

  @UiThread
  public AddressMapFragment_ViewBinding(AddressMapFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view has another
    // type; the quoted field name appears in that error message.
    target.mTvSelectedAddress = Utils.findRequiredViewAsType(source, R.id.text_selected_address, "field 'mTvSelectedAddress'", FontTextView.class);
    target.mIvMarkerCenter = Utils.findRequiredViewAsType(source, R.id.image_marker_center, "field 'mIvMarkerCenter'", ImageView.class);
    target.mSpinKitView = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'mSpinKitView'", SpinKitView.class);
    target.mBtnAddAddress = Utils.findRequiredViewAsType(source, R.id.btn_add_address, "field 'mBtnAddAddress'", FontButton.class);
    target.mIvMyLocation = Utils.findRequiredViewAsType(source, R.id.image_my_location, "field 'mIvMyLocation'", FloatingActionButton.class);
    target.mIvAddressTypeIcon = Utils.findRequiredViewAsType(source, R.id.image_address_type_icon, "field 'mIvAddressTypeIcon'", ImageView.class);
    target.mLlErrorPopup = Utils.findRequiredViewAsType(source, R.id.layout_error_popup, "field 'mLlErrorPopup'", LinearLayout.class);
    target.mTvErrorPopupTitle = Utils.findRequiredViewAsType(source, R.id.text_error_title, "field 'mTvErrorPopupTitle'", FontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressMapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call hit the check above, so the bindings
    // cannot be cleared twice.
    this.target = null;

    target.mTvSelectedAddress = null;
    target.mIvMarkerCenter = null;
    target.mSpinKitView = null;
    target.mBtnAddAddress = null;
    target.mIvMyLocation = null;
    target.mIvAddressTypeIcon = null;
    target.mLlErrorPopup = null;
    target.mTvErrorPopupTitle = null;
  }
}
