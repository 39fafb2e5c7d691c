/*
 * Turns a map position into a checked address for the address map screen, and reports analytics
 * events. getGoogleAddressDetail runs one reverse-geocode lookup at a time and keeps its
 * subscription in mDisposable, so a new lookup or detachView cancels the old one. The result is
 * stamped with the queried coordinates, converted, validated, and sent to the view either as a
 * detail or as an error. Without a network, it clears the selection and shows an error dialog
 * instead.
 */
package com.galrevio.app.ui.address_map;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.galrevio.app.R;
import com.galrevio.app.analytics.Analytics;
import com.galrevio.app.analytics.EventsKt;
import com.galrevio.app.data.DataManager;
import com.galrevio.app.data.model.google.address_details.GoogleAddress;
import com.galrevio.app.data.model.google.address_details.GoogleAddressDetail;
import com.galrevio.app.injection.FragmentContext;
import com.galrevio.app.ui.base.BasePresenter;
import com.galrevio.app.util.DialogFactory;
import com.galrevio.app.util.NetworkUtil;
import com.galrevio.app.util.RxUtil;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class AddressMapPresenter extends BasePresenter<AddressMapMvpView> {

    private Context mContext;
    private Disposable mDisposable;
    private DataManager mDataManager;

    @Inject
    AddressMapPresenter(@FragmentContext Context context,
                               DataManager dataManager) {
        mContext = context;
        mDataManager = dataManager;
    }

    @Override
    public void detachView() {
        RxUtil.dispose(mDisposable);
        super.detachView();
    }

    void getGoogleAddressDetail(LatLng latLng) {
        // Cancelling the previous lookup first means a slow old reply cannot overwrite the result
        // for the newer position.
        RxUtil.dispose(mDisposable);
        if (NetworkUtil.isNetworkConnected(mContext)) {
            mDisposable = mDataManager.getReverseGeocode(latLng)
                    .subscribe(
                            address -> {
                                // The view may have detached while the lookup ran; in that case
                                // the reply is dropped.
                                if (!isViewAttached()) {
                                    return;
                                }
                                // A max address line index of -1 means the address has no lines,
                                // which is treated like no result and reported with an empty
                                // string.
                                if (address != null && address.getMaxAddressLineIndex() > -1) {
                                    // The returned coordinates are replaced with the queried ones,
                                    // so the address matches the point that was looked up.
                                    address.setLatitude(latLng.latitude);
                                    address.setLongitude(latLng.longitude);
                                    GoogleAddress googleAddress = GoogleAddress.builder(address);

                                    if (GoogleAddress.isValidAddress(googleAddress)) {
                                        getMvpView().showSelectedAddress(
                                                GoogleAddressDetail.builder(googleAddress, getMvpView().getAddressType()));
                                    } else {
                                        getMvpView().showInvalidAddressError(googleAddress != null ? googleAddress.toString() : "");
                                    }
                                } else {
                                    getMvpView().showInvalidAddressError("");
                                }

                            },
                            throwable -> getMvpView().showInvalidAddressError(""),
                            () -> { }
                    );
        } else {
            getMvpView()
                    .showSelectedAddress(null);
            DialogFactory.createGenericErrorDialog(
                    mContext, mContext.getString(R.string.error_no_internet)).show();
        }
    }

    /**
     * Every event is filed under the "Create Order" category, with the caller's type and parameter
     * string.
     */
    public void trackEvent(String eventType,String parameters) {
        Analytics.INSTANCE.trackEvent(
                EventsKt.trackEvent("Create Order",
                        eventType
                        ,parameters));
    }
}
