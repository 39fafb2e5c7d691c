/*
 * Declares what a book-trip screen must offer to whatever drives it. It has setters that hand over
 * addresses, route data, prices, order ids and an upcoming trip, and draw calls for markers and
 * the route. It has show and hide pairs for panels, labels, buttons, tooltips and error messages,
 * plus a few queries that read back the map, the pickup position and the vehicle marker map. It
 * extends MvpView and overrides its two result animations.
 */
package com.galrevio.app.ui.book_trip;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.galrevio.app.data.model.frogne.ApiError;
import com.galrevio.app.data.model.frogne.OrderId;
import com.galrevio.app.data.model.frogne.Price;
import com.galrevio.app.data.model.frogne.Trip;
import com.galrevio.app.data.model.google.address_details.GoogleAddress;
import com.galrevio.app.data.model.google.address_details.GoogleAddressDetail;
import com.galrevio.app.data.model.google.google_directions.Route;
import com.galrevio.app.data.model.google.google_directions.Step;
import com.galrevio.app.ui.base.MvpView;

import java.util.List;
import java.util.Map;

public interface BookTripMvpView extends MvpView {

    void setNavigationDrawer();

    void setFromToMarkersBounds();

    /**
     * Pickup, destination and via each have a setter taking a GoogleAddress, a show method taking
     * the address text, and a show-empty method for when there is no address.
     */
    void setPickupAddress(GoogleAddress googleAddress);

    void setDestinationAddress(GoogleAddress googleAddress);

    void setViaAddress(GoogleAddress googleAddress);

    void address(GoogleAddressDetail googleAddressDetail);

    void setRoute(Route route);

    void drawFromMarker();

    void drawViaMarker();

    void drawToMarker();

    /**
     * The route can be drawn from a single string or from a list of direction steps.
     */
    void drawRoute(String route);

    void drawRouteFromSteps(List<Step> steps);

    void setPriceDetails(Price priceDetails);

    void setOrderCreateId(OrderId orderCreateId);

    void setPickupTime(int pickupTime);

    void showPickupAddress(String pickupAddress);

    void showDestinationAddress(String destinationAddress);

    void showViaAddress(String viaAddress);

    void showPickupAddressEmpty();

    void showDestinationAddressEmpty();

    void showViaAddressEmpty();

    void showPriceUpdateSuccess();

    /**
     * Price-update failure carries an ApiError, while order-create failure takes no argument.
     */
    void showPriceUpdateFailed(ApiError apiError);

    void showOrderCreateSuccess(OrderId orderId);

    void showOrderCreateFailed();

    void showProgressDialog(int type);

    void showBookingOptions();

    void hideBookingOptions();

    void showBookingDetailsPanel();

    void hideBookingDetailsPanel();

    void showCancelOrderSuccess();

    void showEditUpcomingTrip(Trip upcomingTrip);

    void showToolbarLogo();

    void hideToolbarLogo();

    void requestRoute(boolean showOnlyGaps);

    void setUpcomingTrip(Trip upcomingTrip);

    void showUpcomingTripToolTip();

    void showUpcomingTripButton();

    void hideDestinationFields();

    void showDestinationFields();

    /**
     * The screen holds the vehicle marker map. Callers hand it over here and read it back with
     * getVehicleMarkerList, so both sides work on whatever map was last set.
     */
    void setVehicleMarkerList(Map<String, Marker> vehicleMarkerList);

    Map<String, Marker> getVehicleMarkerList();

    /**
     * Lets the caller read the current pickup position from the screen instead of keeping its own
     * copy.
     */
    LatLng getPickupLatLng();

    void showBookingType();

    void showFindingNearbyVehicles();

    void showBookingButtons();

    void hideBookingButtons();

    void showDurationInToolbar();

    void hideDurationInToolbar();

    void showApiErrorDialog();

    void showNoDispatchZoneError();

    void showErrorPopup(String text);

    void hideErrorPopup();

    void showBridgeTollDialog();

    void showCampaignToolTip();

    void showSlideButtonLoading();

    void showSlideButtonError();

    void showOrderModifyFailed();
    
    void showSelectedPaymentInfo();

    boolean isDisplayVehicles();

    void updateCampaignView();

    /**
     * Exposes the map itself, so callers can add or remove markers directly.
     */
    GoogleMap getGoogleMap();

    void clearVehicleMarkersFromMap(boolean isRemove);

    void showNoNearbyCarsError();

    void clearUpcomingTrip();

    void showFromToLabels();

    void hideFromToLabels();

    void showFutureBookingProgress();

    void showOrderModifySuccess();

    void showPickupTimeError();

    void setApiError(ApiError apiError);

    void showPickupAddressError();

    /**
     * Redeclared from the parent contract, so both result animations are part of this screen's
     * contract too.
     */
    @Override
    void showSuccessAnimation();

    @Override
    void showFailedAnimation();

    void showLogoutSuccess();

    /**
     * onlyRoute requests the route again; otherwise the active campaign is fetched. The other two
     * flags are stored for the next route.
     */
    void update(boolean onlyRoute, boolean swapToCampaign, boolean isDeepLink);

    void onMapTouched();

    void onMapTouchReleased();

    void resetScreen();
}
