/*
 * Runs the trip-booking screen's background work and reports each result to the attached
 * BookTripMvpView. Nearby vehicles come over a websocket: replies are parsed, redrawn as rotated
 * car markers, and the first vehicle can trigger a Directions request that turns into a pickup
 * ETA. Pickup and destination addresses come from a cached lookup or reverse geocoding, routes
 * from the Directions service, and prices, order creation, modification and cancellation from
 * DataManager. Each Disposable field holds the latest subscription of one request kind, and the
 * calcNearbyCarDistance flag links monitoring and the refresh timer to the ETA calculation.
 * Offline cases are caught before any request starts and shown as a dialog, an empty state or a
 * failed animation.
 */
package com.galrevio.app.ui.book_trip;

import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.AsyncHttpRequest;
import com.koushikdutta.async.http.Headers;
import com.koushikdutta.async.http.WebSocket;
import com.galrevio.app.R;
import com.galrevio.app.analytics.Analytics;
import com.galrevio.app.analytics.EventsKt;
import com.galrevio.app.data.DataManager;
import com.galrevio.app.data.model.frogne.AccessToken;
import com.galrevio.app.data.model.frogne.ApiError;
import com.galrevio.app.data.model.frogne.Campaign;
import com.galrevio.app.data.model.frogne.OrderId;
import com.galrevio.app.data.model.frogne.UserProfile;
import com.galrevio.app.data.model.frogne.Vehicle;
import com.galrevio.app.data.model.google.address_details.GoogleAddress;
import com.galrevio.app.data.model.google.address_details.GoogleAddressDetail;
import com.galrevio.app.data.model.google.google_directions.Leg;
import com.galrevio.app.data.model.google.google_directions.Route;
import com.galrevio.app.data.model.moove.MooveCreateOrder;
import com.galrevio.app.injection.ActivityContext;
import com.galrevio.app.ui.base.BaseActivity;
import com.galrevio.app.ui.base.BasePresenter;
import com.galrevio.app.ui.common.enums.BookingType;
import com.galrevio.app.util.DateTimeUtil;
import com.galrevio.app.util.DialogFactory;
import com.galrevio.app.util.ErrorUtil;
import com.galrevio.app.util.MooveUtilKt;
import com.galrevio.app.util.NetworkUtil;
import com.galrevio.app.util.NumberUtil;
import com.galrevio.app.util.RxUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Many response callbacks check isViewAttached before calling the view, because a reply can arrive
 * after detachView has run.
 */
public class BookTripPresenter extends BasePresenter<BookTripMvpView> {

    /**
     * Activity context, used for connectivity checks, auth and user-agent headers, dialogs, string
     * resources and error parsing.
     */
    private Context mContext;
    private DataManager mDataManager;
    /**
     * Each of these fields belongs to one request kind. The method that starts that request passes
     * the old value to RxUtil.dispose before storing the new subscription, and detachView disposes
     * all seven.
     */
    private Disposable mPickupAddressDisposable;
    private Disposable mDirectionsDisposable;
    private Disposable mPriceQueryDisposable;
    private Disposable mCreateOrderDisposable;
    private Disposable mModifyOrderDisposable;
    private Disposable mUpdateTimerDisposable;
    private Disposable mNearbyVehiclesDisposable;
    /**
     * Pending or open nearby-vehicle socket. monitorNearbyVehicles reuses it while it is open and
     * sets it to null after any exception, so the next call opens a fresh socket.
     */
    private Future<WebSocket> mWebSocket;
    private boolean mIsVehicleMarkerListUpdating = false;
    /**
     * Read once, in the constructor, from AppConfig.
     */
    private String mNearbyVehiclesEndpoint;
    /**
     * True means the next non-empty vehicle list should start a pickup-time calculation. It is set
     * by monitorNearbyVehicles on its worker thread and by the timer tick, and cleared inside
     * updateVehicleList. That cross-thread use is why it is atomic.
     */
    private final AtomicBoolean calcNearbyCarDistance = new AtomicBoolean(true);
    /**
     * Gson needs the full generic type to build Vehicle elements, because ArrayList.class alone
     * would lose the element type to erasure.
     */
    private Type mVehicleListType;

    @Inject
    BookTripPresenter(@ActivityContext Context context, DataManager dataManager) {
        mContext = context;
        mDataManager = dataManager;
        mNearbyVehiclesEndpoint = com.galrevio.app.AppConfig.NEARBY_VEHICLES_URL;
        // The anonymous TypeToken subclass captures ArrayList<Vehicle> in its generic superclass,
        // where getType can read it.
        mVehicleListType = new TypeToken<ArrayList<Vehicle>>() {
        }.getType();
    }

    /**
     * The view is detached before the subscriptions are disposed. The nearby-vehicle socket is not
     * touched here; stopNearbyVehicleMonitoring closes it.
     */
    @Override
    public void detachView() {
        super.detachView();
        // If any dispose throws, the exception is printed, the remaining disposes in the block are
        // skipped, and nothing propagates out of detachView.
        try {
            RxUtil.dispose(mPickupAddressDisposable);
            RxUtil.dispose(mDirectionsDisposable);
            RxUtil.dispose(mPriceQueryDisposable);
            RxUtil.dispose(mCreateOrderDisposable);
            RxUtil.dispose(mModifyOrderDisposable);
            RxUtil.dispose(mUpdateTimerDisposable);
            RxUtil.dispose(mNearbyVehiclesDisposable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** ------------------------------
     * Nearby Vehicles
     * ------------------------------- */

    void monitorNearbyVehicles(final LatLng center, final List<String> vehicleTypes, final boolean closeAfter) {
        // When offline, an empty list goes through updateVehicleList, which clears the markers and
        // sets the pickup time to 0 instead of opening a socket.
        if (!NetworkUtil.isNetworkConnected(mContext)) {
            updateVehicleList(Collections.<Vehicle>emptyList());
            return;
        }
        // The work runs on a new thread because mWebSocket.get() waits for the socket future to
        // complete, and the calling thread must not block.
        new Thread(() -> {
            // Removes "CY" before joining the list. For example, ["SD","CY","VAN"] becomes
            // "SD,VAN". A null list gives "", which leaves the attributes field out of the
            // request.
            final List<String> vehicleTypeList = new ArrayList<>();
            if (vehicleTypes != null) {
                for (int i = 0; i < vehicleTypes.size(); i++) {
                    if (!vehicleTypes.get(i).equals("CY")) {
                        vehicleTypeList.add(vehicleTypes.get(i));
                    }
                }
            }
            final String vehicleTypeOptions = TextUtils.join(",", vehicleTypeList);
            try {
                // Re-armed on every call, so the first vehicle list that arrives after a new
                // center or filter recomputes the ETA.
                calcNearbyCarDistance.set(true);
                // Waits for the future. Any exception from get() or isOpen falls into the catch
                // below, which resets mWebSocket.
                if (mWebSocket != null && mWebSocket.get().isOpen()) {
                    // Reuse the socket while it is still open.
                    requestNearbyVehicles(mWebSocket.get(), center, vehicleTypeOptions);
                } else {
                    // The socket is opened with the user's authorization token and the app user
                    // agent as request headers.
                    Headers headers = new Headers();
                    headers.add("Authorization", AccessToken.getAuthorizationToken(mContext));
                    headers.add("User-Agent", MooveUtilKt.getUserAgent(mContext));
                    AsyncHttpRequest request = new AsyncHttpRequest(
                            Uri.parse(mNearbyVehiclesEndpoint),
                            "GET",
                            headers);
                    // Stores the future right away, so a call made while the connection is still
                    // pending sees a non-null mWebSocket and waits on it. A connection error is
                    // printed in the callback and no request is sent.
                    mWebSocket = AsyncHttpClient.getDefaultInstance().websocket(request, "http", (ex, webSocket) -> {
                        if (ex != null) {
                            ex.printStackTrace();
                            return;
                        }
                        requestNearbyVehicles(webSocket, center, vehicleTypeOptions);
                        // With closeAfter set, the socket is closed once the reply to the single
                        // request has been handled.
                        if (closeAfter) {
                            // This works only because requestNearbyVehicles has already set its
                            // handler. getStringCallback returns that handler, and the wrapper
                            // calls it before closing. The wrapper is added only when a new socket
                            // is opened, not when an open one is reused.
                            WebSocket.StringCallback reply = webSocket.getStringCallback();
                            webSocket.setStringCallback(s -> {
                                reply.onStringAvailable(s);
                                webSocket.close();
                            });
                        }
                    });
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(ex);
                // We got an error. Let's start from scratch.
                mWebSocket = null;
            }
        }).start();
    }

    /**
     * Sends one request, then replaces the socket's string callback. Every later message on the
     * socket, including replies to earlier requests, goes through this handler. A message can
     * carry a dispatchZone flag, a vehicles array, or both, and each part is handled separately.
     */
    private void requestNearbyVehicles(@NonNull WebSocket webSocket, LatLng center, String vehicleTypeOptions) {
        //Query for nearby vehicles
        Timber.i("Nearby Vehicles: " + center);
        // If building the JSON failed, getJsonStringForNearbyRequest returns "" and that empty
        // text is sent.
        webSocket.send(getJsonStringForNearbyRequest(center, vehicleTypeOptions));
        webSocket.setStringCallback(s -> {
            Timber.i("Nearby Vehicles: " + s);
            try {
                // The reply is parsed on the socket's callback thread. Malformed JSON and
                // null-pointer failures are caught and printed below, so the socket keeps running.
                JSONObject jsonString = new JSONObject(s);
                if (jsonString.has("dispatchZone")) {
                    // A false flag shows the no-dispatch-zone error and clears the vehicles on the
                    // UI thread. The cast assumes the view is a BaseActivity.
                    if (!jsonString.getBoolean("dispatchZone")) {
                        ((BaseActivity)getMvpView())
                                .runOnUiThread(() -> {
                                    getMvpView().showNoDispatchZoneError();
                                    updateVehicleList(Collections.<Vehicle>emptyList());
                                });
                    }
                }
                if (jsonString.has("vehicles")) {
                    JSONArray vehiclesJsonArray = jsonString.getJSONArray("vehicles");
                    // Parsing happens off the UI thread. Only the marker update is posted to the
                    // activity.
                    final List<Vehicle> vehicles = new Gson().fromJson(vehiclesJsonArray.toString(), mVehicleListType);
                    ((BaseActivity)getMvpView())
                            .runOnUiThread(() -> {
                                // The flag is read when the runnable runs on the UI thread, not
                                // when the reply arrives. A list that reaches this point while a
                                // rebuild is in progress is dropped, not queued.
                                if (!mIsVehicleMarkerListUpdating) {
                                    updateVehicleList(vehicles);
                                }
                            });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * get() can block until a pending connection completes. Interruption or a failed connection is
     * printed and leaves the socket as it is.
     */
    void stopNearbyVehicleMonitoring() {
        try {
            if (mWebSocket != null && mWebSocket.get().isOpen()) {
                mWebSocket.get().close();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the request body. For center (1.5, 2.5) and filter "SD,VAN" the object holds center
     * [1.5,2.5] and attributes "SD,VAN". An empty filter leaves attributes out. filter must not be
     * null, because isEmpty is called on it.
     */
    private String getJsonStringForNearbyRequest(LatLng center, String filter) {
        try {
            JSONObject request = new JSONObject();

            // Add the center point to our request.
            JSONArray centerJson = new JSONArray();
            centerJson.put(center.latitude);
            centerJson.put(center.longitude);
            request.put("center", centerJson);

            // Add vehicle type filter (if necessary).
            if (!filter.isEmpty()) {
                request.put("attributes", filter);
            }
            Timber.i("Nearby Request: " + request.toString());
            return request.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Rebuilds every vehicle marker from scratch and uses the previous marker map only to choose
     * each marker's rotation. Markers are drawn only when the view reports isDisplayVehicles, but
     * the ETA step below still runs when they are hidden.
     */
    private void updateVehicleList(List<Vehicle> vehicles) {
        try {
            // Returns before the flag is set. The finally block still clears it, which is
            // harmless.
            if (!isViewAttached()) return;
            // While the markers are being rebuilt, socket callbacks skip updateVehicleList, so two
            // lists are never drawn over each other. The flag is cleared in the finally block.
            mIsVehicleMarkerListUpdating = true;
            getMvpView().clearVehicleMarkersFromMap(false);
            if (vehicles != null && vehicles.size() > 0) {
                if (getMvpView().isDisplayVehicles()) {
                    // The new map replaces the view's marker map as a whole, so vehicles missing
                    // from this list lose their entries.
                    Map<String, Marker> vehicleMarkerList = new HashMap<>();
                    Map<String, Marker> markerResources = getMvpView().getVehicleMarkerList();
                    // Declared outside the loop. A vehicle with no previous marker reuses the
                    // rotation of the vehicle before it in the list, and the first such vehicle
                    // gets 0.
                    float lastRotation = 0.0f;
                    for (Vehicle vehicle : vehicles) {
                        // Previous markers are matched by vehicle id, which gives the last drawn
                        // position for this vehicle.
                        Marker vehicleMarker = markerResources.get(vehicle.getId());
                        if (vehicleMarker != null) {
                            Location vehicleLocation = new Location("");
                            vehicleLocation.setLatitude(vehicleMarker.getPosition().latitude);
                            vehicleLocation.setLongitude(vehicleMarker.getPosition().longitude);

                            // If the vehicle has moved, rotate accordingly.
                            if (vehicle.compare(vehicleLocation)) {
                                // bearingTo gives the direction in degrees east of true north,
                                // from the old marker position to the vehicle's new location.
                                lastRotation = vehicleLocation.bearingTo(vehicle.getLocation());
                            } else {
                                // Otherwise, lets make sure we use how we were already facing.
                                lastRotation = vehicleMarker.getRotation();
                            }
                        }
                        // Each new marker uses the vehicle's reported position and the rotation
                        // chosen above.
                        Marker marker = getMvpView().getGoogleMap().addMarker(new MarkerOptions()
                                .position(vehicle.getLocationLatLng())
                                .rotation(lastRotation)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_car)));
                        vehicleMarkerList.put(vehicle.getId(), marker);
                    }
                    getMvpView().setVehicleMarkerList(vehicleMarkerList);
                }
                // Reading and clearing the flag here means only the first non-empty list after it
                // is armed starts an ETA request. The request uses the first vehicle in that list.
                if (calcNearbyCarDistance.get()) {
                    calcNearbyCarDistance.set(false);
                    // Calculate the new ETA for the closest vehicle to the pin.
                    calcPickupTime(vehicles.get(0).getLocationLatLng());
                }
            } else {
                // An empty or null list shows a pickup time of 0 and leaves the map with no
                // vehicle markers.
                getMvpView().setPickupTime(0);
            }
        } catch (Exception e) {
            // Any failure during the rebuild is logged to Crashlytics, and the finally block still
            // clears the updating flag.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        } finally {
            mIsVehicleMarkerListUpdating = false;
        }
    }

    /**
     * Asks for the driving time from a vehicle to the pickup pin, leaving now, with the best_guess
     * traffic model. The result is shown as minutes plus two, with a minimum of 8. A missing route
     * or a request error shows 0.
     */
    private void calcPickupTime(@NonNull LatLng origin) {
        // Disposes the earlier ETA request before the view check, so a stale result cannot arrive
        // even when this call returns early.
        RxUtil.dispose(mNearbyVehiclesDisposable);
        if (!isViewAttached()) return;
        getMvpView().showFindingNearbyVehicles();
        // Both points are sent as "lat,lng" text. For example, (1.5, 2.5) becomes "1.5,2.5".
        String originAddress =
                origin.latitude + ","
                + origin.longitude;
        String destinationAddress =
                getMvpView().getPickupLatLng().latitude + ","
                + getMvpView().getPickupLatLng().longitude;
        mNearbyVehiclesDisposable = mDataManager
                .getDirections(
                        originAddress,
                        destinationAddress,
                        null,
                        DateTime.now().getMillis() / 1000L,
                        "best_guess")
                .subscribe(routes -> {
                    if (!isViewAttached()) return;
                    int duration;
                    Route route = routes.getRoute();
                    if (route != null) {
                        // The leg duration arrives in seconds and is turned into whole minutes,
                        // then padded by 2. For example, if the conversion gives 5, the result is
                        // 7, which is raised to 8; if it gives 12, the result is 14.
                        duration = NumberUtil.secondsToMinutesInt(route.getLeg().getDuration().getValue());
                        duration = duration + 2;
                        if (duration < 8) {
                            duration = 8;
                        }
                        getMvpView().setPickupTime(duration);
                    } else {
                        // Failed to get a pickup time
                        getMvpView().setPickupTime(0);
                    }
                }, e -> {
                    if (!isViewAttached()) return;
                    // Failed to get a pickup time
                    getMvpView().setPickupTime(0);
                });

    }

    /** ------------------------------
     * Geocode and Directions
     * ------------------------------- */

    void getAddressForPickup(LatLng latLng) {
        // A nearby address from DataManager is used first, which avoids a network call. Otherwise
        // the pin is reverse geocoded.
        GoogleAddress nearbyAddress = mDataManager.getNearbyAddress(latLng);
        if (nearbyAddress != null) {
            getMvpView().setPickupAddress(nearbyAddress);
            getMvpView().showPickupAddress(nearbyAddress.toString());
        } else {
            // Disposes the earlier lookup, so a slow reply for an old pin cannot overwrite the new
            // one.
            RxUtil.dispose(mPickupAddressDisposable);
            if (NetworkUtil.isNetworkConnected(mContext)) {
                mPickupAddressDisposable = mDataManager
                        .getReverseGeocode(latLng)
                        .subscribe(address -> {
                            if (!isViewAttached()) return;
                            // The result must be non-null with a maximum address line index of 0
                            // or more before it is turned into a GoogleAddress.
                            if (address != null && address.getMaxAddressLineIndex() > -1) {
                                // The geocoder's result gets the pin's coordinates, so the pickup
                                // keeps the position the user chose.
                                address.setLatitude(latLng.latitude);
                                address.setLongitude(latLng.longitude);
                                GoogleAddress googleAddress = GoogleAddress.builder(address);
                                // A built address that fails isValidAddress shows the same error
                                // as an empty result.
                                if (GoogleAddress.isValidAddress(googleAddress)){
                                    getMvpView().setPickupAddress(googleAddress);
                                    getMvpView().showPickupAddress(googleAddress.toString());
                                } else {
                                    getMvpView().showPickupAddressError();
                                }
                            } else {
                                getMvpView().showPickupAddressError();
                            }
                        }, e -> {
                            getMvpView().showPickupAddressError();
                        }, () -> {

                        });
            } else {
                // When offline, the pickup field is emptied and the no-internet dialog is shown.
                getMvpView().showPickupAddressEmpty();
                showNoInternetConnectionError();
            }
        }
    }

    /**
     * Reverse geocodes both coordinate strings in parallel. zip emits once, when both replies are
     * in. If either request fails, the empty error handler runs and the view is not changed.
     */
    void getReverseGeocode(String originAddress, String destinationAddress) {
        if (NetworkUtil.isNetworkConnected(mContext)) {
            Observable.zip(
                    mDataManager.getReverseGeocode("latlng", originAddress),
                    mDataManager.getReverseGeocode("latlng", destinationAddress),
                    Pair::new
            ).subscribe(googlePlaceAddressPair -> {
                if (!isViewAttached()) {
                    return;
                }
                // Both replies need at least one address. Otherwise the pickup shows an error and
                // the destination is cleared.
                if (googlePlaceAddressPair.first.getAddresses() != null && googlePlaceAddressPair.first.getAddresses().size() > 0
                        && googlePlaceAddressPair.second.getAddresses() != null && googlePlaceAddressPair.second.getAddresses().size() > 0
                        ) {
                    // The first result is the fallback when no entry has the mandatory types.
                    GoogleAddress pointA = googlePlaceAddressPair.first.getAddresses().get(0);
                    GoogleAddress pointB = googlePlaceAddressPair.second.getAddresses().get(0);

                    // Takes the first entry that has the mandatory types and formats its point of
                    // interest. The destination loop below does the same.
                    for (int i = 0; i < googlePlaceAddressPair.first.getAddresses().size(); i++) {
                        if (googlePlaceAddressPair.first.getAddresses().get(i).hasMandatoryTypes()) {
                            pointA = googlePlaceAddressPair.first.getAddresses().get(i);
                            pointA.resolvePoiFromAddressTypes(); // format address
                            break;
                        }
                    }
                    for (int i = 0; i < googlePlaceAddressPair.second.getAddresses().size(); i++) {
                        if (googlePlaceAddressPair.second.getAddresses().get(i).hasMandatoryTypes()) {
                            pointB = googlePlaceAddressPair.second.getAddresses().get(i);
                            pointB.resolvePoiFromAddressTypes(); // format address
                            break;
                        }
                    }
                    getMvpView().showPickupAddress(pointA.toString());
                    getMvpView().setPickupAddress(pointA);
                    // The destination goes to the view wrapped in a GoogleAddressDetail with the
                    // label "Destination".
                    getMvpView().address(new GoogleAddressDetail(pointB, "Destination"));
                } else {
                    getMvpView().showPickupAddressError();
                    getMvpView().showDestinationAddress("");
                    getMvpView().setDestinationAddress(null);
                }
            }, e -> {

            }, () -> {

            });
        } else {
            // Offline here shows the no-internet dialog through DialogFactory directly.
            DialogFactory.showNoInternetConnectionErrorDialog(mContext);
        }
    }

    /**
     * Loads the route between the origin and destination from the Directions API.
     */
    void getDirectionsFromAddresses(
            String originAddress,
            String destinationAddress,
            List<String> wayPoints,
            LatLng from,
            LatLng to,
            List<String> guessCords,
            long departure_time,
            String traffic_model) {
        // Shares mDirectionsDisposable with getDirections, so starting either one disposes a
        // pending request from the other.
        RxUtil.dispose(mDirectionsDisposable);
        if (NetworkUtil.isNetworkConnected(mContext)) {
            String waypoints = null;
            if (wayPoints != null) {
                // Waypoints are joined with "|". For example, ["a","b"] becomes "a|b". A null list
                // sends null.
                waypoints = TextUtils.join("|", wayPoints);
            }
            mDirectionsDisposable = mDataManager
                    .getDirections(originAddress, destinationAddress, waypoints, departure_time, traffic_model)
                    .subscribe(routes -> {
                        if (!isViewAttached()) return;
                        Route route = routes.getRoute();
                        if (route != null) {
                            getMvpView().setRoute(route);
                        } else {
                            // No route for the addresses, retry with the coordinates and guessed waypoints.
                            getDirections(from, to, guessCords, departure_time, traffic_model, true);
                        }
                    },
                            e -> {
                                // A request error shows the slide button error, with no fallback
                                // to coordinates.
                                getMvpView().showSlideButtonError();
                            }, () -> {

                            });
        } else {
            showNoInternetConnectionError();
        }
    }

    /**
     * Sends the route request using coordinates. When the reply has no route, the slide button
     * error is shown. On a request error, showSlideButtonErrorOnFailure decides between showing
     * that error and handing the view an empty Route.
     */
    void getDirections(
            LatLng origin,
            LatLng destination,
            List<String> wayPoints,
            long departure_time,
            String traffic_model,
            boolean showSlideButtonErrorOnFailure) {
        RxUtil.dispose(mDirectionsDisposable);
        if (NetworkUtil.isNetworkConnected(mContext)) {
            String originAddress =
                    origin.latitude + ","
                            + origin.longitude;
            String destinationAddress =
                    destination.latitude + ","
                            + destination.longitude;
            // Same joining as the address version. For example, ["a","b"] becomes "a|b", and a
            // null list stays null.
            String waypoints = wayPoints == null ? null : TextUtils.join("|", wayPoints);
            mDirectionsDisposable = mDataManager
                    .getDirections(originAddress, destinationAddress, waypoints, departure_time, traffic_model)
                    .subscribe(routes -> {
                        if (!isViewAttached()) return;
                        Route route = routes.getRoute();
                        if (route != null) {
                            getMvpView().setRoute(route);
                        } else {
                            getMvpView().showSlideButtonError();
                        }
                    },
                            e -> {
                                if (!isViewAttached()) return;
                                if (showSlideButtonErrorOnFailure) {
                                    getMvpView().showSlideButtonError();
                                } else {
                                    getMvpView().setRoute(new Route());
                                }
                            }, () -> {

                            });
        } else {
            showNoInternetConnectionError();
        }
    }

    /**
     * Disposes any pending request started by either directions method.
     */
    void cancelDirectionsRequest() {
        RxUtil.dispose(mDirectionsDisposable);
    }

    void updatePrice(
            GoogleAddress pickUp,
            GoogleAddress dropOff,
            GoogleAddress stop,
            Route route,
            BookingType bookingType,
            Date bookingTime,
            List<String> vehicleTypes,
            Campaign campaign) {
        // Disposes an earlier price query, so only the newest inputs can set the price details.
        RxUtil.dispose(mPriceQueryDisposable);
        if (NetworkUtil.isNetworkConnected(mContext)) {
            // The rush duration comes from the route leg. A stop adds 240, so 900 becomes 1140.
            // createOrder and modifyOrder apply the same adjustment.
            int rushDuration = MooveUtilKt.getRushDuration(route.getLeg());
            if (stop != null) {
                rushDuration = rushDuration + 240;
            }
            try {
                mPriceQueryDisposable = mDataManager
                        .priceQuery(
                                pickUp,
                                dropOff,
                                stop,
                                bookingType.name(),
                                DateTimeUtil.getFormat("yyyy-MM-dd'T'HH:mm:ss", bookingTime),
                                vehicleTypes == null ? "" : TextUtils.join(",", vehicleTypes),
                                1,
                                rushDuration,
                                route.getLeg().getDistance().getValue(),
                                campaign)
                        .subscribe(prices -> {
                            if (!isViewAttached()) return;
                            getMvpView().setPriceDetails(prices);
                            getMvpView().showPriceUpdateSuccess();
                        }, e -> {
                            if (!isViewAttached()) return;
                            // The error is parsed into an ApiError, so the view can show the
                            // server's message.
                            ApiError errorMessage = ErrorUtil.parseError(mContext, e);
                            getMvpView().showPriceUpdateFailed(errorMessage);
                        }, () -> {

                        });
            } catch (Exception e) {
                // An exception thrown while building or subscribing the query counts as a failed
                // update with no ApiError.
                if (isViewAttached()) {
                    getMvpView().showPriceUpdateFailed(null);
                }
                e.printStackTrace();
            }

        } else {
            // When offline, the no-internet dialog is shown and the update is marked failed, so
            // the view does not wait for a price.
            showNoInternetConnectionError();
            getMvpView().showPriceUpdateFailed(null);
        }
    }

    void createOrder(
            GoogleAddress pickUp,
            GoogleAddress dropOff,
            GoogleAddress stop,
            Route route,
            BookingType bookingType,
            Date bookingTime,
            double estimatedFare,
            String notes,
            List<String> vehicleTypes,
            Campaign campaign,
            boolean virtualPayment) {
        // Disposes an earlier create request before starting this one.
        RxUtil.dispose(mCreateOrderDisposable);
        if (NetworkUtil.isNetworkConnected(mContext)) {
            // AtomicInteger exists because lambdas may only capture effectively-final locals.
            // rushDuration is modified after it is declared, so it could not be captured directly
            // by the callbacks and thread below.
            AtomicInteger rushDuration = new AtomicInteger(MooveUtilKt.getRushDuration(route.getLeg()));
            if (stop != null) {
                rushDuration.addAndGet(240);
            }
            Date finalBookingTime = null;
            // An immediate booking with no time uses the current time. For example, immediate with
            // null sends now, while a timed booking sends bookingTime unchanged, even when it is
            // null.
            if (bookingTime == null && bookingType == BookingType.immediate) {
                // update to current time any time is null and we are booking immediate trip
                finalBookingTime = new Date();
            } else {
                finalBookingTime = bookingTime;
            }
            // On success, the result goes to a BookTripPresenterConsumer built with every order
            // field, including the resolved booking time and the adjusted rush duration.
            mCreateOrderDisposable = mDataManager
                    .createOrder(
                            pickUp,
                            dropOff,
                            stop,
                            bookingType.name(),
                            DateTimeUtil.getFormat("yyyy-MM-dd'T'HH:mm:ss", finalBookingTime),
                            estimatedFare,
                            notes,
                            vehicleTypes == null ? "" : TextUtils.join(",", vehicleTypes),
                            1,
                            rushDuration.get(),
                            route.getLeg().getDistance().getValue(),
                            campaign)
                    .subscribe(new BookTripPresenterConsumer(this, bookingType, pickUp, dropOff, stop, route,
                            finalBookingTime, estimatedFare, notes, rushDuration, vehicleTypes, campaign,
                            virtualPayment), e -> {
                        // Only immediate bookings record the ApiError and play the failed
                        // animation. Every booking type then gets showOrderCreateFailed.
                        if (bookingType == BookingType.immediate) {
                            getMvpView().setApiError(ErrorUtil.parseError(mContext, e));
                            getMvpView().showFailedAnimation();
                        }
                        getMvpView().showOrderCreateFailed();
                    }, () -> {
                    });
        } else {
            getMvpView().showFailedAnimation();
        }
    }

    /**
     * Static, and gets the presenter as an argument. It stores the new order id on the view, then
     * shows the success animation for immediate bookings or the create-success screen for timed
     * ones. Other types get neither. The follow-up storage runs on a separate thread.
     */
    static void onOrderCreated(BookTripPresenter presenter, BookingType bookingType,
            GoogleAddress pickUp, GoogleAddress dropOff, GoogleAddress stop, Route route,
            Date bookingTime, double estimatedFare, String notes, AtomicInteger rushDuration,
            List<String> vehicleTypes, Campaign campaign, boolean virtualPayment, OrderId orderId) {
        presenter.getMvpView().setOrderCreateId(orderId);
        if (bookingType == BookingType.immediate) {
            presenter.getMvpView().showSuccessAnimation();
        } else
        if (bookingType == BookingType.time) {
            presenter.getMvpView().showOrderCreateSuccess(orderId);
        }

        // store payload/lead data on the backend
        new Thread(new BookTripPresenterRunnable(presenter, pickUp, dropOff, stop, route, bookingType,
                bookingTime, estimatedFare, notes, rushDuration, vehicleTypes, campaign, orderId,
                virtualPayment)).start();
    }

    /**
     * Static, but inside the class, so it can read the presenter's private context and
     * DataManager. It saves the trip's addresses as recent ones and records a "Create Order"
     * event. It then sends the full order with the user's phone number through mooveCreateOrder on
     * the io scheduler, and ignores both the success and error signals.
     */
    static void storeOrderOnBackend(BookTripPresenter presenter, GoogleAddress pickUp,
            GoogleAddress dropOff, GoogleAddress stop, Route route, BookingType bookingType,
            Date bookingTime, double estimatedFare, String notes, AtomicInteger rushDuration,
            List<String> vehicleTypes, Campaign campaign, OrderId orderId, boolean virtualPayment) {
        presenter.saveRecentAddresses(pickUp, dropOff, stop);
        presenter.trackEvent("Create Order", "Done", "1");
        try {
            // Exceptions thrown while building the model or starting the request are only printed,
            // so the thread that calls this ends quietly.
            Leg leg = route.getLeg();
            MooveCreateOrder.CreateOrderModel createOrderModel = new MooveCreateOrder.CreateOrderModel(
                    presenter.mContext,
                    pickUp,
                    stop,
                    dropOff,
                    bookingType,
                    DateTimeUtil.getFormat("yyyy-MM-dd'T'HH:mm:ss", bookingTime),
                    estimatedFare,
                    notes,
                    rushDuration.get(),
                    leg.getDistance().getValue(),
                    vehicleTypes == null ? "" : TextUtils.join(",", vehicleTypes),
                    campaign,
                    orderId,
                    virtualPayment
            );
            presenter.mDataManager
                    .mooveCreateOrder(new MooveCreateOrder(UserProfile.getInstance(presenter.mContext).getPhoneNo(), createOrderModel))
                    .subscribeOn(Schedulers.io())
                    .subscribe(() -> {

                    }, e2 -> {

                    });
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    void modifyOrder(
            int orderId,
            GoogleAddress pickUp,
            GoogleAddress dropOff,
            GoogleAddress stop,
            Route route,
            BookingType bookingType,
            Date bookingTime,
            double estimatedFare,
            String notes,
            List<String> vehicleTypes,
            Campaign campaign) {
        // Disposes an earlier modify request before starting this one.
        RxUtil.dispose(mModifyOrderDisposable);
        if (NetworkUtil.isNetworkConnected(mContext)) {
            // Uses the same leg-based rush duration and 240 stop adjustment as the price query.
            // Unlike createOrder, bookingTime is sent as given.
            int rushDuration = MooveUtilKt.getRushDuration(route.getLeg());
            if (stop != null) {
                rushDuration = rushDuration + 240;
            }
            mModifyOrderDisposable = mDataManager
                    .modifyOrder(
                            orderId,
                            pickUp,
                            dropOff,
                            stop,
                            bookingType.name(),
                            DateTimeUtil.getFormat("yyyy-MM-dd'T'HH:mm:ss", bookingTime),
                            estimatedFare,
                            notes,
                            vehicleTypes == null ? "" : TextUtils.join(",", vehicleTypes),
                            1,
                            rushDuration,
                            route.getLeg().getDistance().getValue(),
                            campaign)
                    .subscribe(() -> {
                        if (!isViewAttached()) return;
                        // Success shows the animation for immediate bookings and the
                        // modify-success screen for any other booking type.
                        if (bookingType == BookingType.immediate) {
                            getMvpView().showSuccessAnimation();
                        } else {
                            getMvpView().showOrderModifySuccess();
                        }
                        // failure
                    }, e -> {
                        if (!isViewAttached()) return;
                        // Only immediate bookings record the ApiError and play the failed
                        // animation. All booking types get showOrderModifyFailed.
                        if (bookingType == BookingType.immediate) {
                            getMvpView().setApiError(ErrorUtil.parseError(mContext, e));
                            getMvpView().showFailedAnimation();
                        }
                        getMvpView().showOrderModifyFailed();
                    });
        } else {
            getMvpView().showFailedAnimation();
        }
    }

    /**
     * The subscription is not stored, so detachView does not dispose it. After a successful
     * cancel, the follow-up mooveCancelOrder call runs whether or not the view is attached, and
     * its outcome is ignored.
     */
    void cancelOrder(int orderId) {
        if (NetworkUtil.isNetworkConnected(mContext)) {
            mDataManager
                    .cancelOrder(orderId)
                    .subscribe(() -> {
                        if (isViewAttached()) {
                            getMvpView().showSuccessAnimation();
                        }
                        // store payload/lead data on the backend
                        mDataManager
                                .mooveCancelOrder(String.valueOf(orderId))
                                .subscribeOn(Schedulers.io())
                                .subscribe(() -> {

                                }, e2 -> {

                                });
                    }, e -> {
                        if (isViewAttached()) {
                            getMvpView().setApiError(ErrorUtil.parseError(mContext, e));
                            getMvpView().showFailedAnimation();
                        }
                    });
        } else {
            getMvpView().showFailedAnimation();
        }
    }

    void saveOrderId(String orderId) {
        mDataManager.saveOrderId(orderId);
    }

    /**
     * Saves the addresses in the order pickup, drop-off, then the optional stop. Each address is
     * wrapped in its own GoogleAddressDetail.
     */
    private void saveRecentAddresses(
            GoogleAddress pickUp,
            GoogleAddress dropOff,
            GoogleAddress stop) {
        GoogleAddressDetail originAddressDetail = new GoogleAddressDetail();
        originAddressDetail.setAddress(pickUp);
        // destination
        GoogleAddressDetail destinationAddressDetail = new GoogleAddressDetail();
        destinationAddressDetail.setAddress(dropOff);
        // List address
        List<GoogleAddressDetail> list = new ArrayList<>();
        list.add(originAddressDetail);
        list.add(destinationAddressDetail);
        // If we have an (optional) stop address, lets add that to our recent addresses too.
        if (stop != null) {
            GoogleAddressDetail stopAddressDetail = new GoogleAddressDetail();
            stopAddressDetail.setAddress(stop);
            list.add(stopAddressDetail);
        }
        // save address
        mDataManager.saveRecentAddresses(list);
    }

    /**
     * Shows the first trip in the list, or clears the upcoming-trip view when the list is empty or
     * the request fails. When offline, the failed animation is shown instead.
     */
    void getUpcomingTrips() {
        if (NetworkUtil.isNetworkConnected(mContext)) {
            try {
                mDataManager
                        .getUpcomingTrips()
                        .subscribe(myTrips -> {
                            if (!isViewAttached()) return;
                            // Update UI
                            if (!myTrips.getTrips().isEmpty()) {
                                getMvpView().setUpcomingTrip(myTrips.getTrips().get(0));
                            } else {
                                getMvpView().clearUpcomingTrip();
                            }
                        }, e -> {
                            if (!isViewAttached()) return;
                            getMvpView().clearUpcomingTrip();
                        }, () -> {

                        });
            } catch (Exception e) {
                if (isViewAttached()) {
                    getMvpView().clearUpcomingTrip();
                }
            }
        } else {
            getMvpView().showFailedAnimation();
        }
    }

    /**
     * Sets the shared Campaign instance before the view check, so the result is kept even when the
     * view is gone. An error, an exception or being offline sets it to null, and the view is told
     * to refresh in each case.
     */
    void getActiveCampaign(String phoneNo, String email, String promocode, boolean addReferral) {
        if (NetworkUtil.isNetworkConnected(mContext)) {
            try {
                mDataManager
                        .getActiveCampaign(phoneNo, email, promocode, addReferral)
                        .subscribe(campaign -> {
                            Campaign.setInstance(campaign);
                            if (!isViewAttached()) return;
                            getMvpView().updateCampaignView();
                        }, e -> {
                            Campaign.setInstance(null);
                            if (!isViewAttached()) return;
                            getMvpView().updateCampaignView();
                        }, () -> {

                        });
            } catch (Exception e) {
                Campaign.setInstance(null);
                getMvpView().updateCampaignView();
            }
        } else {
            Campaign.setInstance(null);
            getMvpView().updateCampaignView();
        }
    }

    /**
     * When offline, nothing happens and no error is shown. A request error is parsed into an
     * ApiError and shown in a dialog.
     */
    void getOrderDetail(int orderId) {
        if (NetworkUtil.isNetworkConnected(mContext)) {
            mDataManager
                    .getOrderDetail(orderId)
                    .subscribe(trip -> {
                        if (!isViewAttached()) return;
                        getMvpView().showEditUpcomingTrip(trip);
                    }, e -> {
                        if (!isViewAttached()) return;
                        getMvpView().setApiError(ErrorUtil.parseError(mContext, e));
                        getMvpView().showApiErrorDialog();
                    }, () -> {

                    });
        }
    }

    /**
     * Collects the non-empty ids in the order brand, product, service type. For example,
     * ("B","","S") gives ["B","S"]. Passing null for any id throws on isEmpty. The factor is
     * returned synchronously from DataManager.
     */
    int getPeakFactor(String brandId, String productId, String serviceTypeId, int numberOfMinutes, Date timeOfTrip) {
        List<String> productIds = new ArrayList<>();
        if (!brandId.isEmpty()) {
            productIds.add(brandId);
        }
        if (!productId.isEmpty()) {
            productIds.add(productId);
        }
        if (!serviceTypeId.isEmpty()) {
            productIds.add(serviceTypeId);
        }
        return mDataManager.getPeakFactor(productIds, numberOfMinutes, timeOfTrip);
    }

    /**
     * Calling with false only cancels the current timer. With true, the first tick comes after 3
     * minutes and then every 3 minutes on the main thread. Each tick re-arms the ETA flag and asks
     * the view to update.
     */
    void setUpdateTimer(boolean enable) {
        RxUtil.dispose(mUpdateTimerDisposable);
        if (enable) {
            mUpdateTimerDisposable = Observable.interval(3, 3, TimeUnit.MINUTES)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            tick -> {
                                if (isViewAttached()) {
                                    calcNearbyCarDistance.set(true);
                                    getMvpView().update(true, true, false);
                                }
                            });
        }
    }

    void logout() {
        if (NetworkUtil.isNetworkConnected(mContext)) {
            // On success, the local session is cleared and the database tables are dropped even
            // when the view has detached. Only the animation depends on attachment.
            mDataManager.logout()
                    .subscribe(() -> {
                        MooveUtilKt.logout(mContext);
                        mDataManager.dropTableOnLogout();
                        if (isViewAttached()) {
                            getMvpView().showSuccessAnimation();
                        }
                    }, e -> {
                        if (isViewAttached()) {
                            getMvpView().showFailedAnimation();
                        }
                    });
        } else {
            getMvpView().showFailedAnimation();
        }
    }

    // Common
    public void showNoInternetConnectionError() {
        // Shows an untitled generic error dialog with the no-internet message, built from the
        // activity context.
        DialogFactory.createGenericErrorDialogNoTitle(mContext, mContext.getString(R.string.error_no_internet)).show();
    }

    // Analytics Tracking
    private void trackNearbyVehicles(int distance, int duration, int totalCars) {
        // For distance 3, duration 5 and 2 cars, the label reads "Distance: 3, Duration: 5, Total
        // Cars: 2", under category "Create Order" and action "Nearby Cars".
        Analytics.INSTANCE.trackEvent(EventsKt.trackEvent("Create Order", "Nearby Cars", "Distance: " + distance + ", Duration: " + duration + ", Total Cars: " + totalCars));
    }
    public void trackEvent(String category, String action, String label) {
        // Builds the event with EventsKt.trackEvent and passes it to the shared Analytics
        // instance.
        Analytics.INSTANCE.trackEvent(EventsKt.trackEvent(category, action, label));
    }

}
