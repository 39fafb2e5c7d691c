/*
 * Defines what the address map screen offers its presenter: reporting address validity and type,
 * showing a chosen address or an invalid-address error, and reacting to map touches.
 */
package com.galrevio.app.ui.address_map;

import androidx.annotation.Nullable;

import com.galrevio.app.data.model.google.address_details.GoogleAddressDetail;
import com.galrevio.app.ui.base.MvpView;

public interface AddressMapMvpView extends MvpView {

    boolean isValidAddress ();

    void showSelectedAddress(@Nullable GoogleAddressDetail googleAddressDetail);

    void showInvalidAddressError(String address);

    void selectedAddress(GoogleAddressDetail googleAddressDetail);

    String getAddressType();

    void onMapTouched();

    void onMapTouchReleased();

    void showAddressTypeIcon();
}
