/*
 * Turns each app action into one call on the dispatch service, the backend service, the Google
 * service, preferences or the database, adding the device id, OS name and version, UI language or
 * stored push token where the remote call expects them. The three order calls share one field map
 * built by orderFields; create and modify then add price, payment name and order id. Calls whose
 * outcome no caller waits for go through subscribe, which only logs failures. The peak-factor sync
 * moves its database write onto the io scheduler and hands its completion back to the main thread.
 */
package com.galrevio.app.data;

import android.content.Context;
import android.location.Address;
import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.galrevio.app.data.local.DatabaseHelper;
import com.galrevio.app.data.local.PreferencesHelper;
import com.galrevio.app.data.model.frogne.AccessToken;
import com.galrevio.app.data.model.frogne.Campaign;
import com.galrevio.app.data.model.frogne.FrogneAddress;
import com.galrevio.app.data.model.frogne.MyTrips;
import com.galrevio.app.data.model.frogne.OrderId;
import com.galrevio.app.data.model.frogne.PaymentType;
import com.galrevio.app.data.model.frogne.Price;
import com.galrevio.app.data.model.frogne.Route;
import com.galrevio.app.data.model.frogne.SystemConfig;
import com.galrevio.app.data.model.frogne.Trip;
import com.galrevio.app.data.model.frogne.UserProfile;
import com.galrevio.app.data.model.google.address_details.GoogleAddress;
import com.galrevio.app.data.model.google.address_details.GoogleAddressDetail;
import com.galrevio.app.data.model.google.google_directions.GAPrediction;
import com.galrevio.app.data.model.google.google_directions.GoogleAddresses;
import com.galrevio.app.data.model.google.google_directions.Routes;
import com.galrevio.app.data.model.moove.DriverInfo;
import com.galrevio.app.data.model.moove.DriverRating;
import com.galrevio.app.data.model.moove.MooveCard;
import com.galrevio.app.data.model.moove.MooveCreateOrder;
import com.galrevio.app.data.model.moove.UpdateCard;
import com.galrevio.app.data.model.moove.UserCardInfo;
import com.galrevio.app.data.model.moove.UserModel;
import com.galrevio.app.data.model.moove.UserModify;
import com.galrevio.app.data.remote.FrogneService;
import com.galrevio.app.data.remote.GoogleService;
import com.galrevio.app.data.remote.MooveService;
import com.galrevio.app.injection.ApplicationContext;
import com.galrevio.app.util.AndroidUtil;
import com.galrevio.app.util.TextUtil;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Response;
import timber.log.Timber;

/**
 * Single entry point to the dispatch API (Frogne), the backend (Moove), Google's web services and
 * local storage. Retrofit results already arrive on the main thread (RxThreadingCallAdapterFactory).
 */
@Singleton
public class DataManager {
    /**
     * Content type passed as the first argument of every backend call that sends a JSON body.
     */
    private static final String JSON = "application/json";
    // Pickup pins this close (metres) to a favourite address take that address.
    private static final float NEARBY_ADDRESS_DISTANCE = 30;
    /**
     * Sent as the max field by getPreviousTrips, so one page holds at most 50 trips.
     */
    private static final int TRIPS_PAGE_SIZE = 50;

    /**
     * Application context: the source of the device id, the locale, the airports asset and the
     * profile singleton.
     */
    private final Context mContext;
    private final FrogneService mFrogneService;
    private final MooveService mMooveService;
    private final GoogleService mGoogleService;
    private final PreferencesHelper mPreferencesHelper;
    private final DatabaseHelper mDatabaseHelper;

    @Inject
    public DataManager(@ApplicationContext Context context, FrogneService frogneService,
                       MooveService mooveService, GoogleService googleService,
                       PreferencesHelper preferencesHelper, DatabaseHelper databaseHelper) {
        mContext = context;
        mFrogneService = frogneService;
        mMooveService = mooveService;
        mGoogleService = googleService;
        mPreferencesHelper = preferencesHelper;
        mDatabaseHelper = databaseHelper;
    }

    /**
     * Read again on every call and sent as the phone id with account, login and deletion requests.
     */
    private String phoneId() {
        return AndroidUtil.getDeviceId(mContext);
    }

    /**
     * Language code of the current locale, for example "da" for a Danish locale, sent so server
     * texts match the UI.
     */
    private String language() {
        return AndroidUtil.getCurrentLocale(mContext).getLanguage();
    }

    // ***************** Account ***************** \\

    public Observable<AccessToken> login(String phoneNo, String password) {
        // The push token is read from preferences when login is called, so a token saved after
        // this object was built is still sent.
        return mFrogneService.login(phoneId(), phoneNo, password, mPreferencesHelper.getString(Keys.PUSH),
                AndroidUtil.getOSName(), AndroidUtil.getOSVersion());
    }

    public Completable requestRegistrationCode(String phoneNo) {
        return mFrogneService.requestRegistrationCode(phoneId(), AndroidUtil.getOSName(),
                AndroidUtil.getOSVersion(), phoneNo, language());
    }

    public Completable verifyRegistrationCode(String phoneNo, String regCode) {
        return mFrogneService.verifyRegistrationCode(phoneId(), phoneNo, regCode);
    }

    public Completable forgotPassword(String phoneNo) {
        return mFrogneService.forgotPasswordSend(language(), phoneId(), phoneNo,
                AndroidUtil.getOSName(), AndroidUtil.getOSVersion());
    }

    public Completable forgotPasswordVerify(String phoneNo, String regCode) {
        return mFrogneService.forgotPasswordVerify(phoneId(), phoneNo, regCode);
    }

    public Completable forgotPasswordResend(String password, String phoneNo, String regCode) {
        return mFrogneService.forgotPasswordResend(password, phoneId(), phoneNo, regCode);
    }

    public Completable verifyUserPassword(String password) {
        return mFrogneService.verifyUserPassword(phoneId(), password);
    }

    public Completable verifyEmail(String email) {
        return mFrogneService.verifyEmail(phoneId(), email);
    }

    /**
     * The full name is split like MooveUserInformation does: first word, then the rest.
     */
    public Observable<AccessToken> signUp(String fullName, String phoneNo, String regCode, String email,
                                          String password, String ccTicket) {
        // After removeInvalidSpaces, a split with limit 2 yields at most two parts: "Ann Marie
        // Berg" gives first name "Ann" and last name "Marie Berg"; a single word leaves one part,
        // and the last name is sent as "".
        String[] names = TextUtil.removeInvalidSpaces(fullName).split(" ", 2);
        return mFrogneService.signUp(phoneId(), names[0], names.length > 1 ? names[1] : "", phoneNo,
                regCode, email, password, AndroidUtil.getOSName(), AndroidUtil.getOSVersion(), language(),
                ccTicket, mPreferencesHelper.getString(Keys.PUSH));
    }

    public void userBackup(String fullName, String phoneNo, String regCode, String email, String password,
                           String ccTicket) {
        // Copies the sign-up data to the backend without waiting; a failure is only logged by
        // subscribe and never reaches the caller.
        subscribe(mMooveService.saveUserInformation(JSON,
                UserModel.create(mContext, fullName, phoneNo, regCode, email, password, ccTicket)));
    }

    public void userBackup(UserProfile userProfile) {
        // Same fire-and-forget copy for an existing profile, sent to the backend's missing-user
        // endpoint.
        subscribe(mMooveService.saveMissingUserInformation(JSON, UserModel.create(mContext, userProfile)));
    }

    public void saveAccessToken(String accessToken) {
        mPreferencesHelper.saveString(Keys.ACCESS_TOKEN, accessToken);
    }

    public Observable<UserProfile> getUserProfile() {
        return mFrogneService.getUserProfile();
    }

    public Observable<SystemConfig> getSystemConfig() {
        return mFrogneService.getSystemConfig();
    }

    public Completable modifyProfile(Map<String, String> fields) {
        return mFrogneService.modifyProfile(fields);
    }

    public Observable<Response<Void>> deleteAccount(String password) {
        // Returns the raw Response instead of a Completable, so the caller can read the HTTP
        // status itself.
        return mFrogneService.deleteAccount(phoneId(), password);
    }

    public Completable logout() {
        return mFrogneService.logout();
    }

    public void dropTableOnLogout() {
        // Clears only the recent-address table; values kept in preferences, such as the access
        // token or order id, are not touched here.
        mDatabaseHelper.dropRecentAddressTable();
    }

    // ***************** Payment ***************** \\

    public Completable checkTicket(String ccTicket) {
        return mFrogneService.checkTicket(ccTicket);
    }

    public Observable<PaymentType> addPaymentType(String profile, String name, String ccTicket) {
        return mFrogneService.addPaymentType(profile, name, ccTicket);
    }

    public Completable modifyPaymentType(String profile, String name, String newName) {
        return mFrogneService.modifyPaymentType(profile, name, newName);
    }

    public Completable deletePaymentType(String profile, String name) {
        return mFrogneService.deletePaymentType(profile, name);
    }

    public Completable setDefaultCard(String profile, String name) {
        return mFrogneService.setDefaultPayment(profile, name);
    }

    // ***************** Orders ***************** \\

    /**
     * Form fields shared by price query, create and modify: each address's parts under the prefix
     * from, to or via, then the booking and route values and the campaign discount.
     */
    private Map<String, Object> orderFields(GoogleAddress pickUp, GoogleAddress dropOff, GoogleAddress stop,
                                            String timeType, String time, String attributes, int estDuration,
                                            int estDurationRush, int estDistance, Campaign campaign) {
        // A fresh HashMap copy, so the keys added below and by createOrder or modifyOrder never
        // change the address's own map.
        Map<String, Object> fields = new HashMap<>(pickUp.getAddressComponentsAsMap("from"));
        fields.putAll(dropOff.getAddressComponentsAsMap("to"));
        // A null stop leaves out every via key, giving a two-point order.
        if (stop != null) {
            fields.putAll(stop.getAddressComponentsAsMap("via"));
        }
        fields.put(Keys.TIME_TYPE, timeType);
        fields.put(Keys.TIME, time);
        fields.put(Keys.ATTRIBUTES, attributes);
        fields.put(Keys.EST_DURATION, estDuration);
        fields.put(Keys.EST_DURATION_RUSH, estDurationRush);
        fields.put(Keys.EST_DISTANCE, estDistance);
        // The discount is sent only when an active campaign exists, and under exactly one key: a
        // percentage campaign with discount 10 puts 10 under DISCOUNT_PERCENT and nothing under
        // DISCOUNT_AMOUNT.
        if (campaign != null && campaign.getActiveCampaign() != null) {
            Campaign.ActiveCampaign active = campaign.getActiveCampaign();
            fields.put(active.isPercentageAmount() ? Keys.DISCOUNT_PERCENT : Keys.DISCOUNT_AMOUNT, active.getDiscount());
        }
        return fields;
    }

    public Observable<Price> priceQuery(GoogleAddress pickUp, GoogleAddress dropOff, GoogleAddress stop,
                                        String timeType, String time, String attributes, int estDuration,
                                        int estDurationRush, int estDistance, Campaign campaign) {
        // The price query sends the shared fields alone, with no price, payment name or order id.
        return mFrogneService.priceQuery(orderFields(pickUp, dropOff, stop, timeType, time, attributes,
                estDuration, estDurationRush, estDistance, campaign));
    }

    public Observable<OrderId> createOrder(GoogleAddress pickUp, GoogleAddress dropOff, GoogleAddress stop,
                                           String timeType, String time, double price, String paymentName,
                                           String attributes, int estDuration, int estDurationRush,
                                           int estDistance, Campaign campaign) {
        Map<String, Object> fields = orderFields(pickUp, dropOff, stop, timeType, time, attributes,
                estDuration, estDurationRush, estDistance, campaign);
        // Put after orderFields, so these values replace any same-named key that method produced.
        fields.put(Keys.PRICE, price);
        fields.put(Keys.PAYMENT_NAME, paymentName);
        return mFrogneService.createOrder(fields);
    }

    public Completable modifyOrder(int orderId, GoogleAddress pickUp, GoogleAddress dropOff, GoogleAddress stop,
                                   String timeType, String time, double price, String paymentName,
                                   String attributes, int estDuration, int estDurationRush, int estDistance,
                                   Campaign campaign) {
        Map<String, Object> fields = orderFields(pickUp, dropOff, stop, timeType, time, attributes,
                estDuration, estDurationRush, estDistance, campaign);
        // Same fields as createOrder plus the id of the order being changed.
        fields.put(Keys.ORDER_ID, orderId);
        fields.put(Keys.PRICE, price);
        fields.put(Keys.PAYMENT_NAME, paymentName);
        return mFrogneService.modifyOrder(fields);
    }

    public Completable cancelOrder(int orderId) {
        return mFrogneService.cancelOrder(orderId);
    }

    public Observable<MyTrips> getUpcomingTrips() {
        return mFrogneService.getUpcomingTrips();
    }

    /**
     * A page of at most TRIPS_PAGE_SIZE trips from offset; "more" pages hold previous trips only.
     */
    public Observable<MyTrips> getPreviousTrips(int offset, boolean more) {
        // Example: offset 50 with more true sends offset 50, max 50 and filter "previous"; with
        // more false the filter key is absent.
        Map<String, Object> fields = new HashMap<>();
        fields.put(Keys.OFFSET, offset);
        fields.put(Keys.MAX, TRIPS_PAGE_SIZE);
        if (more) {
            fields.put(Keys.FILTER, "previous");
        }
        return mFrogneService.getPreviousTrips(fields);
    }

    public Observable<Trip> getOrderDetail(int orderId) {
        return mFrogneService.getOrderDetail(orderId);
    }

    public Observable<Route> getTripRoute(int orderId) {
        // The format is fixed to "polyline", matching Route's single encoded polyline field.
        return mFrogneService.getTripRoute(orderId, "polyline");
    }

    public Completable resendReceipt(int orderId) {
        return mFrogneService.resendReceipt(orderId);
    }

    public Completable sendMessage(int orderId, String message) {
        return mFrogneService.sendMessage(orderId, message);
    }

    public Completable sendRatings(Map<String, Object> fields) {
        return mFrogneService.sendRating(fields);
    }

    public void saveOrderId(String orderId) {
        // Kept as a string under Keys.ORDER_ID; clearOrderId removes the same key.
        mPreferencesHelper.saveString(Keys.ORDER_ID, orderId);
    }

    public void clearOrderId() {
        mPreferencesHelper.remove(Keys.ORDER_ID);
    }

    // ***************** Addresses and maps ***************** \\

    public Completable addAddress(Map<String, Object> fields) {
        return mFrogneService.addAddress(fields);
    }

    public Completable deleteAddress(String type) {
        return mFrogneService.deleteAddress(type);
    }

    public Observable<List<GAPrediction>> getGoogleAddresses(HashMap<String, String> options) {
        // Only the predictions list of the autocomplete response is passed on; the rest of the
        // response is dropped.
        return mGoogleService.getGoogleAddresses(options).map(GoogleAddresses::getPredictions);
    }

    public Observable<List<GAPrediction>> getRecentAddress() {
        return mDatabaseHelper.getRecentAddresses();
    }

    public void saveRecentAddresses(List<GoogleAddressDetail> addresses) {
        mDatabaseHelper.saveRecentAddresses(addresses);
    }

    public List<GAPrediction> loadAddressesFromAssets() {
        // try-with-resources closes the reader on success and on failure; the asset is decoded as
        // UTF-8 into an array of GAPrediction.
        try (Reader reader = new InputStreamReader(mContext.getAssets().open("airports.json"), "UTF-8")) {
            // Copied into an ArrayList because Arrays.asList is fixed-size, so callers can add or
            // remove rows.
            return new ArrayList<>(Arrays.asList(new Gson().fromJson(reader, GAPrediction[].class)));
        } catch (IOException e) {
            Timber.e(e, "Could not read airports.json");
            return new ArrayList<>();
        }
    }

    /**
     * The profile's favourite address within NEARBY_ADDRESS_DISTANCE of the point, or null.
     */
    public GoogleAddress getNearbyAddress(LatLng latLng) {
        // One reused result array: distanceBetween writes the metre distance into element 0 on
        // each pass.
        float[] distance = new float[1];
        // Favourites are checked in profile order and the first one in range wins, not the
        // closest: favourites at 25 m and 10 m, in that order, return the 25 m one.
        for (FrogneAddress address : UserProfile.getInstance(mContext).getAddresses()) {
            android.location.Location.distanceBetween(latLng.latitude, latLng.longitude,
                    address.getLatLng().latitude, address.getLatLng().longitude, distance);
            // Inclusive, so a favourite exactly 30 m away still matches.
            if (distance[0] <= NEARBY_ADDRESS_DISTANCE) {
                return GoogleAddress.builder(address);
            }
        }
        return null;
    }

    /**
     * Geocode lookup; key is "latlng" or "place_id".
     */
    public Observable<GoogleAddressDetail> getReverseGeocode(String key, String value) {
        // The single key-value pair becomes the only query option; Collections.singletonMap is
        // immutable.
        return mGoogleService.getAddressFromLocation(Collections.singletonMap(key, value));
    }

    /**
     * The first geocode result as an Address; with no result the Address has no lines.
     */
    public Observable<Address> getReverseGeocode(LatLng latLng) {
        // Coordinates are joined in Double's string form as "lat,lng", for example
        // "55.6761,12.5683".
        return getReverseGeocode(Keys.LATLNG, latLng.latitude + "," + latLng.longitude).map(detail -> {
            // Built with the device's default locale for each result.
            Address address = new Address(Locale.getDefault());
            GoogleAddress result = detail.getAddress();
            // With no result no field is set, so the Address has no lines and
            // getMaxAddressLineIndex() returns -1.
            if (result != null) {
                address.setAddressLine(0, result.getFormattedAddress());
                address.setFeatureName(result.getName());
                address.setThoroughfare(result.getAddressComponent("route"));
                address.setSubThoroughfare(result.getAddressComponent("street_number"));
                address.setPostalCode(result.getAddressComponent("postal_code"));
                address.setLocality(result.getAddressComponent("locality"));
                address.setLatitude(result.getGeometry().getLocation().getLat());
                address.setLongitude(result.getGeometry().getLocation().getLng());
            }
            return address;
        });
    }

    /**
     * departureTime is in epoch seconds.
     */
    public Observable<Routes> getDirections(String origin, String destination, String waypoints,
                                            long departureTime, String trafficModel) {
        // Uri.Builder percent-encodes each parameter value, so origins with spaces or commas
        // arrive encoded in the relative path.
        Uri.Builder url = Uri.parse("directions/json").buildUpon()
                .appendQueryParameter(Keys.ORIGIN, origin)
                .appendQueryParameter(Keys.DESTINATION, destination)
                .appendQueryParameter(Keys.DEPARTURE_TIME, String.valueOf(departureTime))
                .appendQueryParameter(Keys.TRAFFIC_MODEL, trafficModel);
        // A null waypoints leaves the parameter out instead of sending it empty.
        if (waypoints != null) {
            url.appendQueryParameter(Keys.WAYPOINTS, waypoints);
        }
        // The full relative URL is passed as one string; the second argument is null.
        return mGoogleService.getDirections(url.build().toString(), null);
    }

    public int getPeakFactor(List<String> postalCodes, int dayOfWeek, Date time) {
        // Time of day in 24-hour form in the device's default time zone, with Locale.US for ASCII
        // digits: 5:07:09 pm becomes "17:07:09".
        return mDatabaseHelper.getPeakFactor(postalCodes, dayOfWeek,
                new SimpleDateFormat("HH:mm:ss", Locale.US).format(time));
    }

    public Observable<Campaign> getActiveCampaign(String latitude, String longitude, String postalCode,
                                                  boolean isRejsePlanCampaign) {
        // The phone number is read from the profile singleton when the call is made.
        return mMooveService.getActiveCampaign(latitude, longitude, postalCode,
                UserProfile.getInstance(mContext).getPhoneNo(), AndroidUtil.getOSName(), isRejsePlanCampaign);
    }

    // ***************** Peak factors (SyncService) ***************** \\

    public Observable<String> getPeakFactorUpdateTime() {
        return mMooveService.getPeakFactorUpdateTime();
    }

    /**
     * Replaces the stored peak factors with the backend's; the database is written on io.
     */
    public Completable syncPeakFactors() {
        // Steps in order: fetch every peak factor, switch to io before the flatMap so
        // setPeakFactors runs off the main thread, drop the emitted items to leave only completion
        // or error, then switch back so the subscriber hears the result on the main thread.
        return mMooveService.getAllPeakFactors()
                .observeOn(Schedulers.io())
                .flatMap(mDatabaseHelper::setPeakFactors)
                .ignoreElements()
                .observeOn(AndroidSchedulers.mainThread());
    }

    // ***************** Backend mirror ***************** \\

    public Completable mooveCreateOrder(MooveCreateOrder order) {
        return mMooveService.createOrder(JSON, order);
    }

    public Completable mooveCancelOrder(String orderId) {
        return mMooveService.cancelOrder(orderId);
    }

    public Completable mooveAddCard(UserCardInfo cardInfo) {
        return mMooveService.addNewCard(JSON, cardInfo);
    }

    public Completable mooveDeleteCard(MooveCard card) {
        return mMooveService.deleteCard(JSON, card);
    }

    public Completable mooveUpdateCardName(UpdateCard updateCard) {
        return mMooveService.updateCardLabel(JSON, updateCard);
    }

    public Completable mooveSetDefaultCard(MooveCard card) {
        return mMooveService.setDefaultCard(JSON, card);
    }

    public Completable mooveUpdateUserInfo(UserModify user) {
        return mMooveService.updateUserInformation(JSON, user);
    }

    public Completable mooveSaveDriverInformation(DriverInfo driverInfo) {
        return mMooveService.saveDriverInformation(JSON, driverInfo);
    }

    public Completable mooveSaveDriverRating(DriverRating rating) {
        return mMooveService.saveDriverOrderRating(JSON, rating);
    }

    public void trackMooveEvent(HashMap<String, Object> event) {
        // Fire-and-forget: a failed event post is only logged.
        subscribe(mMooveService.trackMooveEvent(JSON, event));
    }

    /**
     * For calls whose caller ignores the result: failures are only logged.
     */
    private void subscribe(Completable completable) {
        // The error consumer keeps failures from reaching RxJava's global error handler; the
        // returned Disposable is not kept, so the call cannot be cancelled.
        completable.subscribe(() -> {
        }, e -> Timber.w(e, "Backend call failed"));
    }
}
