/*
 * ButterKnife binding for SearchAddressVH. The constructor finds the icon and both text views by
 * id in the row view and stores them in the holder, and unbind clears them again.
 */
package com.galrevio.app.ui.search_address;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrevio.app.R;
import com.galrevio.app.ui.custom.FontTextView;

public class SearchAddressVH_ViewBinding implements Unbinder {
  private SearchAddressVH target;

  @UiThread
  public SearchAddressVH_ViewBinding(SearchAddressVH target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, so the row
    // layout must contain all three.
    target.mAddressIcon = Utils.findRequiredViewAsType(source, R.id.icon_address, "field 'mAddressIcon'", ImageView.class);
    target.mAddressDescription = Utils.findRequiredViewAsType(source, R.id.text_address_description, "field 'mAddressDescription'", FontTextView.class);
    target.mAddressSecondaryText = Utils.findRequiredViewAsType(source, R.id.text_address_subtitle, "field 'mAddressSecondaryText'", FontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAddressVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw instead of running twice.
    this.target = null;

    target.mAddressIcon = null;
    target.mAddressDescription = null;
    target.mAddressSecondaryText = null;
  }
}
