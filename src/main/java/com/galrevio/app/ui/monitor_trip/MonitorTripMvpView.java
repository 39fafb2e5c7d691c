/*
 * Screen contract for monitoring one trip, implemented by the view that MonitorTripPresenter
 * drives. The presenter shown calls only showTripDetails, onTripCanceled, showSendMessageSuccess,
 * onSocketResult, updateTripTime and calcTripTime. The other methods (view toggles, per-status
 * handlers and map drawing) are not called by that presenter.
 */
package com.galrevio.app.ui.monitor_trip;

import com.google.android.gms.maps.model.LatLng;
import com.galrevio.app.data.model.frogne.Order;
import com.galrevio.app.data.model.frogne.Trip;
import com.galrevio.app.data.model.google.google_directions.Route;
import com.galrevio.app.ui.base.MvpView;

public interface MonitorTripMvpView extends MvpView {

    void initViews();

    void hideTripDispatchedViews();

    void hideTripOngoingViews();

    void showTripDispatchedViews();

    void showTripOngoingViews();

    void showTripCompletedViews();

    void showTripDetails(Trip tripDetails);

    void showTripInfo(Order order);

    /**
     * Called on the UI thread with each Order parsed from a monitor-socket frame. The presenter
     * reaches the UI thread by casting the view to MonitorTripActivity.
     */
    void onSocketResult(Order order);

    void onTripDispatched(Order order);

    void onTripOngoing(Order order);

    void onTripCompleted(Order order);

    void onTripCanceled();

    void showDriverImage(int driverId);

    void drawFromAddressMarker();

    void drawViaAddressMarker();

    void drawToAddressMarker();

    void updateMapView(LatLng driverLatLng, LatLng destinationLatLng, int viewHeight);

    void setMessageButtonEnabled();

    void setMessageButtonDisabled();

    void showSendMessageSuccess();

    void openCancelTripDialog();

    /**
     * Called only with a non-null route from a directions lookup, and only while the view is
     * attached.
     */
    void updateTripTime(Route route);

    /**
     * Invoked once per minute on the main thread while the presenter's update timer is running.
     */
    void calcTripTime();

    void showFinalReceipt();
}
