/*
 * Callbacks that the trips presenter uses to drive the screen: replacing, appending or emptying
 * the list, showing an error, and removing a cancelled trip by position.
 */
package com.galrevio.app.ui.my_trips;

import com.galrevio.app.data.model.frogne.Trip;
import com.galrevio.app.ui.base.MvpView;

import java.util.List;

public interface MyTripsMvpView extends MvpView {

    void showTrips(List<Trip> trips);

    void showMoreTrips(List<Trip> trips);

    void showTripsEmpty();

    void hideTripsEmpty();

    void showError();

    /**
     * Receives the adapter position that was passed to the presenter's cancel call.
     */
    void showCancelTripSuccess(int position);
}
