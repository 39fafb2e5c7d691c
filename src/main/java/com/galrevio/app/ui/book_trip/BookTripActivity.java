/*
 * Runs the main booking screen on a map. The user sets a pickup point by panning the map or
 * searching, can add a via stop and a destination, picks "now" or a later time, and slides a
 * control to book. The activity is the view for BookTripPresenter, which does geocoding,
 * directions, pricing and ordering and reports back through the BookTripMvpView methods. Shared
 * fields carry the flow: mBookingState, the three addresses, mTripRoute and mSelectedDate. An
 * address change calls requestRoute, and its response reaches setRoute, which then starts pricing
 * or a campaign lookup. EventBus events bring in search results, trip edits, cancellations and
 * account deletion.
 */
package com.galrevio.app.ui.book_trip;

import android.Manifest;
import android.app.SharedElementCallback;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.target.Target;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.maps.android.PolyUtil;
import com.galrevio.app.AppConfig;
import com.galrevio.app.GlideApp;
import com.galrevio.app.R;
import com.galrevio.app.data.events.GeneralEvent;
import com.galrevio.app.data.events.ProfileEvent;
import com.galrevio.app.data.local.PreferencesHelper;
import com.galrevio.app.data.model.NoBookingRulesKt;
import com.galrevio.app.data.model.frogne.ApiError;
import com.galrevio.app.data.model.frogne.ApiErrorLocalizationFactoryKt;
import com.galrevio.app.data.model.frogne.Campaign;
import com.galrevio.app.data.model.frogne.OrderId;
import com.galrevio.app.data.model.frogne.PaymentType;
import com.galrevio.app.data.model.frogne.Price;
import com.galrevio.app.data.model.frogne.SystemConfig;
import com.galrevio.app.data.model.frogne.Trip;
import com.galrevio.app.data.model.frogne.UserProfile;
import com.galrevio.app.data.model.google.address_details.GoogleAddress;
import com.galrevio.app.data.model.google.address_details.GoogleAddressDetail;
import com.galrevio.app.data.model.google.google_directions.Leg;
import com.galrevio.app.data.model.google.google_directions.Route;
import com.galrevio.app.data.model.google.google_directions.Step;
import com.galrevio.app.ui.base.BaseActivity;
import com.galrevio.app.ui.book_trip.booking_options.BookingOptionsDialogFragment;
import com.galrevio.app.ui.book_trip.choose_credit_card.ChooseCardDialogFragment;
import com.galrevio.app.ui.book_trip.future_booking.FutureBookingDialogFragment;
import com.galrevio.app.ui.book_trip.price_detail.PriceDetailDialogFragment;
import com.galrevio.app.ui.common.custom_dialogs.DeleteDialogFragment;
import com.galrevio.app.ui.common.custom_dialogs.ErrorDialogFragment;
import com.galrevio.app.ui.common.custom_dialogs.MooveProgressDialog;
import com.galrevio.app.ui.common.enums.BookingType;
import com.galrevio.app.ui.custom.DebouncedOnClickListener;
import com.galrevio.app.ui.custom.FontTextView;
import com.galrevio.app.ui.custom.ReflowText;
import com.galrevio.app.ui.custom.TouchableMapFragment;
import com.galrevio.app.ui.intro.IntroActivity;
import com.galrevio.app.ui.monitor_trip.MonitorTripActivity;
import com.galrevio.app.ui.my_trips.MyTripsActivity;
import com.galrevio.app.ui.news.NewsActivity;
import com.galrevio.app.ui.search_address.SearchAddressActivity;
import com.galrevio.app.ui.signup.tos.TOSActivity;
import com.galrevio.app.util.ActivityUtil;
import com.galrevio.app.util.AndroidUtil;
import com.galrevio.app.util.DateTimeUtil;
import com.galrevio.app.util.DialogFactory;
import com.galrevio.app.util.ErrorUtil;
import com.galrevio.app.util.MooveUtilKt;
import com.galrevio.app.util.NumberUtil;
import com.galrevio.app.util.PermissionUtil;
import com.galrevio.app.util.TextUtil;
import com.galrevio.app.util.ViewUtil;
import com.galrevio.mooveprogressview.AnimationState;
import com.galrevio.mooveprogressview.VectorCompat.AnimatedVectorDrawable;
import com.nhaarman.supertooltips.ToolTip;
import com.nhaarman.supertooltips.ToolTipRelativeLayout;
import com.nhaarman.supertooltips.ToolTipView;
import com.jalledor.widget.JalleDor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import kotlin.Pair;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

import timber.log.Timber;

/**
 * The activity is the presenter's view, the map and location-client callback, and the listener for
 * the card, options and date dialogs. Results from all of these sources write to the same shared
 * fields, so any handler may find the screen in any booking state and checks mBookingState or null
 * fields before it acts.
 */
public class BookTripActivity extends BaseActivity implements
        BookTripMvpView, OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
        , GoogleMap.OnMarkerClickListener, GoogleMap.OnMyLocationButtonClickListener
        , GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraIdleListener
        , ChooseCardDialogFragment.OnSelectCardListener
        , BookingOptionsDialogFragment.OnSelectedOptionsListener
        , FutureBookingDialogFragment.OnDateSelectedListener {

    /**
     * Request code for the fine-location prompt, matched in onRequestPermissionsResult.
     * REQUEST_TOS has the same value 1, but it comes back through onActivityResult, so the two
     * codes are never compared with each other.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;
    /**
     * Intent extra holding a Uri. resolveDeepLinkRequest reads the fromLat, fromLong, toLat and
     * toLong query parameters from it, plus an optional time parameter.
     */
    public static final String EXTRA_DEEP_LINK_URI = "DeepLinkUri";

    /**
     * Injected by activityComponent().inject in onCreate, which must run before attachView and
     * before any listener can call the presenter.
     */
    @Inject
    BookTripPresenter mBookTripPresenter;

    @BindView(R.id.ll_from_address)
    LinearLayout mLlFromAddress;
    @BindView(R.id.ll_to_address)
    LinearLayout mLlToAddress;
    @BindView(R.id.text_from_address)
    FontTextView mTvFromAddress;
    @BindView(R.id.layout_via_address)
    RelativeLayout mRlViaAddress;
    @BindView(R.id.text_to_address)
    FontTextView mTvToAddress;
    @BindView(R.id.text_via_address)
    FontTextView mTvViaAddress;
    @BindView(R.id.image_delete_via)
    ImageView mIvDeleteVia;
    /**
     * Slide-to-book control. Its thumb overlay frame holds the price, error and loading views. Its
     * seekbar progress goes back to 0 after a rejected or finished booking attempt and on resume.
     */
    @BindView(R.id.jalledor)
    JalleDor mJalleDor;
    /**
     * Inflated in onCreate and stacked in the slider thumb. The showSlideButtonLoading,
     * showSlideButtonError and showPriceUpdateSuccess methods each make exactly one of these three
     * visible.
     */
    private FontTextView mTvPriceSlideButton, mTvErrorSlideButton;
    private SpinKitView mLoadingSlideButton;
    @BindView(R.id.linear_booking_immediate)
    LinearLayout mBookingImmediate;
    @BindView(R.id.linear_choose_card)
    LinearLayout mLlChooseCard;
    @BindView(R.id.image_menu_icon)
    ImageView mIvMenuIcon;
    @BindView(R.id.image_reset)
    FloatingActionButton mIvResetScreen;
    @BindView(R.id.image_my_location)
    FloatingActionButton mIvMyLocation;
    @BindView(R.id.image_marker_center)
    ImageView mIvMarkerCenter;
    @BindView(R.id.linear_booking_details)
    LinearLayout mBookingDetails;
    @BindView(R.id.text_booking_options)
    FontTextView mTvBookingOptions;
    @BindView(R.id.linear_booking_options)
    LinearLayout mLlBookingOptions;
    @BindView(R.id.text_price_details)
    FontTextView mTvPriceDetails;
    @BindView(R.id.spinkit_progress)
    SpinKitView mSpinKitProgress;
    @BindView(R.id.layout_error_popup)
    LinearLayout mLlErrorPopup;
    @BindView(R.id.text_error_title)
    FontTextView mTvErrorPopupTitle;

    /**
     * One of the ANIM_TYPE_* values. It is read when the progress animation ends, to choose
     * between booking success, cancel success and logout.
     */
    private int mAnimationType;

    /**
     * Current step of the booking flow. The values are ordered, and the code compares them with <=
     * and >. Anything above STATE_SELECT_BOOKING_TYPE means the details panel with pricing is in
     * use.
     */
    private int mBookingState = STATE_SELECT_ADDRESS;
    /**
     * Tracks the enter shared-element transition. onPause marks an unfinished transition as
     * failed, and onStart replays it.
     */
    private int mSharedElementState = SHARED_ELEMENT_STARTED;

    private ToolTipView mBookingToolTip;
    private ToolTipView mCampaignToolTip;

    /**
     * Last API error. It is kept until showApiErrorDialog shows it once or a later failure
     * replaces it. showOrderCreateFailed also passes it to the future-booking fragment's failure
     * animation.
     */
    private ApiError mApiError;

    /**
     * The order matters: choose addresses, then choose a booking type, then a new booking, then
     * editing an existing trip. Renumbering these would change the range checks in setPickupTime,
     * updatePrice, updateCampaignView and setRoute.
     */
    public static final int STATE_SELECT_ADDRESS = 0;
    public static final int STATE_SELECT_BOOKING_TYPE = 1;
    public static final int STATE_CREATE_BOOKING = 2;
    public static final int STATE_UPDATE_BOOKING = 3;

    /**
     * Values of mSharedElementState: started in onCreate, completed in onSharedElementEnd, and
     * failed when the activity pauses before completion.
     */
    public static final int SHARED_ELEMENT_STARTED = 0;
    public static final int SHARED_ELEMENT_COMPLETED = 1;
    public static final int SHARED_ELEMENT_FAILED = 2;

    /**
     * Source-only annotation that limits an int to the four booking-state constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STATE_SELECT_ADDRESS, STATE_SELECT_BOOKING_TYPE, STATE_CREATE_BOOKING,
            STATE_UPDATE_BOOKING})
    public @interface BookingState {
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            SHARED_ELEMENT_STARTED,
            SHARED_ELEMENT_COMPLETED,
            SHARED_ELEMENT_FAILED
    })

    public @interface SharedElementState {
    }

    /**
     * Value passed to showProgressDialog and stored in mAnimationType. It tells the
     * end-of-animation handlers which flow just succeeded.
     */
    public static final int ANIM_TYPE_BOOKING = 0;
    public static final int ANIM_TYPE_DELETE = 1;
    public static final int ANIM_TYPE_LOGOUT = 2;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ANIM_TYPE_BOOKING, ANIM_TYPE_DELETE, ANIM_TYPE_LOGOUT})
    public @interface AnimationType {
    }


    /**
     * Type tags handed to SearchAddressActivity. address() compares them with
     * GoogleAddressDetail.getType() to decide which field the result fills.
     */
    public static final String ADDRESS_TYPE_PICKUP = "Pickup";
    public static final String ADDRESS_TYPE_VIA = "Via";
    public static final String ADDRESS_TYPE_DESTINATION = "Destination";

    // from, to addresses
    private GoogleAddress mFromAddress, mToAddress, mViaAddress;

    // pins on map
    private Marker mFromMarker, mToMarker, mViaMarker;
    /**
     * Vehicle markers keyed by a string, set by the presenter through setVehicleMarkerList. While
     * this is null, getVehicleMarkerList returns a fresh empty map instead.
     */
    private Map<String, Marker> mVehicleMarkerList;

    //route response
    private Route mTripRoute;
    /**
     * Every polyline drawn for the current route. requestRoute keeps them here so it can remove
     * them before the next response is drawn.
     */
    private List<Polyline> mRoutePolyLine = new ArrayList<>();
    /**
     * Traffic model sent with directions requests. requestRoute sets it to "pessimistic" whenever
     * calcPeakFactor returns nonzero, and to "best_guess" otherwise.
     */
    private String mTrafficModel = "best_guess"; //pessimistic
    /**
     * Filled by requestRouteForGaps in this order: pickup, each waypoint, destination.
     */
    private List<Location> mRouteLocations = new ArrayList<>();

    // price details
    private Price mPriceDetails;

    /**
     * Result of the presenter's getPeakFactor. A nonzero value makes setRoute call applyPeakFactor
     * on the route leg and makes requestRoute use the pessimistic traffic model.
     */
    private int mPeakFactor;

    // next taxi time
    private int mPickupDuration;

    // selected booking type
    private BookingType mBookingType;

    // selected options
    private List<String> mSelectedOptions = new ArrayList<>();

    // selected payment type
    private PaymentType mSelectedPaymentType;

    // order create id.
    private OrderId mOrderId;


    // for edit booking
    private Trip mEditTrip;

    //upcoming trip
    private Trip mUpcomingTrip;

    // selected date
    private Date mSelectedDate;

    // navigation drawer
    private NavigationDrawerFragment mNavigationDrawerFragment;

    /**
     * Full-screen booking, cancel and logout animation. The listener added in setProgressDialog
     * picks the follow-up action when it ends.
     */
    private MooveProgressDialog mProgressDialog;

    // error dialog
    private ErrorDialogFragment mNoBookingDialog;

    /**
     * Read by the presenter through isDisplayVehicles. It is cleared once a destination or via is
     * chosen or a trip is edited. It is set again by resetScreen, or when the via is deleted and
     * no destination remains.
     */
    private boolean mIsDisplayVehicles = true;
    /**
     * Set just before the camera is moved to an already known pickup. The next onMapTouchReleased
     * sees it, skips reverse geocoding of the map centre and clears it, so the chosen pickup is
     * not overwritten.
     */
    private boolean mIsPickupAddressSet = false;
    /**
     * True while the user is away picking an address, or a trip edit is loading. onStart, onResume
     * and onConnected then leave the map and route alone and let the incoming event drive the
     * screen. onConnected resets it.
     */
    private boolean mIsSelectAddressFromAddresses = false;
    private boolean mIsDoubleBackToExitPressedOnce = false;
    /**
     * When true, the next route response in setRoute calls update(false, ...) to look up an active
     * campaign instead of pricing directly, and the flag is then cleared.
     */
    private boolean mIsCheckActiveCampaign = false;
    /**
     * True between onStart and onStop. Dialogs and screen changes that need a started activity
     * check it first.
     */
    private boolean mIsActivityStarted = false;
    /**
     * Set when logout finishes while the activity is stopped. onStart then completes the logout.
     */
    private boolean mIsUserLoggedOut = false;
    /**
     * Set when the account is deleted. onStart and onResume then skip all map and pricing work
     * while the activity finishes.
     */
    private boolean mIsCloseActivity = false;
    /**
     * Set by the pinch zoom helpers so that the camera-idle callback after a programmatic zoom
     * does not reverse-geocode the new centre. onMapTouchReleased clears it.
     */
    private boolean mIsIgnoreMapTouchEvent = false;
    private boolean mIsCheckForRouteGaps = false;
    /**
     * When false, setPickupTime leaves the error popup visible. A price failure sets it to false
     * so its message stays on screen, and a new price request sets it back to true.
     */
    private boolean mIsHideErrorPopup = true;
    /**
     * True once a route step mentioned a toll. The toll dialog then shows only once per address
     * change, and createBookingClicked copies the flag onto the destination address.
     */
    private boolean mIsContainsBridgeToll = false;
    /**
     * True when the current addresses came from a deep link. It is passed into update and
     * getActiveCampaign. It is cleared when the user changes an address, the date or the booking
     * type.
     */
    private boolean mIsDeepLinkDirectionsCall = false;
    /**
     * Marks a booking that started from the deep link. It is passed as the last argument of
     * createOrder and cleared by resetScreen.
     */
    private boolean mIsRejseplanenCall = false;

    // future booking second step.
    private FutureBookingSuccessFragment mFutureBookingSuccessFragment;

    // Google Map
    private GoogleMap mGoogleMap;
    /**
     * Location client built in onCreate, connected in onStart and disconnected in onStop.
     * onConnected is where the map is first centred on the user.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Last fix from the fused location provider, or null when none is available.
     */
    protected Location mLastLocation;

    /**
     * Time of the last multi-finger touch on the map. A single-finger touch within the next 2000
     * ms turns map gestures back on.
     */
    private long mMapTouchElapsedTime;

    /**
     * Request code for the terms screen started by showTosForGDPR and checked in onActivityResult.
     */
    private static final int REQUEST_TOS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before attachView. setContentView must come before
        // runSharedElementAnimation and ButterKnife.bind, because both look up views in the
        // layout.
        activityComponent().inject(this);
        setContentView(R.layout.activity_book_trip);
        runSharedElementAnimation();
        ButterKnife.bind(this);

        // The view is attached before buildGoogleApiClient and the listeners, since those
        // callbacks call into the presenter.
        mBookTripPresenter.attachView(this);

        buildGoogleApiClient();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setNavigationDrawer();
        setProgressDialog();
        setListeners();
        // Runs after the presenter is attached, because it asks the presenter to reverse-geocode
        // both deep-link points. It may also set mBookingType and mBookingState before the first
        // onResume.
        resolveDeepLinkRequest();

        // set the center marker (from marker icon)
        GlideApp.with(this).load(R.drawable.ic_marker_from_new)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(mIvMarkerCenter);

        // The three thumb views are inflated without a parent and then attached to the slider's
        // thumb overlay frame.
        mTvPriceSlideButton = (FontTextView) LayoutInflater.from(this).inflate(R.layout.item_price,
                null);

        mTvErrorSlideButton = (FontTextView) LayoutInflater.from(this).inflate(R.layout
                .item_thumb_error, null);

        mLoadingSlideButton = (SpinKitView) LayoutInflater.from(this).inflate(R.layout.item_loading,
                null);

        FrameLayout frameLayout = mJalleDor.findViewById(R.id.frame_thumb_overlay);
        frameLayout.addView(mTvPriceSlideButton);
        frameLayout.addView(mTvErrorSlideButton);
        frameLayout.addView(mLoadingSlideButton);

        // Puts the address labels in the selected state, which lets them scroll if the layout
        // gives them marquee ellipsizing.
        mTvFromAddress.setSelected(true);
        mTvToAddress.setSelected(true);
        mTvViaAddress.setSelected(true);

        // The via delete icon stays hidden until setViaAddress receives a non-null address.
        mIvDeleteVia.setVisibility(View.GONE);

        // Fetches upcoming trips. The toolbar then shows the calendar icon or the upcoming-order
        // icon, depending on whether clearUpcomingTrip or setUpcomingTrip is called.
        mBookTripPresenter.getUpcomingTrips();

        // Opens the terms screen for a user whose phone number is not yet stored as having
        // accepted.
        showTosForGDPR();

        NoBookingRulesKt.INSTANCE.hasRules();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mIsActivityStarted = true;

        // A logout that finished while the activity was stopped is completed now. Otherwise,
        // unless the account was deleted, the location client reconnects.
        if (mIsUserLoggedOut) {
            showLogoutSuccess();
        } else if (!mIsCloseActivity) {
            mGoogleApiClient.connect();

            // Restarts the vehicle monitoring that onStop ended, around the existing pickup
            // marker. When returning from address search, address() restarts it instead.
            if (mFromMarker != null && !mIsSelectAddressFromAddresses) {
                mBookTripPresenter.monitorNearbyVehicles(mFromMarker.getPosition(), mSelectedOptions,
                        false);
            }
        }

        // A transition interrupted by onPause is run again.
        if (mSharedElementState == SHARED_ELEMENT_FAILED) {
            runSharedElementAnimation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mIsCloseActivity) {
            return;
        }

        showSelectedPaymentInfo();

        // Puts the slider thumb back at the start unless a booking animation is still showing, so
        // an abandoned slide does not stay half open.
        if (!mProgressDialog.isShowing()) {
            mJalleDor.getSeekbar().setProgress(0);
        }

        try {
            // Asks for the route again (onlyRoute=true) so durations and prices match the current
            // time. This is skipped after address search, where address() requests it. update
            // returns early unless both pickup and destination are set, and any exception is sent
            // to Crashlytics instead of crashing resume.
            if (!mIsSelectAddressFromAddresses) {
                update(true, mIsCheckActiveCampaign, mIsDeepLinkDirectionsCall);
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Closes the upcoming-trip tooltip so it is not left attached while the screen is away.
        if (mBookingToolTip != null) {
            mBookingToolTip.remove();
        }

        // Marks an unfinished entry transition as failed so onStart runs it again.
        if (mSharedElementState != SHARED_ELEMENT_COMPLETED) {
            mSharedElementState = SHARED_ELEMENT_FAILED;
        }
    }

    @Override
    protected void onStop() {
        // Cleared first so that callbacks arriving during shutdown skip dialogs and screen
        // changes.
        mIsActivityStarted = false;

        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }

        // Stops vehicle polling and drops any pending directions request, so no map updates arrive
        // while stopped. onStart restarts monitoring.
        mBookTripPresenter.stopNearbyVehicleMonitoring();
        mBookTripPresenter.cancelDirectionsRequest();

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBookTripPresenter.detachView();
        mBookTripPresenter.stopNearbyVehicleMonitoring();
    }

    @Override
    public void onBackPressed() {
        // Exit needs two presses within 2000 ms. The first sets the flag and shows a toast, and
        // the handler clears the flag 2000 ms later. Presses at 0 ms and 1500 ms finish the
        // activity; presses at 0 ms and 2500 ms just show the toast again.
        if (mIsDoubleBackToExitPressedOnce) {
            finish();
            return;
        }

        this.mIsDoubleBackToExitPressedOnce = true;

        Toast.makeText(this, getString(R.string.text_press_again_to_exit), Toast.LENGTH_SHORT)
                .show();

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                mIsDoubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * On Lollipop and later, registers an enter transition callback. At the start it reflows the
     * letters m, v and e from the calling intent and starts the animated line drawable. At the end
     * it finishes the reflow and records completion.
     */
    private void runSharedElementAnimation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            final FontTextView tvLetterM = findViewById(R.id.text_m);
            final FontTextView tvLetterV = findViewById(R.id.text_v);
            final FontTextView tvLetterE = findViewById(R.id.text_e);

            final ImageView imageView = findViewById(R.id.image);

            setEnterSharedElementCallback(new SharedElementCallback() {

                @Override
                public void onSharedElementStart(List<String> sharedElementNames, List<View > sharedElements, List<View> sharedElementSnapshots) {

                    // Text animation onStart
                    ReflowText.setupReflow(getIntent(), "m", tvLetterM);
                    ReflowText.setupReflow(getIntent(), "v", tvLetterV);
                    ReflowText.setupReflow(getIntent(), "e", tvLetterE);

                    // Image view animation onStart
                    Drawable synthesizedDrawable;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        synthesizedDrawable = ContextCompat.getDrawable(BookTripActivity.this,
                                R.drawable.animated_vector_line_to_twist);

                    } else {
                        synthesizedDrawable = AnimatedVectorDrawable.getDrawable(BookTripActivity.this,
                                R.drawable.animated_vector_line_to_twist);
                    }

                    imageView.setImageDrawable(synthesizedDrawable);
                    ((Animatable) imageView.getDrawable()).start();
                }

                @Override
                public void onSharedElementEnd(List<String> sharedElementNames, List<View > sharedElements, List<View> sharedElementSnapshots) {

                    // Text animation onEnd
                    ReflowText.setupReflow(new ReflowText.ReflowableTextView(tvLetterM));
                    ReflowText.setupReflow(new ReflowText.ReflowableTextView(tvLetterV));
                    ReflowText.setupReflow(new ReflowText.ReflowableTextView(tvLetterE));

                    mSharedElementState = SHARED_ELEMENT_COMPLETED;

                    // PREF_TOS holds the phone numbers of users who accepted the terms, joined
                    // together, so a contains test tells whether the current user has accepted.
                    // Only those users get the news screen here. A user who accepts later sees it
                    // from onActivityResult.
                    if (PreferencesHelper.getInstance(BookTripActivity.this)
                            .getString(TOSActivity.PREF_TOS).contains(UserProfile.getInstance(BookTripActivity.this).getPhoneNo())) {
                        NewsActivity.Companion.displayFor(BookTripActivity.this, "PREF_DANTAXI_NEWS");
                    }
                }
            });
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Acts only when the user is not returning from search, the pickup is still being chosen
        // and there is no via. Otherwise centring on the user would move a map that shows a route.
        if (!mIsSelectAddressFromAddresses && mBookingState == STATE_SELECT_ADDRESS && mViaAddress == null) {
            int hasLocationPermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION);

            if (hasLocationPermission == PackageManager.PERMISSION_GRANTED) {
                enableMyLocation();

            } else {
                // When PermissionUtil.requestPermission returns false, the map falls back to the
                // default location right away. Otherwise the answer arrives in
                // onRequestPermissionsResult.
                boolean showRationale = PermissionUtil.requestPermission(this, LOCATION_PERMISSION_REQUEST_CODE, android.Manifest.permission.ACCESS_FINE_LOCATION, true);

                if (!showRationale) {
                    defaultLocation();
                }
            }

        }
        // Reset after every connection, so the next connection centres the map as usual.
        mIsSelectAddressFromAddresses = false;
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects at once when the connection is suspended.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Timber.e("Connection failed: ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());
    }

    /**
     * Registers this activity for both the connection and failure callbacks and adds only the
     * location API. The client does not connect until onStart.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    private void setListeners() {
        // map fragment
        final TouchableMapFragment mapFragment = (TouchableMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // mGoogleMap is set asynchronously in onMapReady, so the touch listeners below return
        // early while it is still null.
        mapFragment.getMapAsync(this);

        mapFragment.setOnMapTouchListener(new TouchableMapFragment.OnMapTouchCallback() {
            @Override
            public void onTouch(MotionEvent event) {
                if (mGoogleMap == null) return;

                // A multi-finger touch turns off all map gestures and records the time. A later
                // single-finger touch turns them back on only within 2000 ms of that time. For
                // example, a two-finger touch at t and a one-finger touch at t+1500 ms enables
                // gestures; a one-finger touch at t+3000 ms leaves them as they are.
                if (event.getPointerCount() > 1) {
                    mGoogleMap.getUiSettings()
                            .setAllGesturesEnabled(false);

                    mMapTouchElapsedTime = System.currentTimeMillis();
                } else {
                    if ((mMapTouchElapsedTime + 2000) > System.currentTimeMillis()) {
                        mGoogleMap.getUiSettings()
                                .setAllGesturesEnabled(true);
                    }
                }
            }
        });

        mapFragment.setOnMapPinchListener(new TouchableMapFragment.OnMapPinchCallback() {
            @Override
            public void onMapZoomed(boolean zoomOut) {
                if (mGoogleMap == null) return;

                // Pinching out turns all gestures off, and pinching in turns them on.
                if (zoomOut) {
                    mGoogleMap.getUiSettings()
                            .setAllGesturesEnabled(false);
                } else {
                    mGoogleMap.getUiSettings()
                            .setAllGesturesEnabled(true);
                }
            }

            @Override
            public void animateCamera() {
                // Zooms in one level over 400 ms around the current centre, with gestures off. The
                // ignore flag stops the following camera idle from looking up a new pickup
                // address.
                mIsIgnoreMapTouchEvent = true;
                mGoogleMap.getUiSettings()
                        .setAllGesturesEnabled(false);

                mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mGoogleMap.getCameraPosition().target,
                        mGoogleMap.getCameraPosition().zoom + 1), 400, null);

            }

            @Override
            public void animateCamera(float zoom, int duration) {
                // Adds the given zoom delta around the current centre over the given time. It also
                // sets the ignore flag, but leaves gesture settings unchanged.
                mIsIgnoreMapTouchEvent = true;
                mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mGoogleMap.getCameraPosition().target,
                        mGoogleMap.getCameraPosition().zoom + zoom), duration, null);
            }
        });

        // navigation drawer
        mIvMenuIcon.setOnClickListener(view -> mNavigationDrawerFragment.openFragment());

        // address click
        mLlFromAddress.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void doClick(View view) {
                // Set before opening search so that onStart, onResume and onConnected leave the
                // map alone on return. The current label is passed as prefill unless it is still
                // the placeholder, in which case an empty string is sent.
                mIsSelectAddressFromAddresses = true;

                String text = mTvFromAddress.getText()
                        .toString();

                startActivity(SearchAddressActivity
                        .getStartIntent(BookTripActivity.this, ADDRESS_TYPE_PICKUP, R.drawable.ic_from_pin,
                                Gravity.BOTTOM, getString(R.string
                                        .label_where_should_we_pick_you), text
                                        .equals(getString(R.string.label_where_should_we_pick_you)) ?
                                        "" : text,
                                false, ""));

            }
        });

        mLlToAddress.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void doClick(View v) {
                // Same pattern as the pickup field: the flag is set first, and the placeholder
                // text is turned into an empty prefill.
                mIsSelectAddressFromAddresses = true;

                String text = mTvToAddress.getText()
                        .toString();

                startActivity(SearchAddressActivity
                        .getStartIntent(BookTripActivity.this, ADDRESS_TYPE_DESTINATION,
                                R.drawable.ic_to_pin, Gravity.TOP,
                                getString(R.string.label_where_are_you_going),
                                text.equals(getString(R.string.label_where_are_you_going)) ? "" : text,
                                false, ""));
            }
        });

        mRlViaAddress.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void doClick(View v) {
                // Same pattern as the pickup field: the flag is set first, and the placeholder
                // text is turned into an empty prefill.
                mIsSelectAddressFromAddresses = true;

                String text = mTvViaAddress.getText()
                        .toString();
                startActivity(SearchAddressActivity
                        .getStartIntent(BookTripActivity.this, ADDRESS_TYPE_VIA, R.drawable.ic_via_pin, Gravity
                                        .CENTER, getString(R.string.label_fill_via_address)
                                , text.equals(getString(R.string.label_fill_via_address)) ? "" :
                                        text, false, ""));
            }
        });

        mIvMyLocation.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void doClick(View v) {
                // Recentres on the device location, asking for permission if needed.
                enableMyLocation();

                mBookTripPresenter.trackEvent("Create Order", "My Location", "Clicked");
            }
        });

        // booking immediate
        mBookingImmediate.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void doClick(View v) {
                // Booking now uses the current time as the pickup date, requests a price, then
                // opens the details panel. Opening the panel moves the state from
                // STATE_SELECT_BOOKING_TYPE to STATE_CREATE_BOOKING.
                mBookingType = BookingType.immediate;
                mSelectedDate = Calendar.getInstance()
                        .getTime();
                updatePrice();
                showBookingDetailsPanel();

                mBookTripPresenter.trackEvent("Create Order", "OrderNow", "1");

            }
        });

        // choose card
        mLlChooseCard.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void doClick(View v) {
                // The chosen card comes back through selectedCard, because this activity is
                // registered as the listener.
                ChooseCardDialogFragment dialogFragment = ChooseCardDialogFragment.newInstance();
                dialogFragment.setOnSelectCardListener(BookTripActivity.this);
                dialogFragment.show(getSupportFragmentManager(), "");
            }
        });

        // booking options
        mTvBookingOptions.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void doClick(View v) {
                bookingOptionsClicked();
            }
        });

        mLlBookingOptions.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void doClick(View view) {
                bookingOptionsClicked();
            }
        });

        // price details
        mTvPriceDetails.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void doClick(View view) {
                // Does nothing while pricing is loading or has failed, because the slider state
                // methods disable this view then. The pickup date falls back to now before
                // formatting. The dialog opens only when pickup, destination, price and route are
                // all present.
                if (!mTvPriceDetails.isEnabled()) return;

                String bookingTypeText = mBookingType == BookingType.immediate
                        ? getString(R.string.label_pickup_now)
                        : getString(R.string.label_preorder);

                if (mSelectedDate == null) {
                    mSelectedDate = Calendar.getInstance()
                            .getTime();
                }

                String selectedDate = DateTimeUtil.getFormat(
                        "EEEE 'd.' dd. MMMM 'kl.' HH:mm"
                        , mSelectedDate, AndroidUtil.getCurrentLocale(BookTripActivity.this));

                if (mFromAddress == null || mToAddress == null || mPriceDetails == null || mTripRoute == null)
                    return;

                PriceDetailDialogFragment.newInstance(mPriceDetails, mFromAddress, mToAddress,
                        mViaAddress,
                        mTripRoute,
                        String.format(getString(R.string.text_price_detail_pickup_time),
                                bookingTypeText, selectedDate))
                        .show(getSupportFragmentManager(), "");

            }
        });

        // slide to unlock
        mJalleDor.setOnUnlockListener(new JalleDor.OnUnlockListener() {
            @Override
            public void onUnlock() {
                // A completed slide starts the booking.
                createBookingClicked();
            }

            @Override
            public void onProgressChanged(int progress, boolean isFromUser) {
                DebouncedOnClickListener.debounce();
            }
        });

        mIvResetScreen.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void doClick(View view) {
                // Clears the whole booking, then fetches upcoming trips again and recentres on the
                // device location.
                resetScreen();
                mBookTripPresenter.getUpcomingTrips();
                enableMyLocation();
            }

        });

        mIvDeleteVia.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void doClick(View view) {
                // With a destination, deleting the via asks for a direct pickup-to-destination
                // route. Without one, the screen goes back to choosing the pickup: the pickup
                // marker and map contents are removed, and the camera zooms to level 10 on the
                // pickup. mIsPickupAddressSet stops the camera idle that follows from geocoding
                // the centre again.
                if (mViaAddress == null) return;
                setViaAddress(null);
                showViaAddressEmpty();

                if (mToAddress != null) {
                    requestRoute(false);
                } else {
                    mFromMarker.remove();
                    mFromMarker = null;

                    if (mGoogleMap != null) {
                        mGoogleMap.clear();
                    }

                    mIsPickupAddressSet = mIsDisplayVehicles = true;

                    mGoogleMap.setPadding(0, 0, 0, 0);
                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mFromAddress.getGeometry()
                                    .getLocation()
                                    .getLatLng(),
                            10));

                    mIvMarkerCenter.setVisibility(View.VISIBLE);
                    mIvResetScreen.setVisibility(View.GONE);
                    mIvMyLocation.setVisibility(View.VISIBLE);
                }
            }
        });

        // future booking click

        LinearLayout linearLayout = findViewById(R.id.linear_selected_booking_type);
        // Both the current booking-type row and the "later" button open the date dialog.
        linearLayout.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void doClick(View v) {
                futureBookingClicked();
            }
        });

        linearLayout = findViewById(R.id.linear_booking_future);
        linearLayout.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void doClick(View v) {
                futureBookingClicked();
            }
        });

        findViewById(R.id.image_cancel_booking).setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void doClick(View view) {
                cancelBooking();
            }
        });

        // When the back stack is empty again, for example after the future-booking fragment is
        // popped, the toolbar buttons that showFutureBookingProgress disabled become clickable.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                mIvMenuIcon.setClickable(true);
                findViewById(R.id.ic_toolbar_calendar).setClickable(true);
                findViewById(R.id.image_upcoming_order).setClickable(true);
                findViewById(R.id.ic_toolbar_campaign).setClickable(true);
            }
        });
    }

    private void resolveDeepLinkRequest() {
        try {
            Uri deepLinkUri = getIntent().getParcelableExtra(EXTRA_DEEP_LINK_URI);
            if (deepLinkUri != null) {
                String fromLat = deepLinkUri.getQueryParameter("fromLat");
                String fromLong = deepLinkUri.getQueryParameter("fromLong");
                String toLat = deepLinkUri.getQueryParameter("toLat");
                String toLong = deepLinkUri.getQueryParameter("toLong");
                String pickupTime = deepLinkUri.getQueryParameter("time");

                // All four coordinates are required. Without them the link is ignored and no state
                // changes.
                if (fromLat == null || fromLong == null || toLat == null || toLong == null)
                    return;

                mIsDeepLinkDirectionsCall = true;
                mIsRejseplanenCall = true;

                if (pickupTime != null) {
                    // Every space becomes '+' before parsing, so a time offset such as +01:00
                    // whose plus sign arrived as a space still parses as an ISO time.
                    pickupTime = pickupTime.replace(' ', '+');

                    DateTime dateTime = new DateTime(pickupTime);
                    mSelectedDate = dateTime.toDate();

                    // A pickup more than 30 minutes away becomes a pre-order and vehicle
                    // monitoring stops. Anything sooner is booked now. For example, a time 45
                    // minutes ahead gives BookingType.time, and 20 minutes ahead gives immediate.
                    if (dateTime.isAfter(DateTime.now().plusMinutes(30))) {
                        mBookingType = BookingType.time;
                        mBookTripPresenter.stopNearbyVehicleMonitoring();
                        showBookingType();
                    } else {
                        mBookingType = BookingType.immediate;
                    }
                } else {
                    mSelectedDate = DateTime.now().toDate();
                    mBookingType = BookingType.immediate;
                }

                // Jumps straight to STATE_CREATE_BOOKING. mIsPickupAddressSet keeps the first
                // camera idle from replacing the linked pickup with the map centre.
                mBookingState = STATE_CREATE_BOOKING;

                mIsPickupAddressSet = true;

                // Both points go to the presenter as "lat,lng" strings for reverse geocoding.
                mBookTripPresenter.getReverseGeocode(fromLat + "," + fromLong,
                        toLat + "," + toLong);

                mBookTripPresenter.trackEvent("Rejseplanen Deep Link", "Clicked", "1");
            }
        } catch (Exception ex) {
            // Any failure, such as a time string that does not parse, is reported to Crashlytics
            // and swallowed. Fields set before the failure keep their new values.
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch anywhere closes an open campaign or upcoming-trip tooltip before normal
        // dispatch.
        if (mCampaignToolTip != null && mCampaignToolTip.isShown()) {
            mCampaignToolTip.remove();
        }

        if (mBookingToolTip != null && mBookingToolTip.isShown()) {
            mBookingToolTip.remove();
        }

        return super.dispatchTouchEvent(ev);
    }

    public void setProgressDialog() {
        mProgressDialog = new MooveProgressDialog(this);

        mProgressDialog.setOnProgressEndListener(result -> {
            // On the tick state, the stored animation type decides what follows. An edited trip
            // has no new order id, so its own id is wrapped in an OrderId. On the sad state, the
            // stored API error is shown. onMooveAnimationEnd does the same for states delivered
            // through EventBus.
            if (result == AnimationState.STATE_TICK) {
                switch (mAnimationType) {
                    case ANIM_TYPE_BOOKING:
                        if (mBookingState == STATE_CREATE_BOOKING) {
                            showOrderCreateSuccess(mOrderId);
                        } else if (mBookingState == STATE_UPDATE_BOOKING) {
                            showOrderCreateSuccess(new OrderId(String.valueOf(mEditTrip.getId
                                    ())));
                        }
                        break;
                    case ANIM_TYPE_DELETE:
                        showCancelOrderSuccess();
                        break;
                    case ANIM_TYPE_LOGOUT:
                        showLogoutSuccess();
                        break;
                }
            } else if (result == AnimationState.STATE_SAD) {
                showApiErrorDialog();
            }
        });
    }

    @Override
    public void showProgressDialog(@AnimationType int type) {
        // The type is stored before showing, so the end listener knows which flow finished.
        mAnimationType = type;
        mProgressDialog.show();
    }

    @Override
    public void showSuccessAnimation() {
        mProgressDialog.changeAnimation(AnimationState.STATE_TICK);
    }

    @Override
    public void showFailedAnimation() {
        mProgressDialog.changeAnimation(AnimationState.STATE_SAD);
    }

    @Override
    public void showFutureBookingProgress() {
        // Pre-orders show a fragment instead of the progress dialog. The toolbar stays disabled
        // until the back stack listener in setListeners finds the stack empty.
        mIvMenuIcon.setClickable(false);
        findViewById(R.id.ic_toolbar_calendar).setClickable(false);
        findViewById(R.id.image_upcoming_order).setClickable(false);
        findViewById(R.id.ic_toolbar_campaign).setClickable(false);

        // The fragment gets the pickup text and the selected date formatted as
        // yyyy-MM-dd'T'HH:mm:ss.
        mFutureBookingSuccessFragment = FutureBookingSuccessFragment.newInstance(mFromAddress.toString(),
                DateTimeUtil.getFormat("yyyy-MM-dd'T'HH:mm:ss",
                mSelectedDate));

        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(),
                mFutureBookingSuccessFragment, R.id.container, true);
    }

    @Override
    public void showBridgeTollDialog() {
        // Shown only while started, since showing a dialog fragment in a stopped activity can
        // fail.
        if (mIsActivityStarted) {
            ErrorDialogFragment
                    .newInstance(getString(R.string.label_bridge_toll), getString(R.string
                            .text_bridge_toll_description))
                    .show(getSupportFragmentManager(), null);
        }
    }

    @Override
    public void updateCampaignView() {
        // Once past booking-type selection, a campaign change also changes the price, so pricing
        // runs again.
        if (mBookingState > STATE_SELECT_BOOKING_TYPE) {
            updatePrice();
        }

        // The campaign icon appears only when a campaign singleton exists and reports success.
        // showCampaignToolTip relies on this.
        if (Campaign.getInstance() != null && Campaign.getInstance()
                .isSuccess()) {
            findViewById(R.id.ic_toolbar_campaign).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ic_toolbar_campaign).setVisibility(View.GONE);
        }
    }

    public void startDrawerActivity(Intent intent) {
        startActivity(intent);

        // The drawer closes 200 ms after the new activity starts with the push-up transition.
        overridePendingTransition(R.anim.push_up_in, R.anim.do_nothing);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                mNavigationDrawerFragment.closeFragment();
            }
        }, 200);
    }

    @Override
    public void setNavigationDrawer() {
        // Sets up the drawer fragment from the layout with the drawer layout. The menu icon opens
        // it.
        mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.navigation_drawer);

        mNavigationDrawerFragment.setUp(R.id.navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout));
    }

    @Override
    public GoogleMap getGoogleMap() {
        return mGoogleMap;
    }

    @Override
    public void showPickupAddress(String address) {
        mTvFromAddress.setText(address);
    }

    @Override
    public void setPickupAddress(GoogleAddress fromAddress) {
        mFromAddress = fromAddress;

        // A null address, or one whose text is empty, counts as no pickup. The destination and via
        // fields stop responding to clicks and the placeholder returns. Otherwise any error popup
        // is hidden.
        if (mFromAddress == null ||
                mFromAddress.toString()
                        .isEmpty()) {
            mLlToAddress.setClickable(false);
            mRlViaAddress.setClickable(false);

            mFromAddress = null;
            showPickupAddress(getString(R.string.label_where_should_we_pick_you));
        } else {
            hideErrorPopup();
        }

        // The spinner started by onMapTouchReleased is hidden in both cases.
        mSpinKitProgress.setVisibility(View.GONE);
    }

    @Override
    public void showFindingNearbyVehicles() {
        // While the search runs, the duration is reset to 0, which elsewhere means no vehicle is
        // available.
        mPickupDuration = 0;
        FontTextView textView = findViewById(R.id.text_booking_time);
        textView.setText(R.string.text_finding_nearby_vehicles);
    }

    @Override
    public void setPickupTime(int pickupDuration) {
        // 0 means no vehicle was found nearby. Any other value is a pickup time in minutes, shown
        // with the strings below.
        mPickupDuration = pickupDuration;

        if (mPickupDuration != 0) {
            // The popup is hidden only when it is visible, a pickup exists and no price error is
            // being kept on screen (mIsHideErrorPopup).
            if (mLlErrorPopup.getVisibility() == View.VISIBLE && mFromAddress != null &&
                    mIsHideErrorPopup) {
                hideErrorPopup();
            }

            // Before booking starts, the pickup time is written into the booking-type buttons. In
            // the booking or edit states, the selected-type row is redrawn instead.
            if (mBookingState <= STATE_SELECT_BOOKING_TYPE) {
                FontTextView textView = findViewById(R.id.text_pickup_within_time);
                textView.setText(String.format(getString(R.string.text_within_time), String.valueOf(
                        pickupDuration)));

                textView = findViewById(R.id.text_booking_time);
                textView.setText(String.format(getString(R.string.text_we_can_pick_you_in_mins),
                        mPickupDuration));

            } else if (mBookingState == STATE_CREATE_BOOKING || mBookingState ==
                    STATE_UPDATE_BOOKING) {
                showBookingType();
            }
        } else {
            // The no-cars popup is shown only when no other popup is already showing, so an
            // earlier message is not replaced.
            if (mLlErrorPopup.getVisibility() == View.GONE) {
                showNoNearbyCarsError();
            }

            FontTextView textView = findViewById(R.id.text_pickup_within_time);
            textView.setText(getString(R.string.error_no_vehicle_in_vicinity));

            if (mBookingType == BookingType.immediate) {
                textView = findViewById(R.id.text_booking_time);
                textView.setText(getString(R.string.error_no_vehicle_in_vicinity));
                ImageView imageView = findViewById(R.id.image_booking_type_icon);
                imageView.setImageResource(R.drawable.ic_order_now);
            }
        }
    }

    @Override
    public LatLng getPickupLatLng() {
        // Without an address it falls back to the camera centre, which is where the centre pin
        // points. This needs the map to be ready.
        if (mFromAddress != null) {
            return mFromAddress.getGeometry()
                    .getLocation()
                    .getLatLng();
        }

        return mGoogleMap.getCameraPosition().target;
    }

    @Override
    public void showDestinationAddress(String address) {
        mTvToAddress.setText(address);
        mTvToAddress.setTextColor(ContextCompat.getColor(this, R.color.moove_blue));
    }

    @Override
    public void showPickupAddressEmpty() {
        mTvFromAddress.setText("");
    }

    @Override
    public void showPickupAddressError() {
        // Clears both the label and the address, then shows the invalid-address popup. Because the
        // address is now null, the destination and via fields stop responding to clicks.
        showPickupAddress("");
        setPickupAddress(null);
        showErrorPopup(getString(R.string.error_select_valid_address));
    }

    @Override
    public void showDestinationAddressEmpty() {
        // The placeholder is shown in cyan, while a filled address is shown in blue by
        // showDestinationAddress.
        mTvToAddress.setText(getString(R.string.label_where_are_you_going));
        mTvToAddress.setTextColor(ContextCompat.getColor(this, R.color.moove_cyan));
    }

    @Override
    public void showViaAddress(String address) {
        mTvViaAddress.setText(address);
        mTvViaAddress.setTextColor(ContextCompat.getColor(this, R.color.moove_blue));
    }

    @Override
    public void setViaAddress(GoogleAddress viaAddress) {
        mViaAddress = viaAddress;

        // A via swaps the my-location button for the reset button and shows the delete icon. A
        // null via only hides the delete icon; the marker is removed by showViaAddressEmpty.
        if (mViaAddress != null) {
            drawViaMarker();
            mIvMyLocation.setVisibility(View.GONE);
            mIvResetScreen.setVisibility(View.VISIBLE);
            mIvDeleteVia.setVisibility(View.VISIBLE);
        } else {
            mIvDeleteVia.setVisibility(View.GONE);
        }
    }

    @Override
    public void showViaAddressEmpty() {
        // Removes the via marker and sets the via pin icon back to its dotted look. The address
        // field itself is cleared separately through setViaAddress(null).
        mTvViaAddress.setText(getString(R.string.label_fill_via_address));
        mTvViaAddress.setTextColor(ContextCompat.getColor(this, R.color.moove_gray));

        if (mViaMarker != null) {
            mViaMarker.remove();
            mViaMarker = null;
        }

        GlideApp.with(this)
                .load(R.drawable.ic_via_pin_dotted)
                .into((ImageView) findViewById(R.id.image_via_pin));
    }

    @Override
    public void setDestinationAddress(GoogleAddress toAddress) {
        // Draws or moves the destination marker from the new address, so the address must not be
        // null and the map must be ready. The From, To and Via labels are hidden.
        mToAddress = toAddress;

        drawToMarker();
        hideFromToLabels();
    }

    // Requests directions from the API
    @Override
    public void requestRoute(boolean showOnlyGaps) {
        hideDurationInToolbar();

        if (mGoogleMap != null && mFromAddress != null) {
            // A full request clears the old route and recalculates the peak factor and traffic
            // model. showOnlyGaps=true is used for the second leg of a via trip and keeps the
            // route so setRoute can append to it.
            if (!showOnlyGaps) {
                mPeakFactor = calcPeakFactor();
                mTrafficModel = mPeakFactor != 0 ? "pessimistic" : "best_guess";
                mTripRoute = null;
            }

            String from = "";
            String to = "";

            LatLng origin = null, destination = null;

            // With a via on a full request the legs are pickup to via. Otherwise, with a
            // destination, the legs run from the via (or the pickup) to the destination. For
            // pickup A, via B and destination C, requestRoute(false) asks for A to B, and
            // setRoute's requestRoute(true) then asks for B to C. Without a via it asks for A to
            // C.
            if (mViaAddress != null && !showOnlyGaps) {
                from = mFromAddress.toStringForDirectionsApi();
                to = mViaAddress.toStringForDirectionsApi();

                origin = mFromMarker.getPosition();
                destination = mViaMarker.getPosition();
            } else if (mToAddress != null) {

                from = mViaAddress != null ? mViaAddress.toStringForDirectionsApi() :
                        mFromAddress.toStringForDirectionsApi();

                to = mToAddress.toStringForDirectionsApi();

                origin = mViaMarker != null ? mViaMarker.getPosition() : mFromMarker.getPosition();
                destination = mToMarker.getPosition();
            }

            // Pre-orders and future dates use the selected time. Anything else uses now. The
            // millisecond value is divided by 1000 to give seconds. For example, a booking for now
            // whose date slipped two minutes into the past departs at the current time.
            if (mSelectedDate == null)
                mSelectedDate = DateTime.now()
                        .toDate();

            long departureTime = mBookingType == BookingType.time ||
                    DateTime.now()
                            .isBefore(mSelectedDate.getTime()) ?
                    mSelectedDate.getTime() : DateTime.now()
                    .getMillis();

            mBookTripPresenter.getDirectionsFromAddresses(from,
                    to, null, origin, destination, null, departureTime / 1000, mTrafficModel);
        }

        // Old polylines are removed right after the request is sent, so the stale route disappears
        // while the new one is loading.
        for (int i = 0; i < mRoutePolyLine.size(); i++) {
            mRoutePolyLine.get(i)
                    .remove();
        }

        // clear the list
        mRoutePolyLine.clear();
    }

    /**
     * Asks for pickup-to-destination directions through waypoints: the stored leg's start and end,
     * and, when a leg is given, the via marker position and that leg's start and end. It needs
     * mTripRoute and both end markers, and the via marker when a leg is passed.
     */
    public void requestRouteForGaps(Leg tripLeg) {
        List<String> waypoints = new ArrayList<>();

        waypoints.add(mTripRoute.getLeg()
                .getStartLocation()
                .toString());
        waypoints.add(mTripRoute.getLeg()
                .getEndLocation()
                .toString());

        if (tripLeg != null) {
            waypoints.add(mViaMarker.getPosition().latitude + "," + mViaMarker.getPosition()
                    .longitude);        //via marker
            waypoints.add(tripLeg.getStartLocation()
                    .toString());       // start loc of the leg
            waypoints.add(tripLeg.getEndLocation()
                    .toString());         // end loc of the leg
        }

        // Same departure-time rule as requestRoute: the selected time for pre-orders or future
        // dates, otherwise now, in seconds.
        if (mSelectedDate == null)
            mSelectedDate = DateTime.now()
                    .toDate();

        long departureTime = mBookingType == BookingType.time ||
                DateTime.now()
                        .isBefore(mSelectedDate.getTime()) ?
                mSelectedDate.getTime() : DateTime.now()
                .getMillis();

        mBookTripPresenter.getDirections(mFromMarker.getPosition(), mToMarker.getPosition(),
                waypoints, departureTime / 1000, mTrafficModel, false);

        // Replaced with the full point sequence: pickup, each waypoint in order, destination.
        mRouteLocations.clear();
        mRouteLocations.add(MooveUtilKt.getLocation(mFromMarker.getPosition()));

        for (int i = 0; i < waypoints.size(); i++)
            mRouteLocations.add(MooveUtilKt.getLocation(waypoints.get(i)));

        mRouteLocations.add(MooveUtilKt.getLocation(mToMarker.getPosition()));
    }

    // Decodes an encoded polyline and draws it on the map.
    @Override
    public void drawRoute(@NonNull String polyline) {
        // The path is decoded even when the map is not ready, but then nothing is drawn or stored.
        List<LatLng> decodedPath = PolyUtil.decode(polyline);

        PolylineOptions polyLineOptions = new PolylineOptions()
                .addAll(decodedPath)
                .color(ContextCompat.getColor(this, R.color.moove_blue))
                .width(8);

        if (mGoogleMap != null) {
            mRoutePolyLine.add(mGoogleMap.addPolyline(polyLineOptions));
        }
    }

    @Override
    public void drawRouteFromSteps(List<Step> steps) {
        // Each step has its own encoded polyline, drawn as a separate line. A null list is
        // ignored.
        if (steps == null) return;

        for (int i = 0; i < steps.size(); i++) {
            drawRoute(steps.get(i)
                    .getPolyline()
                    .getPoints());
        }
    }

    @Override
    public void setRoute(Route tripRoute) {
        // Responses are ignored while the pickup is still being chosen and there is no via. In
        // address(), the destination branch calls showBookingButtons before requestRoute for this
        // reason: it moves the state on first, so the response is kept.
        if (mBookingState == STATE_SELECT_ADDRESS && mViaAddress == null) {
            return;
        }

        if (mToAddress != null) {
            // With a via, the first response (pickup to via) is stored, and the second leg is
            // requested without clearing it. The second response is appended with Route.add and
            // its own polyline drawn, then processing goes on with the combined route.
            if (mViaAddress != null) {
                if (mTripRoute == null) {
                    mTripRoute = tripRoute;
                    requestRoute(true);
                    return;
                } else {
                    mTripRoute.add(tripRoute);
                }
                drawRoute(tripRoute.getGooglePolyline()
                        .getPoints());
            } else {
                mTripRoute = tripRoute;
            }
        } else {
            mTripRoute = tripRoute;
        }

        // The peak factor is applied to the leg once a complete route is held.
        if (mPeakFactor != 0) {
            mTripRoute.getLeg()
                    .applyPeakFactor(mPeakFactor);
        }

        drawRoute(mTripRoute.getGooglePolyline()
                .getPoints());

        // Fits the camera to the route and shows distance and duration in the toolbar.
        setFromToMarkersBounds();
        showDurationInToolbar();

        // After an address or date change, the first route response starts a campaign lookup
        // instead of pricing, and the flag is cleared. Otherwise any state past booking-type
        // selection asks for a new price.
        if (mIsCheckActiveCampaign && mToAddress != null) {
            update(false, mIsCheckActiveCampaign, mIsDeepLinkDirectionsCall);
            mIsCheckActiveCampaign = false;
        } else if (mBookingState > STATE_SELECT_BOOKING_TYPE) {
            updatePrice();
        }

        // Each step instruction is searched, ignoring case, for " toll " with spaces around it.
        // The first match posts the toll dialog 200 ms later and sets the flag, so a route is
        // checked only once per address change.
        if (mTripRoute.getLeg() != null && mToAddress != null && !mIsContainsBridgeToll) {
            List<Step> steps = mTripRoute.getLeg()
                    .getSteps();
            for (int i = 0; i < steps.size(); i++) {
                if (TextUtil.containsIgnoreCase(steps.get(i)
                        .getHtmlInstructions(), " toll ")) {
                    new Handler().postDelayed(this::showBridgeTollDialog, 200);
                    mIsContainsBridgeToll = true;
                    break;
                }
            }
        }
    }

    /**
     * Uses the selected date for pre-orders and future dates, and now otherwise. It passes the
     * postal codes of pickup, destination and via ("" when an address is missing), the Calendar
     * day of week (Sunday is 1 and Saturday is 7) and that date to the presenter.
     */
    private int calcPeakFactor() {
        Date dt = null;
        if (mSelectedDate != null) {
            dt = mBookingType == BookingType.time || DateTime.now()
                    .isBefore(mSelectedDate.getTime()) ? mSelectedDate : DateTime.now()
                    .toDate();
        } else {
            dt = DateTime.now()
                    .toDate();
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dt);

        return mBookTripPresenter.getPeakFactor(mFromAddress != null ? mFromAddress
                .getAddressComponent("postal_code") : "", mToAddress !=
                null ? mToAddress.getAddressComponent("postal_code") :
                "" , mViaAddress != null ? mViaAddress.getAddressComponent("postal_code") : "",
                calendar.get(Calendar.DAY_OF_WEEK)
                , dt);
    }

    private void updatePrice() {
        long pickupZipCode = 0;

        try {
            // A postal code that does not parse as a number leaves the zip code at 0, and the
            // rules check still runs with that value.
            pickupZipCode = Long.parseLong(mFromAddress.getAddressComponent("postal_code"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // The rules return a pair: whether booking is allowed, and a message. The message is shown
        // even when booking is allowed.
        Pair<Boolean, String> result = NoBookingRulesKt.INSTANCE.isBookingAllowed(mSelectedDate, pickupZipCode,
                0L, 0L, AndroidUtil.getCurrentLocale(this));

        if (!result.getSecond().isEmpty()) {
            // A new dialog is made when none exists yet, or when the earlier one is not visible
            // and the app is in the foreground. This keeps repeated pricing from stacking the same
            // message.
            if (mNoBookingDialog == null || (!mNoBookingDialog.isVisible()) && isAppInForeground) {
                mNoBookingDialog = DialogFactory.createErrorDialog(getString(R.string.app_name), result.getSecond());
                mNoBookingDialog.show(getSupportFragmentManager(), "");
            }
        }

        // A blocked booking stops here with the slider in its error state.
        if (!result.getFirst()) {
            showSlideButtonError();
            return;
        }

        if (mTripRoute != null) {

            // A new price attempt hides any old error popup and lets pickup-time updates hide
            // later ones again.
            mIsHideErrorPopup = true;
            hideErrorPopup();

            showSlideButtonLoading();

            // For a booking now, a missing date or one already in the past is moved to the current
            // time before pricing.
            if (mSelectedDate == null ||
                    mBookingType == BookingType.immediate &&
                            DateTime.now()
                                    .isAfter(mSelectedDate.getTime())) {
                mSelectedDate = Calendar.getInstance()
                        .getTime();
            }

            mBookTripPresenter.updatePrice(mFromAddress, mToAddress, mViaAddress, mTripRoute,
                    mBookingType, mSelectedDate, mSelectedOptions, Campaign.getInstance());

        } else if (mBookingState > STATE_SELECT_BOOKING_TYPE && mBookingState != STATE_UPDATE_BOOKING) {
            showSlideButtonError();
        }
    }

    @Override
    public void setPriceDetails(Price price) {
        mPriceDetails = price;

        // The total is cut to a whole number, not rounded: 149.9 shows as "149 kr >".
        mTvPriceSlideButton.setText(mPriceDetails.getTotalAmount()
                .intValue() + " kr >");

        // Turns on the presenter's update timer. resetScreen turns it off.
        mBookTripPresenter.setUpdateTimer(true);
    }

    @Override
    public void showDurationInToolbar() {

        // Needs a route leg and a destination. Otherwise the logo stays.
        if (mTripRoute == null || mTripRoute.getLeg() == null || mToAddress == null) return;

        hideToolbarLogo();

        Leg leg = mTripRoute.getLeg();
        int rushDuration = MooveUtilKt.getRushDuration(leg);
        // A via stop adds 240 seconds to the rush-hour duration. For example, 900 s with a via
        // becomes 1140 s before it is converted to minutes.
        int timeInSecs = mViaAddress != null ? rushDuration + 240 : rushDuration;

        FontTextView textView = findViewById(R.id.text_toolbar_title);
        textView.setText(String.format(getString(R.string.text_toolbar_duration),
                NumberUtil.formatDistance(leg.getDistance()
                        .getValue()
                        .intValue()) + " " + getString(R.string.label_kilometer),
                NumberUtil.secondsToMinutes(timeInSecs) + " " + getString(R.string.label_time_min))
        );
        textView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDurationInToolbar() {
        findViewById(R.id.text_toolbar_title).setVisibility(View.GONE);
        showToolbarLogo();
    }

    @Override
    public void drawFromMarker() {
        // The marker is created once and moved after that. resetScreen clears the map and nulls
        // the field, so the next call creates it again. mFromAddress must be set.
        if (mFromMarker == null) {
            mFromMarker = mGoogleMap.addMarker(
                    new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_from))
                            .position(new LatLng(mFromAddress.getGeometry()
                                    .getLocation()
                                    .getLat(),
                                    mFromAddress.getGeometry()
                                            .getLocation()
                                            .getLng()))
            );
        } else {
            mFromMarker.setPosition(mFromAddress.getGeometry()
                    .getLocation()
                    .getLatLng());
        }
    }

    @Override
    public void drawToMarker() {
        if (mToMarker == null) {

            // Same create-once-then-move rule as the pickup marker, using mToAddress.
            mToMarker = mGoogleMap.addMarker(
                    new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_to))
                            .position(new LatLng(mToAddress.getGeometry()
                                    .getLocation()
                                    .getLat(),
                                    mToAddress.getGeometry()
                                            .getLocation()
                                            .getLng()))
            );
        } else {
            mToMarker.setPosition(mToAddress.getGeometry()
                    .getLocation()
                    .getLatLng());
        }
    }

    @Override
    public void drawViaMarker() {
        if (mViaMarker == null) {

            // Same create-once-then-move rule, using mViaAddress.
            mViaMarker = mGoogleMap.addMarker(
                    new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_via))
                            .position(new LatLng(mViaAddress.getGeometry()
                                    .getLocation()
                                    .getLat(),
                                    mViaAddress.getGeometry()
                                            .getLocation()
                                            .getLng()))
            );
        } else {
            mViaMarker.setPosition(mViaAddress.getGeometry()
                    .getLocation()
                    .getLatLng());
        }

        // Switches the via field's pin from the dotted look set by showViaAddressEmpty to the
        // solid one.
        GlideApp.with(this)
                .load(R.drawable.ic_via_pin)
                .into((ImageView) findViewById(R.id.image_via_pin));
    }

    @Override
    public void setFromToMarkersBounds() {
        try {
            if (mTripRoute != null) {

                // The camera is fitted to the route's north-east and south-west corners.
                LatLngBounds.Builder bc = new LatLngBounds.Builder();

                bc.include(mTripRoute.getBounds()
                        .getNorthEast()
                        .getPosition());
                bc.include(mTripRoute.getBounds()
                        .getSouthWest()
                        .getPosition());

                CardView cardView = findViewById(R.id.card_view);

                // 150 px of bounds padding, plus map padding that raises the bottom by the card
                // height plus 50 px, keep the route clear of the booking card. An
                // IllegalStateException from this step is only printed.
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bc.build(), 150);
                mGoogleMap.setPadding(50, 50, 50, cardView.getHeight() + 50);
                mGoogleMap.animateCamera(cu, 400, null);
            }
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showFromToLabels() {
        findViewById(R.id.text_from).setVisibility(View.VISIBLE);
        findViewById(R.id.text_to).setVisibility(View.VISIBLE);
        findViewById(R.id.text_via).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFromToLabels() {
        findViewById(R.id.text_from).setVisibility(View.GONE);
        findViewById(R.id.text_to).setVisibility(View.GONE);
        findViewById(R.id.text_via).setVisibility(View.GONE);
    }

    @Override
    public void showDestinationFields() {
        mLlToAddress.setClickable(true);
        mRlViaAddress.setClickable(true);
        mRlViaAddress.setVisibility(View.VISIBLE);
        mLlToAddress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDestinationFields() {
        mRlViaAddress.setVisibility(View.GONE);
        mLlToAddress.setVisibility(View.GONE);
    }

    /**
     * Shows the now/later buttons and moves the state to STATE_SELECT_BOOKING_TYPE, which setRoute
     * needs in order to keep the next route.
     */
    @Override
    public void showBookingButtons() {
        mBookingState = STATE_SELECT_BOOKING_TYPE;
        LinearLayout ll = findViewById(R.id.linear_booking);
        showDestinationFields();
        ll.setVisibility(View.VISIBLE);
        mIvResetScreen.setVisibility(View.VISIBLE);
        mIvMyLocation.setVisibility(View.GONE);
    }

    @Override
    public void hideBookingButtons() {
        findViewById(R.id.linear_booking).setVisibility(View.GONE);
    }

    @Override
    public void showBookingDetailsPanel() {
        // Runs only when the panel is not yet visible, so calling it again does not repeat the
        // setup.
        if (mBookingDetails.getVisibility() != View.VISIBLE) {
            mIvResetScreen.setVisibility(View.VISIBLE);
            mIvMyLocation.setVisibility(View.GONE);

            // set the booking time
            setPickupTime(mPickupDuration);

            hideBookingButtons();
            showDestinationFields();
            mBookingDetails.setVisibility(View.VISIBLE);

            showSelectedPaymentInfo();

            // Once laid out, place the slider thumb label and fit the route on the map
            mBookingDetails.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {

                            // The listener removes itself on the first layout pass, because
                            // setFromToMarkersBounds reads the card height, which is final only
                            // once the panel is laid out.
                            mBookingDetails.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                            mJalleDor.setThumbLabelPos();

                            setFromToMarkersBounds();
                        }
                    });

            // A new booking moves on to STATE_CREATE_BOOKING. An edit stays in
            // STATE_UPDATE_BOOKING.
            if (mBookingState == STATE_SELECT_BOOKING_TYPE) {
                mBookingState = STATE_CREATE_BOOKING;
            }

            // With the panel open the card gets a 5 dp bottom margin. resetScreen sets a negative
            // one.
            CardView cardView = findViewById(R.id.card_view);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
            int margin = ViewUtil.dpToPx(5);
            layoutParams.setMargins(margin, 0, margin, margin);
            cardView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void hideBookingDetailsPanel() {
        mBookingDetails.setVisibility(View.GONE);
    }

    @Override
    public void showBookingType() {
        FontTextView textView;
        ImageView imageView;

        // For a booking now, the pickup time in minutes is shown, or the no-vehicle message when
        // it is 0. A pre-order shows the selected date as "dd. MMMM HH:mm". A null type changes
        // nothing.
        if (mBookingType == BookingType.immediate) {
            if (mPickupDuration != 0) {
                textView = findViewById(R.id.text_booking_time);

                textView.setText(String.format(getString(R.string.text_we_can_pick_you_in_mins)
                        , mPickupDuration));
                imageView = findViewById(R.id.image_booking_type_icon);
                imageView.setImageResource(R.drawable.ic_order_now);
            } else {
                textView = findViewById(R.id.text_booking_time);
                textView.setText(getString(R.string.error_no_vehicle_in_vicinity));
                imageView = findViewById(R.id.image_booking_type_icon);
                imageView.setImageResource(R.drawable.ic_order_now);
            }
        } else if (mBookingType == BookingType.time) {
            textView = findViewById(R.id.text_booking_time);
            textView.setText(DateTimeUtil.getFormat("dd. MMMM HH:mm",
                    mSelectedDate));

            imageView = findViewById(R.id.image_booking_type_icon);
            imageView.setImageResource(R.drawable.ic_order_later);
        }
    }

    @Override
    public void showBookingOptions() {

        // With no options selected, or a null list after editing a trip without attributes, the
        // plain "options" label returns.
        if (mSelectedOptions == null || mSelectedOptions.isEmpty()) {
            hideBookingOptions();
            return;
        }

        mLlBookingOptions.removeAllViews();

        List<SystemConfig.Config> configs = SystemConfig.getInstance(this)
                .getAttributesList(this);

        // Draws one icon per configured attribute in config order. Icons whose tag is not selected
        // are greyed out.
        for (SystemConfig.Config config : configs) {
            FontTextView textView = (FontTextView) LayoutInflater.from(this)
                    .inflate(R.layout.item_moove_icon, null);
            textView.setText(config.getIcon());

            if (!mSelectedOptions.contains(config.getTag())) {
                textView.setTextColor(ContextCompat.getColor(this, R.color.moove_gray));
            }

            mLlBookingOptions.addView(textView);
        }

        mTvBookingOptions.setVisibility(View.GONE);
        mLlBookingOptions.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBookingOptions() {
        mLlBookingOptions.setVisibility(View.GONE);
        mTvBookingOptions.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSelectedPaymentInfo() {
        // The profile's default payment type, when there is a profile, replaces the stored one
        // each time.
        if (UserProfile.getInstance(this) != null) {
            mSelectedPaymentType = UserProfile.getInstance(this)
                    .getDefaultPaymentType();
        }

        if (mSelectedPaymentType != null) {
            TextView textView = findViewById(R.id.text_card_type);
            textView.setText(mSelectedPaymentType.getName());

            textView = findViewById(R.id.text_card_number);
            // Keeps the last four characters of the card number, so the number must have at least
            // four.
            textView.setText(String.format(getString(R.string.credit_card_mask_short),
                    mSelectedPaymentType.getCardNo()
                            .substring((mSelectedPaymentType.getCardNo()
                                    .length()) - 4)));

            // The icon is looked up as drawable "ic_" plus the lower-case type (type "Debit" gives
            // ic_debit). The generic card icon is used while loading or if the lookup fails.
            GlideApp.with(this)
                    .load(ViewUtil.getResourceId(this, "drawable",
                            "ic_" + mSelectedPaymentType.getType()
                                    .toLowerCase()))
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .placeholder(R.drawable.ic_credit_card)
                    .error(R.drawable.ic_credit_card)
                    .into((ImageView) findViewById(R.id.image_card));
        }

    }

    @Override
    public void hideToolbarLogo() {
        // Devices before Lollipop use a plain image logo instead of the letter layout used by the
        // shared transition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.linear_logo).setVisibility(View.GONE);
        } else {
            findViewById(R.id.image_toolbar_logo).setVisibility(View.GONE);
        }
    }

    @Override
    public void showToolbarLogo() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.linear_logo).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.image_toolbar_logo).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Map<String, Marker> getVehicleMarkerList() {
        // A null list gives a new empty map each call, so clearing that result changes nothing
        // stored.
        return mVehicleMarkerList == null ? new HashMap<>() : mVehicleMarkerList;
    }

    @Override
    public void setVehicleMarkerList(Map<String, Marker> markers) {
        mVehicleMarkerList = markers;
    }

    @Override
    public void clearVehicleMarkersFromMap(boolean isRemove) {
        // Removes every vehicle marker from the map. Only when isRemove is set is the map itself
        // emptied, so markers can otherwise be reused by key.
        for (Map.Entry<String, Marker> marker : getVehicleMarkerList().entrySet()) {
            marker.getValue()
                    .remove();
        }

        if (isRemove) {
            getVehicleMarkerList().clear();
        }
    }

    @Override
    public boolean isDisplayVehicles() {
        return mIsDisplayVehicles;
    }

    @Override
    public void showNoDispatchZoneError() {
        showErrorPopup(getString(R.string.error_dispatch_no_coverage_title));
    }

    @Override
    public void showNoNearbyCarsError() {
        showErrorPopup(getString(R.string.error_no_taxi_available));
    }

    @Override
    public void showErrorPopup(String text) {
        mTvErrorPopupTitle.setText(text);
        mLlErrorPopup.setVisibility(View.VISIBLE);

        // While choosing the pickup, the popup takes the place of the destination and via fields.
        // hideErrorPopup puts them back.
        if (mBookingState == STATE_SELECT_ADDRESS) {
            hideDestinationFields();
        }
    }

    @Override
    public void hideErrorPopup() {
        mLlErrorPopup.setVisibility(View.GONE);
        mTvErrorPopupTitle.setText("");

        if (mBookingState == STATE_SELECT_ADDRESS) {
            showDestinationFields();
        }
    }

    @Override
    public void showPickupTimeError() {
        DialogFactory
                .createErrorDialog(getString(R.string.label_sorry),
                        getString(R.string.error_update_pickup_time))
                .show(getSupportFragmentManager(), null);
    }

    @Override
    public void showSlideButtonLoading() {
        // Loading state: price details off, spinner in the thumb, cyan track, sliding disabled
        // until showPriceUpdateSuccess.
        mTvPriceDetails.setEnabled(false);
        mTvPriceSlideButton.setVisibility(View.GONE);
        mTvErrorSlideButton.setVisibility(View.GONE);
        mLoadingSlideButton.setVisibility(View.VISIBLE);
        mJalleDor.showError(ContextCompat.getColor(this, R.color.moove_cyan));
        mJalleDor.setSlideEnabled(false);
    }

    @Override
    public void showSlideButtonError() {
        // Error state: the thumb goes back to the start, the track turns red and sliding and price
        // details stay disabled.
        mTvPriceDetails.setEnabled(false);
        mJalleDor.reset();
        mJalleDor.setSlideEnabled(false);
        mJalleDor.showError(ContextCompat.getColor(this, R.color.moove_red));

        mTvPriceSlideButton.setVisibility(View.GONE);
        mLoadingSlideButton.setVisibility(View.GONE);
        mTvErrorSlideButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPriceUpdateSuccess() {
        // Ready state: the price is shown in the thumb and both sliding and price details are
        // enabled.
        mTvPriceDetails.setEnabled(true);
        mJalleDor.setSlideEnabled(true);
        mJalleDor.showError(ContextCompat.getColor(this, R.color.moove_cyan));

        mLoadingSlideButton.setVisibility(View.GONE);
        mTvErrorSlideButton.setVisibility(View.GONE);
        mTvPriceSlideButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPriceUpdateFailed(ApiError apiError) {
        // Clears the price and keeps the error. Because mIsHideErrorPopup is false, a later
        // pickup-time update cannot hide this message. The popup shows the localized error title,
        // or the invalid-address text when there is no error object.
        mPriceDetails = null;
        mApiError = apiError;
        showSlideButtonError();
        mIsHideErrorPopup = false;

        if (apiError != null) {
            showErrorPopup(ApiErrorLocalizationFactoryKt.getLocalizedApiError(mApiError, this, "").getTitle());
        } else {
            showErrorPopup(getString(R.string.error_select_valid_address));
        }
    }

    @Override
    public void setOrderCreateId(OrderId orderId) {
        mOrderId = orderId;
    }

    @Override
    public void showOrderCreateSuccess(OrderId orderId) {
        // A booking now stores the order id and hands over to the monitoring screen, finishing
        // this one. A pre-order refreshes upcoming trips, plays the fragment's success animation
        // and resets the screen.
        if (mBookingType == BookingType.immediate) {

            mBookTripPresenter.saveOrderId(orderId.getOrderId());

            Intent intent = MonitorTripActivity.getStartIntent(this, orderId.getOrderId());
            startActivity(intent);
            finish();

        } else if (mBookingType == BookingType.time) {

            mBookTripPresenter.getUpcomingTrips();

            if (mFutureBookingSuccessFragment != null) {
                mFutureBookingSuccessFragment.successAnimation();
            }

            resetScreen();
            enableMyLocation();
        }
    }

    @Override
    public void showOrderCreateFailed() {
        // A failed booking now only resets the slider. A pre-order also plays the fragment's
        // failure animation with the stored API error.
        showSlideButtonError();

        if (mBookingType == BookingType.time && mFutureBookingSuccessFragment != null) {
            mFutureBookingSuccessFragment.failedAnimation(mApiError);
        }
    }

    @Override
    public void showOrderModifyFailed() {
        showOrderCreateFailed();
    }

    @Override
    public void showOrderModifySuccess() {
        // Edits keep the trip's own id, so success is reported with that id wrapped in an OrderId.
        showOrderCreateSuccess(new OrderId(String.valueOf(mEditTrip.getId())));
    }

    @Override
    public void showCancelOrderSuccess() {
        // After a cancel, upcoming trips are fetched again and the screen returns to choosing a
        // pickup at the device location.
        mBookTripPresenter.getUpcomingTrips();
        resetScreen();
        enableMyLocation();

        mBookTripPresenter.trackEvent("Edit Order", "Cancelled", "Home Screen");
    }

    @Override
    public void setApiError(ApiError apiError) {
        mApiError = apiError;
    }

    @Override
    public void showApiErrorDialog() {
        // Shown only while started, and the error is cleared so it appears just once.
        if (mApiError != null && mIsActivityStarted) {
            ErrorUtil.showApiError(this, mApiError, null);
            mApiError = null;
        }
    }

    @Override
    public void update(boolean onlyRoute, boolean swapToCampaign, boolean isDeepLink) {
        // The flags are stored before the address check, so they still apply to the next route
        // response even when this call returns early.
        mIsCheckActiveCampaign = swapToCampaign;
        mIsDeepLinkDirectionsCall = isDeepLink;
        if (mFromAddress == null || mToAddress == null) return;

        // onlyRoute asks for the route again. Otherwise an active campaign is looked up from the
        // destination's latitude and longitude strings and the pickup postal code.
        if (onlyRoute) {
            requestRoute(false);
        } else {
            String zipCode = mFromAddress.getAddressComponent("postal_code");

            mBookTripPresenter.getActiveCampaign(
                    mToAddress.getGeometry()
                            .getLocation()
                            .getLat()
                            .toString(),
                    mToAddress.getGeometry()
                            .getLocation()
                            .getLng()
                            .toString(),
                    zipCode, mIsDeepLinkDirectionsCall);
        }
    }

    public void logout() {
        // The progress dialog is opened with the logout type first, so its tick ending leads to
        // showLogoutSuccess.
        showProgressDialog(ANIM_TYPE_LOGOUT);
        mBookTripPresenter.logout();
    }

    @Override
    public void showLogoutSuccess() {
        // While stopped, the switch to the intro screen is deferred through mIsUserLoggedOut until
        // onStart.
        if (mIsActivityStarted) {
            startActivity(new Intent(this, IntroActivity.class));
            finish();
        } else {
            mIsUserLoggedOut = true;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The camera listeners registered here drive pickup selection: gesture moves hover the
        // pin, and idle looks up the address under it.
        mGoogleMap = googleMap;
        mGoogleMap.setOnCameraMoveStartedListener(this);
        mGoogleMap.setOnCameraIdleListener(this);
        mGoogleMap.getUiSettings()
                .setIndoorLevelPickerEnabled(false);
        mGoogleMap.getUiSettings()
                .setMapToolbarEnabled(false);
    }

    private void enableMyLocation() {
        int hasLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission
                .ACCESS_FINE_LOCATION);

        // Camera moves here are followed by onCameraIdle, whose onMapTouchReleased looks up the
        // pickup at the new centre. With no last location, the map shows the default location at
        // zoom 6 instead of zoom 16.
        if (hasLocationPermission == PackageManager.PERMISSION_GRANTED) {
            if (mGoogleMap != null) {
                FusedLocationProviderClient fusedLocationProviderClient = LocationServices
                        .getFusedLocationProviderClient(this);
                fusedLocationProviderClient.getLastLocation()
                        .addOnSuccessListener(location -> {
                            mLastLocation = location;

                            if (mLastLocation != null) {
                                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                                        new LatLng(mLastLocation.getLatitude(),
                                                mLastLocation.getLongitude()), 16f));

                                mBookTripPresenter.trackEvent("GPS", "On", "1");

                            } else {
                                mGoogleMap.moveCamera(
                                        CameraUpdateFactory.newLatLngZoom(AppConfig.DEFAULT_LOCATION, 6));
                                mBookTripPresenter.trackEvent("GPS", "Off", "0");
                            }
                        });
            }
        } else {
            boolean showRationale = PermissionUtil.requestPermission(this, LOCATION_PERMISSION_REQUEST_CODE, android.Manifest.permission.ACCESS_FINE_LOCATION, true);

            if (!showRationale) {
                defaultLocation();
            }
        }
    }

    private void defaultLocation() {
        // Default location
        if (mGoogleMap != null) {
            // Unlike the no-fix path in enableMyLocation, this looks up the pickup and starts
            // vehicle monitoring at the default centre directly. It does nothing until the map is
            // ready.
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(AppConfig.DEFAULT_LOCATION, 6));
            mBookTripPresenter.getAddressForPickup(mGoogleMap.getCameraPosition().target);
            mBookTripPresenter.monitorNearbyVehicles(mGoogleMap.getCameraPosition().target,
                    mSelectedOptions, false);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Toast.makeText(this, "Marker Clicked!", Toast.LENGTH_SHORT)
                .show();
        return false;
    }

    @Override
    public boolean onMyLocationButtonClick() {
        return false;
    }

    @Override
    public void onCameraMoveStarted(int reason) {
        // Only user gestures count as touching the map. Programmatic camera moves do not hover the
        // pin or hide fields.
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            onMapTouched();
        }
    }

    @Override
    public void onCameraIdle() {
        onMapTouchReleased();
    }

    @Override
    public void onMapTouched() {
        // A popup is hidden on drag only while the pickup is being chosen without a via.
        if (mLlErrorPopup.getVisibility() == View.VISIBLE && mBookingState == STATE_SELECT_ADDRESS && mViaAddress == null) {
            mLlErrorPopup.setVisibility(View.GONE);
        }

        // With only a pickup on screen, the pin switches to its hover icon and the other fields
        // and buttons hide while the user drags.
        if (mToAddress == null && mViaAddress == null) {
            GlideApp.with(BookTripActivity.this)
                    .load(R.drawable.ic_marker_from_hover)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .into(mIvMarkerCenter);

            mLlFromAddress.setClickable(false);
            mLlToAddress.setVisibility(View.GONE);
            mRlViaAddress.setVisibility(View.GONE);
            mIvResetScreen.setVisibility(View.GONE);
            mIvMyLocation.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMapTouchReleased() {
        // Only when nothing but the pickup is set and the camera did not move to a known pickup
        // does the map centre become the new pickup. The lookup is skipped after a pinch zoom. If
        // mIsPickupAddressSet was set, this idle only clears it.
        if (mToAddress == null && mViaAddress == null && !mIsPickupAddressSet) {
            mLlFromAddress.setClickable(true);

            mIvMyLocation.setVisibility(View.VISIBLE);

            if (!mIsIgnoreMapTouchEvent) {
                mSpinKitProgress.setVisibility(View.VISIBLE);
                mLlToAddress.setClickable(false);
                mRlViaAddress.setClickable(false);

                mBookTripPresenter.getAddressForPickup(mGoogleMap.getCameraPosition().target);
                mBookTripPresenter.monitorNearbyVehicles(mGoogleMap.getCameraPosition().target,
                        mSelectedOptions, false);
            }
            mIsIgnoreMapTouchEvent = false;
        } else {
            mIsPickupAddressSet = false;
        }

        // The pin always goes back to its resting icon.
        GlideApp.with(BookTripActivity.this)
                .load(R.drawable.ic_marker_from_new)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(mIvMarkerCenter);
    }

    @Override
    public void showCampaignToolTip() {
        // A second tap closes the open tooltip. The content assumes the campaign singleton has an
        // active campaign, which updateCampaignView ensures by showing the icon only after
        // success.
        if (mCampaignToolTip != null && mCampaignToolTip.isShown()) {
            mCampaignToolTip.remove();
            return;
        }

        View view = LayoutInflater.from(this)
                .inflate(R.layout.layout_campaign, null);

        FontTextView textView = view.findViewById(R.id.text_campaign_description);
        textView.setText(Campaign.getInstance()
                .getActiveCampaign()
                .getDescription());

        GlideApp.with(BookTripActivity.this)
                .load(Campaign.getInstance()
                        .getActiveCampaign()
                        .getFilePath())
                .into((ImageView) view.findViewById(R.id.image_campaign));

        ToolTip toolTip = new ToolTip().withContentView(view)
                .withColor(Color.WHITE)
                .withShadow()
                .withAnimationType(ToolTip.AnimationType.FROM_TOP);
        mCampaignToolTip = ((ToolTipRelativeLayout) findViewById(R.id.layout_tooltip))
                .showToolTipForView(toolTip, findViewById(R.id.ic_toolbar_campaign));

    }

    @Override
    public void setUpcomingTrip(Trip upcomingTrip) {
        // Stores the trip and swaps the calendar icon for the upcoming-order icon.
        mUpcomingTrip = upcomingTrip;
        showUpcomingTripButton();
    }

    @Override
    public void clearUpcomingTrip() {
        // Without an upcoming trip the calendar icon returns and the tooltip can no longer open.
        findViewById(R.id.ic_toolbar_calendar).setVisibility(View.VISIBLE);
        findViewById(R.id.image_upcoming_order).setVisibility(View.GONE);
        mUpcomingTrip = null;
    }

    @Override
    public void showUpcomingTripToolTip() {
        // Does nothing without an upcoming trip, and a second tap closes an open tooltip.
        if (mUpcomingTrip == null) return;

        if (mBookingToolTip != null && mBookingToolTip.isShown()) {
            mBookingToolTip.remove();
            return;
        }

        View view = LayoutInflater.from(this)
                .inflate(R.layout.layout_upcoming_booking, null);

        FontTextView textView = view.findViewById(R.id.text_booking_date);
        // The pickup time is converted from yyyy-MM-dd'T'HH:mm:ss to dd MMM yyyy HH:mm.
        textView.setText(String.format(getString(R.string.text_next_trip_date),
                DateTimeUtil.changeFormat("yyyy-MM-dd'T'HH:mm:ss", "dd MMM yyyy HH:mm",
                        mUpcomingTrip.getPickupTime())));


        FontTextView textViewFromAddress = view.findViewById(R.id.text_from_address);
        FontTextView textViewToAddress = view.findViewById(R.id.text_to_address);

        textViewFromAddress.setText(mUpcomingTrip.getTripAddresses()
                .getPickup()
                .toString());

        if (mUpcomingTrip.getTripAddresses()
                .getDestination() != null) {
            textViewToAddress.setText(mUpcomingTrip.getTripAddresses()
                    .getDestination()
                    .toString());
        }

        // The price is shown only when present, as a whole number followed by kr.
        if (mUpcomingTrip.getPrice() != null) {
            textView = view.findViewById(R.id.text_booking_price);
            textView.setText(mUpcomingTrip.getPrice()
                    .getTotalAmount()
                    .intValue() + " kr");
        }

        // The via row and its route graphic are shown only for trips that have a via.
        if (mUpcomingTrip.getTripAddresses()
                .getVia() != null) {
            FontTextView textViewVia = view.findViewById(R.id.text_via_address);
            FontTextView textViewLabelVia = view.findViewById(R.id.text_label_via);

            textViewVia.setVisibility(View.VISIBLE);
            textViewLabelVia.setVisibility(View.VISIBLE);

            textViewVia.setText(mUpcomingTrip.getTripAddresses()
                    .getVia()
                    .toString());
            textViewVia.setSelected(true);

            GlideApp.with(this)
                    .load(R.drawable.ic_route_via)
                    .dontTransform()
                    .into((ImageView) view.findViewById(R.id.image_route));

        }

        textViewFromAddress.setSelected(true);
        textViewToAddress.setSelected(true);

        ToolTip toolTip = new ToolTip().withContentView(view)
                .withColor(Color.WHITE)
                .withShadow()
                .withAnimationType(ToolTip.AnimationType.FROM_TOP);

        mBookingToolTip = ((ToolTipRelativeLayout) findViewById(R.id.layout_tooltip))
                .showToolTipForView(toolTip, findViewById(R.id.image_upcoming_order));
        // Tapping the tooltip fetches that trip's details from the presenter to start editing.
        mBookingToolTip.setOnToolTipViewClickedListener(toolTipView -> {
            if (mUpcomingTrip != null) {
                mBookTripPresenter.getOrderDetail(mUpcomingTrip.getId());
            }
        });

    }

    @Override
    public void showUpcomingTripButton() {
        findViewById(R.id.ic_toolbar_calendar).setVisibility(View.GONE);
        findViewById(R.id.image_upcoming_order).setVisibility(View.VISIBLE);
    }

    @Override
    public void showEditUpcomingTrip(Trip trip) {

        // Starts from a clean screen, then switches to edit mode for a pre-order with the trip's
        // addresses, price, time and attributes.
        resetScreen();

        mEditTrip = trip;
        mBookingState = STATE_UPDATE_BOOKING;
        mBookingType = BookingType.time;

        setPickupAddress(GoogleAddress.builder(trip.getTripAddresses()
                .getPickup()));
        if (trip.getTripAddresses()
                .getDestination() != null) {
            setDestinationAddress(GoogleAddress.builder(trip.getTripAddresses()
                    .getDestination()));
        }

        if (trip.getPrice() != null) {
            setPriceDetails(trip.getPrice());
        }

        mSelectedDate = DateTimeUtil.getDateFromString("yyyy-MM-dd'T'HH:mm:ss",
                trip.getPickupTime());

        // Missing attributes leave the options null, which showBookingOptions treats as none.
        if (trip.getAttributes() != null) {
            mSelectedOptions = trip.getAttributes();
        } else {
            mSelectedOptions = null;
        }

        // The slider stays loading until the route request below leads to a new price.
        showSlideButtonLoading();
        showPickupAddress(mFromAddress.toString());
        showDestinationAddress(mToAddress.toString());
        drawFromMarker();
        drawToMarker();

        if (trip.getTripAddresses()
                .getVia() != null) {
            setViaAddress(GoogleAddress.builder(trip.getTripAddresses()
                    .getVia()));
            showViaAddress(mViaAddress.toString());
            drawViaMarker();
        }

        mIvMarkerCenter.setVisibility(View.GONE);
        requestRoute(false);

        showBookingType();
        showSelectedPaymentInfo();
        showBookingOptions();
        showBookingDetailsPanel();

        // Vehicles are not drawn while editing, but monitoring still runs around the pickup.
        mIsDisplayVehicles = false;
        mBookTripPresenter.monitorNearbyVehicles(mFromMarker.getPosition(), mSelectedOptions,
                true);

        findViewById(R.id.image_cancel_booking).setVisibility(View.VISIBLE);
        mIvResetScreen.setVisibility(View.VISIBLE);
        findViewById(R.id.text_changing_preorder).setVisibility(View.VISIBLE);

        // A campaign lookup runs with the deep-link flag off, from the destination coordinates and
        // the pickup postal code.
        String zipCode = mFromAddress.getAddressComponent("postal_code");
        mBookTripPresenter.getActiveCampaign(
                mToAddress.getGeometry()
                        .getLocation()
                        .getLat()
                        .toString(),
                mToAddress.getGeometry()
                        .getLocation()
                        .getLng()
                        .toString(),
                zipCode, false);

        // Hides any popup raised by resetScreen or setPickupTime during the steps above.
        mLlErrorPopup.setVisibility(View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // A grant recentres on the user. A refusal falls back to the default location.
        switch (requestCode) {
            case LOCATION_PERMISSION_REQUEST_CODE: {
                if (PermissionUtil.isPermissionGranted(permissions, grantResults, Manifest
                        .permission.ACCESS_FINE_LOCATION)) {
                    enableMyLocation();
                } else {
                    defaultLocation();
                }
                return;
            }
        }
    }

    @Override
    public void resetScreen() {
        // Turns off the price update timer and drops pending directions first, so no late response
        // refills the cleared fields.
        mBookTripPresenter.setUpdateTimer(false);
        mBookTripPresenter.cancelDirectionsRequest();

        hideBookingButtons();
        hideBookingDetailsPanel();

        showFromToLabels();

        showPickupAddressEmpty();
        showDestinationAddressEmpty();
        showViaAddressEmpty();

        clearVehicleMarkersFromMap(true);
        hideDurationInToolbar();
        hideBookingOptions();

        // Called while the old state still holds. With 0 it may raise the no-cars popup, which the
        // popup reset further down hides again.
        setPickupTime(0);

        // Clearing the map removes every marker and polyline. The marker fields are then nulled so
        // the draw methods create new markers.
        if (mGoogleMap != null) {
            mGoogleMap.clear();
            mGoogleMap.setPadding(0, 0, 0, 0);
        }

        mSelectedOptions = new ArrayList<>();
        if (mVehicleMarkerList != null) mVehicleMarkerList.clear();

        mIvDeleteVia.setVisibility(View.GONE);
        mViaAddress = null;
        mToAddress = null;
        mFromAddress = null;
        mSelectedPaymentType = null;
        mPriceDetails = null;
        mTripRoute = null;

        mRoutePolyLine.clear();
        mRouteLocations.clear();

        mFromMarker = null;
        mToMarker = null;
        mViaMarker = null;

        mBookingType = null;
        // The state is reset before updateCampaignView below, so no pricing is triggered and only
        // the campaign icon is hidden.
        mBookingState = STATE_SELECT_ADDRESS;
        mPickupDuration = 0;
        mSelectedDate = null;
        mEditTrip = null;

        mIsDisplayVehicles = true;
        mIsContainsBridgeToll = false;
        mIsDeepLinkDirectionsCall = false;
        mIsRejseplanenCall = false;

        // The slider goes back to its ready look with the thumb at the start.
        showPriceUpdateSuccess();
        mJalleDor.getSeekbar()
                .setProgress(0);
        mIvMarkerCenter.setVisibility(View.VISIBLE);
        mIvResetScreen.setVisibility(View.GONE);
        mLlErrorPopup.setVisibility(View.GONE);

        findViewById(R.id.image_cancel_booking).setVisibility(View.GONE);
        findViewById(R.id.text_changing_preorder).setVisibility(View.GONE);
        mTvPriceSlideButton.setVisibility(View.VISIBLE);
        mLoadingSlideButton.setVisibility(View.GONE);
        mTvErrorSlideButton.setVisibility(View.GONE);

        // reset the campaign
        Campaign.setInstance(null);
        updateCampaignView();

        if (mBookingToolTip != null) mBookingToolTip.remove();
        if (mCampaignToolTip != null) mCampaignToolTip.remove();

        CardView cardView = findViewById(R.id.card_view);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
        int margin = ViewUtil.dpToPx(5);
        // A negative bottom margin of 11 dp is used while no panel is open.
        // showBookingDetailsPanel sets it back to 5 dp.
        int bottomMargin = -ViewUtil.dpToPx(11);
        layoutParams.setMargins(margin, 0, margin, bottomMargin);
        cardView.setLayoutParams(layoutParams);

    }

    public void cancelBooking() {
        DeleteDialogFragment dialogFragment = DialogFactory.createDeleteDialog(
                getString(R.string.text_cancel_trip_title),
                "",
                getString(R.string.label_unsubscribe),
                getString(R.string.label_cancel));

        dialogFragment.show(getSupportFragmentManager(), "");

        // Confirming opens the delete animation and cancels the trip being edited. Success then
        // goes through the tick handler to showCancelOrderSuccess.
        dialogFragment.setOnActionButtonClickListener(view -> {
            showProgressDialog(ANIM_TYPE_DELETE);
            mBookTripPresenter.cancelOrder(mEditTrip.getId());
        });
    }

    public void futureBookingClicked() {
        // A booking now has no preset time, so the dialog opens empty. The second argument tells
        // it whether a pre-order is already set.
        if (mBookingType == BookingType.immediate) {
            mSelectedDate = null;
        }

        FutureBookingDialogFragment dateDialog = FutureBookingDialogFragment.newInstance
                (mSelectedDate, mBookingType == BookingType.time);
        dateDialog.setOnDateSelectedListener(this);
        dateDialog.show(getSupportFragmentManager(), "");
    }

    @OnClick(R.id.ic_toolbar_calendar)
    public void toolbarCalendarClicked() {
        // Opens the trips list.
        startActivity(MyTripsActivity.getStartIntent(this));
    }

    @OnClick(R.id.image_upcoming_order)
    public void upcomingOrderButtonClicked() {
        showUpcomingTripToolTip();
    }

    @OnClick(R.id.ic_toolbar_campaign)
    public void campaignClicked() {
        showCampaignToolTip();
    }

    public void createBookingClicked() {
        // Monitoring stops first, so the pickup time cannot change during the booking.
        mBookTripPresenter.stopNearbyVehicleMonitoring();

        if (mBookingType == BookingType.immediate) {
            // A booking now with no nearby vehicle shows an error and moves the slider back to the
            // start after 500 ms.
            if (mPickupDuration == 0) {
                ErrorDialogFragment
                        .newInstance(getString(R.string.label_sorry), getString(R.string.error_no_nearby_cars))
                        .show(getSupportFragmentManager(), "");

                new Handler().postDelayed(() -> mJalleDor.getSeekbar().setProgress(0), 500);

                return;
            }

            showProgressDialog(ANIM_TYPE_BOOKING);

        } else if (mBookingType == BookingType.time) {
            // Pre-orders less than 28 minutes ahead are refused here. The deep link picks a
            // pre-order only above 30 minutes, which leaves time for the slide. For example, a
            // time 27 minutes away shows the pickup-time error and resets the slider.
            DateTime dateTime = new DateTime(mSelectedDate.getTime());

            if (dateTime.isBefore(DateTime.now()
                    .plusMinutes(28))) {

                mJalleDor.reset();
                showPickupTimeError();
                return;
            }

            hideDurationInToolbar();
            // Pre-orders set the animation type directly, because they use the success fragment
            // instead of the progress dialog.
            mAnimationType = ANIM_TYPE_BOOKING;
            showFutureBookingProgress();

        }

        // The toll flag travels with the destination address into the order.
        mToAddress.setContainsBridgeToll(mIsContainsBridgeToll);

        // The order call runs on a worker thread. Any UI change from there goes through
        // runOnUiThread, as in the missing payment or route case, which shows the slider error and
        // the sad animation.
        new Thread(() -> {
            if (mSelectedPaymentType == null || mTripRoute == null) {
                runOnUiThread(() -> {
                    showSlideButtonError();
                    showFailedAnimation();
                });
                return;
            }

            // A new booking sends an empty payment name and the deep-link flag. An edit sends the
            // trip id and the selected payment name. Both use the current price total, so
            // mPriceDetails must be set.
            if (mBookingState == STATE_CREATE_BOOKING) {
                mBookTripPresenter.createOrder(mFromAddress,
                        mToAddress,
                        mViaAddress,
                        mTripRoute,
                        mBookingType,
                        mSelectedDate,
                        mPriceDetails.getTotalAmount(),
                        "",
                        mSelectedOptions,
                        Campaign.getInstance(),
                        mIsRejseplanenCall);
            } else if (mBookingState == STATE_UPDATE_BOOKING) {
                mBookTripPresenter.modifyOrder(mEditTrip.getId(),
                        mFromAddress,
                        mToAddress,
                        mViaAddress,
                        mTripRoute,
                        mBookingType,
                        mSelectedDate,
                        mPriceDetails.getTotalAmount(),
                        mSelectedPaymentType.getName(),
                        mSelectedOptions,
                        Campaign.getInstance());
            }
        }).start();
    }

    public void bookingOptionsClicked() {
        // Opens the dialog with the current selection. The result comes back through
        // selectedOptions.
        BookingOptionsDialogFragment optionsDialog = BookingOptionsDialogFragment
                .newInstance(mSelectedOptions);
        optionsDialog.setOnSelectedOptionsListener(this);
        optionsDialog.show(getSupportFragmentManager(), "");
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @Override
    public void address(GoogleAddressDetail googleAddressDetail) {
        // Sticky event from the address search screen, ignored when it has no address. The sticky
        // copy is always removed at the end, so it is not delivered again.
        if (googleAddressDetail != null && googleAddressDetail.getAddress() != null) {

            mIsContainsBridgeToll = false;

            // Changing either address while both are set means a campaign check on the next route
            // and ends deep-link mode.
            if (mFromAddress != null && mToAddress != null) {
                mIsDeepLinkDirectionsCall = false;
                mIsCheckActiveCampaign = true;
            }

            GoogleAddress address = googleAddressDetail.getAddress();

            if (googleAddressDetail.getType()
                    .equals(BookTripActivity.ADDRESS_TYPE_PICKUP)) {
                if (mFromAddress != null && mToAddress != null &&
                        !mFromAddress.getAddressComponent("postal_code")
                                .equalsIgnoreCase(address.getAddressComponent("postal_code"))) {
                    mIsCheckActiveCampaign = true;
                }

                // mIsPickupAddressSet makes the camera idle after the move below keep this address
                // instead of geocoding the centre.
                mIsPickupAddressSet = true;

                showPickupAddress(address.toString());
                setPickupAddress(address);

                // With nothing else set, the map just centres at zoom 10, and the centre pin shows
                // the pickup. With a route in progress, a pickup marker is drawn instead.
                if (mToAddress == null && mViaAddress == null) {
                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                            address.getGeometry()
                                    .getLocation()
                                    .getLatLng(),
                            10));
                } else {
                    drawFromMarker();
                }
            } else if (googleAddressDetail.getType()
                    .equals(BookTripActivity.ADDRESS_TYPE_DESTINATION)) {
                // A destination hides vehicles and the centre pin. While the pickup is being
                // chosen it shows the booking buttons, which also moves the state so setRoute
                // keeps the route. While booking it keeps the details panel open.
                mIsDisplayVehicles = false;
                mIsCheckActiveCampaign = true;

                clearVehicleMarkersFromMap(true);

                mIvMarkerCenter.setVisibility(View.GONE);

                showDestinationAddress(address.toString());
                setDestinationAddress(address);

                if (mBookingState == STATE_SELECT_ADDRESS) {
                    drawFromMarker();
                    showBookingButtons();
                } else if (mBookingState == STATE_CREATE_BOOKING) {
                    drawFromMarker();
                    showBookingDetailsPanel();
                }

            } else if (googleAddressDetail.getType()
                    .equals(BookTripActivity.ADDRESS_TYPE_VIA)) {
                // A via hides vehicles and the centre pin in the same way. It draws the pickup
                // marker only while the pickup is still being chosen.
                mIsDisplayVehicles = false;

                clearVehicleMarkersFromMap(true);
                mIvMarkerCenter.setVisibility(View.GONE);

                showViaAddress(address.toString());
                setViaAddress(address);

                if (mBookingState == STATE_SELECT_ADDRESS)
                    drawFromMarker();

            }

            // Pre-orders do not need live vehicles, so monitoring starts only for a booking now or
            // one with no type yet.
            if (mFromAddress != null && mBookingType != BookingType.time) {
                mBookTripPresenter.monitorNearbyVehicles(mFromAddress.getGeometry()
                        .getLatLng(), mSelectedOptions, false);
            }

            // A destination sets the slider to loading before routing. A via alone still requests
            // the pickup-to-via route.
            if (mToAddress != null) {
                showSlideButtonLoading();
                requestRoute(false);
            } else if (mViaAddress != null) {
                requestRoute(false);
            }
        }

        EventBus.getDefault()
                .removeStickyEvent(GoogleAddressDetail.class);

        mBookTripPresenter.trackEvent("Create Order", "Clicked", "1");
    }

    @Override
    public void selectedCard(PaymentType paymentType) {
        // Stores the chosen card and redraws the payment row.
        mSelectedPaymentType = paymentType;
        showSelectedPaymentInfo();
    }

    @Override
    public void selectedOptions(ArrayList<String> selectedOptions) {
        // New options redraw the icons, request a price and restart vehicle monitoring with that
        // filter.
        mSelectedOptions = selectedOptions;
        showBookingOptions();
        updatePrice();

        mBookTripPresenter.monitorNearbyVehicles(mFromMarker.getPosition(), mSelectedOptions, true);
    }

    @Override
    public void onDateSelected(Date selectedDate) {
        // Choosing a date makes this a pre-order. Vehicle monitoring stops, and the route is
        // requested again so the departure time and the campaign check use the new date.
        mIsDeepLinkDirectionsCall = false;
        mIsCheckActiveCampaign = true;
        mSelectedDate = selectedDate;
        mBookingType = BookingType.time;
        mBookTripPresenter.stopNearbyVehicleMonitoring();
        showBookingDetailsPanel();
        showBookingType();
        showSlideButtonLoading();
        requestRoute(false);

        // Edits and new bookings are tracked under different events.
        if (mBookingType == BookingType.time && mEditTrip != null) {
            mBookTripPresenter.trackEvent("Edit Order", "Time Updated", "Home Screen");
        } else {
            mBookTripPresenter.trackEvent("Create Order", "PreOrder", "1");
        }
    }

    @Override
    public void switchToImmediate() {
        // Going back to now restarts vehicle monitoring around the pickup marker and asks for a
        // route departing now.
        mIsDeepLinkDirectionsCall = false;
        mIsCheckActiveCampaign = true;
        mBookingType = BookingType.immediate;
        mSelectedDate = Calendar.getInstance()
                .getTime();
        mBookTripPresenter.monitorNearbyVehicles(mFromMarker.getPosition(), mSelectedOptions,
                false);
        showBookingType();
        showSlideButtonLoading();
        requestRoute(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMooveAnimationEnd(AnimationState result) {
        // Same handling as the progress dialog's end listener, for animation states delivered
        // through EventBus.
        if (result == AnimationState.STATE_TICK) {
            switch (mAnimationType) {
                case ANIM_TYPE_BOOKING:
                    if (mBookingState == STATE_CREATE_BOOKING) {
                        showOrderCreateSuccess(mOrderId);
                    } else if (mBookingState == STATE_UPDATE_BOOKING) {
                        showOrderCreateSuccess(new OrderId(String.valueOf(mEditTrip.getId
                                ())));
                    }
                    break;
                case ANIM_TYPE_DELETE:
                    showCancelOrderSuccess();
                    break;
                case ANIM_TYPE_LOGOUT:
                    showLogoutSuccess();
                    break;
            }
        } else if (result == AnimationState.STATE_SAD) {
            showApiErrorDialog();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void editTrip(Trip trip) {
        // A trip to edit arrives as a sticky event. The flag keeps onResume and onConnected from
        // moving the map while its details are fetched. The sticky copy is removed so it runs
        // once.
        mIsSelectAddressFromAddresses = true;
        mEditTrip = trip;
        mBookTripPresenter.getOrderDetail(mEditTrip.getId());

        EventBus.getDefault()
                .removeStickyEvent(trip);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void tripCanceled(GeneralEvent generalEvent) {
        // A cancel made on another screen resets this one, recentres the map and refreshes
        // upcoming trips. Only the TRIP_CANCELED event is consumed.
        if (generalEvent == GeneralEvent.TRIP_CANCELED) {
            resetScreen();
            enableMyLocation();
            EventBus.getDefault()
                    .removeStickyEvent(generalEvent);
            mBookTripPresenter.getUpcomingTrips();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onProfileEvent(ProfileEvent event) {
        switch (event.getEventType()) {
            // After account deletion, mIsCloseActivity makes onStart and onResume skip their work.
            // The presenter is detached before the intro screen replaces this one.
            case EVENT_DELETE_ACCOUNT:
                EventBus.getDefault()
                        .removeStickyEvent(event);
                mIsCloseActivity = true;
                mBookTripPresenter.detachView();
                startActivity(new Intent(this, IntroActivity.class));
                finish();
                break;
        }

    }


    private void showTosForGDPR() {
        // Opens the terms screen for a result when the current user's phone number is not in the
        // stored acceptance string.
        if (!PreferencesHelper.getInstance(this).getString(TOSActivity.PREF_TOS).contains(UserProfile.getInstance(this).getPhoneNo())) {
            startActivityForResult(TOSActivity.getStartIntent(this, true), REQUEST_TOS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On acceptance the phone number is appended to the stored string, so a stored value "X"
        // becomes "X" plus the number, and the news screen is shown.
        if (requestCode == REQUEST_TOS && resultCode == RESULT_OK) {
            String tosString = PreferencesHelper.getInstance(this).getString(TOSActivity.PREF_TOS);
            tosString = tosString.concat(UserProfile.getInstance(this).getPhoneNo());
            PreferencesHelper.getInstance(this).saveString(TOSActivity.PREF_TOS, tosString);
            NewsActivity.Companion.displayFor(this, "PREF_DANTAXI_NEWS");
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected String getScreenName() {
        return "Home Screen";
    }


}
