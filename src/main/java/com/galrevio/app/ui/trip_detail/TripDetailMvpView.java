/*
 * Screen operations for the trip receipt. The presenter calls all of them except showDriverImage,
 * which the activity calls itself.
 */
package com.galrevio.app.ui.trip_detail;

import com.galrevio.app.data.model.frogne.Trip;
import com.galrevio.app.ui.base.MvpView;

public interface TripDetailMvpView extends MvpView {

    void showOrderDetail(Trip tripDetail);

    void showDriverImage(String image);

    void drawMapContent();

    void showRouteOnMap(String polyline);

    void showDisabledCounter();
}
