/*
 * Shows a booked ride while it runs: it follows the driver's live position on a Google map and
 * switches the bottom panel between waiting, dispatched, ongoing and finished stages. onCreate
 * resolves the order id from a push payload, the start intent or stored preferences, and requests
 * the map asynchronously. onStart has the presenter load order details, start live monitoring and
 * start its update timer, and onStop closes the socket and stops the timer again. Each live update
 * reaches onSocketResult, which moves the car marker, refits the camera and hands the company
 * status to a stage handler. The map and the trip details can arrive in either order, so whichever
 * arrives second draws the pickup marker.
 */
package com.galrevio.app.ui.monitor_trip;

import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.galrevio.app.GlideApp;
import com.galrevio.app.R;
import com.galrevio.app.data.local.PreferencesHelper;
import com.galrevio.app.data.model.PushPayload;
import com.galrevio.app.data.model.frogne.AccessToken;
import com.galrevio.app.data.model.frogne.ApiError;
import com.galrevio.app.data.model.frogne.Driver;
import com.galrevio.app.data.model.frogne.Order;
import com.galrevio.app.data.model.frogne.Trip;
import com.galrevio.app.data.model.google.google_directions.Route;
import com.galrevio.app.ui.base.BaseActivity;
import com.galrevio.app.ui.book_trip.BookTripActivity;
import com.galrevio.app.ui.common.custom_dialogs.DeleteDialogFragment;
import com.galrevio.app.ui.common.custom_dialogs.ErrorDialogFragment;
import com.galrevio.app.ui.custom.DebouncedOnClickListener;
import com.galrevio.app.ui.custom.FontButton;
import com.galrevio.app.ui.custom.FontEditText;
import com.galrevio.app.ui.custom.FontTextView;
import com.galrevio.app.ui.custom.ReflowText;
import com.galrevio.app.ui.intro.IntroActivity;
import com.galrevio.app.ui.rate_driver.RateDriverDialogFragment;
import com.galrevio.app.ui.trip_detail.TripDetailActivity;
import com.galrevio.app.util.ActivityUtil;
import com.galrevio.app.util.DialogFactory;
import com.galrevio.app.util.NumberUtil;
import com.galrevio.app.util.ViewUtil;
import com.galrevio.mooveprogressview.VectorCompat.AnimatedVectorDrawable;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Acts as the presenter's view, the map-ready callback and the listener for the cancel-trip
 * confirmation dialog.
 */
public class MonitorTripActivity extends BaseActivity implements MonitorTripMvpView, OnMapReadyCallback, DeleteDialogFragment.OnActionButtonClickListener {

    /**
     * Intent extra key for the order id; loadOrderIdFromSharedPrefs reads a preference under the
     * same literal.
     */
    public static final String PARAM_ORDER_ID = "orderId";
    /**
     * Company status values that onSocketResult compares against; each recognized one maps to a
     * stage number from 0 to 4.
     */
    public static final String TRIP_STATUS_COMPLETED = "completed";
    public static final String TRIP_STATUS_ONGOING = "ongoing";
    public static final String TRIP_STATUS_DISPATCHED = "dispatched";
    public static final String TRIP_STATUS_CANCELLED = "cancelled";
    public static final String TRIP_STATUS_ACTIVE = "active";
    public static final String TRIP_STATUS_NO_SHOW = "noshow";
    /**
     * Injected in onCreate, and attached only after ButterKnife binding so that presenter
     * callbacks find the views bound.
     */
    @Inject
    MonitorTripPresenter mMonitorTripPresenter;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.dialog_driver_pickup)
    LinearLayout mDialogDriverPickup;
    @BindView(R.id.ll_driver_waiting)
    LinearLayout mDriverWaiting;

    @BindView(R.id.ll_btn_trip)
    LinearLayout mDialogBtnView;

    @BindView(R.id.ll_trip_info)
    LinearLayout mDialogTripInfo;
    @BindView(R.id.ll_driver_info)
    LinearLayout mDialogDriverInfo;
    @BindView(R.id.text_cancel_trip)
    FontTextView mBtnCancelTrip;

    @BindView(R.id.text_from_address)
    FontTextView mTvFromAddress;
    @BindView(R.id.text_to_address)
    FontTextView mTvToAddress;
    /*
   Driver Details
    */
    @BindView(R.id.image_driver)
    CircleImageView mIvDriver;
    @BindView(R.id.text_driver_name)
    FontTextView mTvDriverName;
    @BindView(R.id.rating_bar_driver_rating)
    RatingBar mRbDriverRating;
    @BindView(R.id.text_rating_count)
    FontTextView mRatingCount;
    @BindView(R.id.text_company_name)
    FontTextView mTvCompanyName;
    @BindView(R.id.text_vehicle_reg_no)
    FontTextView mTvVehicleRegNo;

    @BindView(R.id.text_driver_arrival_time)
    FontTextView mTvDriverArrivalTime;

    @BindView(R.id.ll_send_message)
    LinearLayout mDialogSendMessage;
    @BindView(R.id.text_message_text)
    FontEditText mEdtMessageText;

    @BindView(R.id.text_booking_price)
    FontTextView mTvTourPrice;
    @BindView(R.id.btn_send_message)
    FontButton mBtnSendMessage;
    @BindView(R.id.text_message_driver)
    FontTextView mBtnMessageDriver;
    @BindView(R.id.text_trip_time)
    FontTextView mTvTripTime;

    /**
     * Null until onMapReady, so the marker-drawing methods return early while it is unset.
     */
    private GoogleMap mGoogleMap;
    /**
     * Each marker is created on first draw and only moved after that.
     */
    private Marker mFromMarker, mToMarker, mViaMarker;
    private String mOrderId, mDriverImage;
    /**
     * Set by showTripDetails; null until the order details have loaded.
     */
    private Trip mTrip;
    private int mDriverId;
    /**
     * Last company status seen; comparing against it detects a change, which gates the
     * cancellation dialog and re-arms the directions request.
     */
    private String tripStatus;
    private ApiError error;
    private Driver mDriver;
    /**
     * Car marker, replaced on every located update; its previous position gives the bearing for
     * the new marker's rotation.
     */
    private Marker marker;
    /**
     * True between onResume and onPause; the rating dialog opens only while it is set.
     */
    private boolean isInFront;
    private DeleteDialogFragment deleteDialogFragment;
    /**
     * True while the driver heads to the pickup, false once the trip is ongoing; it picks the
     * camera target and the wording of the arrival-time text.
     */
    private boolean isPickUp = true;
    /**
     * At most one rating dialog exists; while this is non-null, showTripCompletedViews does not
     * open another.
     */
    private RateDriverDialogFragment mDialogFragment = null;
    /**
     * Set when completion is reported before the trip details exist; showTripDetails consumes it
     * and opens the rating screen.
     */
    private boolean isShowRatingScreen = false;
    public static Intent getStartIntent(Context context, String orderId) {
        Timber.i("DriverPickup getStartIntent();");
        Intent intent = new Intent(context, MonitorTripActivity.class);
        intent.putExtra(PARAM_ORDER_ID, orderId);
        return intent;
    }

    /**
     * The shared element callback is registered before binding, and binding happens before
     * attachView so presenter calls can touch the views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor_trip);
        activityComponent().inject(this);

        runSharedElementAnimation();

        ButterKnife.bind(this);
        mMonitorTripPresenter.attachView(this);

        String loginToken = AccessToken.getAccessToken(this);
        // Without a stored access token the user is sent to the intro screen.
        if (loginToken.isEmpty()) {
            startActivity(new Intent(this, IntroActivity.class));
            finish();
        }

        // A push payload takes precedence over an explicit order id extra.
        if (getIntent().hasExtra("PUSH_PAYLOAD")) {
            PushPayload payload = getIntent().getParcelableExtra("PUSH_PAYLOAD");
            mOrderId = payload.getOrderId();
        } else if (getIntent().hasExtra(PARAM_ORDER_ID)) {
            mOrderId = getIntent().getStringExtra(PARAM_ORDER_ID);
        }

        // A null, empty or non-numeric id, for example "abc", falls back to the id stored in
        // preferences; showFinalReceipt later parses this id as an Integer.
        if (mOrderId == null || mOrderId.isEmpty() || !TextUtils.isDigitsOnly(mOrderId)) {
            loadOrderIdFromSharedPrefs();
        }

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady is called later with the map, possibly after the trip details have arrived.
        mapFragment.getMapAsync(this);

        setListeners();

        mTvFromAddress.setSelected(true);
        mTvToAddress.setSelected(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mMonitorTripPresenter.getOrderDetail(mOrderId);
        mMonitorTripPresenter.monitorOrder(mOrderId, false);
        mMonitorTripPresenter.setUpdateTimer(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isInFront = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isInFront = false;
    }

    @Override
    protected void onStop() {
        mMonitorTripPresenter.closeWebSocket();
        mMonitorTripPresenter.setUpdateTimer(false);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mMonitorTripPresenter.detachView();
        if (mDialogFragment != null) mDialogFragment.setOnShowFinalReceiptListener(null);
        super.onDestroy();
    }

    /**
     * Set by the first back press and cleared by a delayed task two seconds later.
     */
    private boolean isDoubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        if (isDoubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            this.isDoubleBackToExitPressedOnce = true;
            Toast.makeText(this, getString(R.string.text_press_again_to_exit), Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(() -> isDoubleBackToExitPressedOnce = false, 2000);
        }
    }

    /**
     * On Lollipop and newer, the entry transition reflows the three letter views from data in the
     * start intent and starts the line animation. When the transition ends, reflow is set up again
     * from the views themselves.
     */
    private void runSharedElementAnimation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            FontTextView tvLetterM = findViewById(R.id.m_mask_view);
            FontTextView tvLetterV = findViewById(R.id.v_mask_view);
            FontTextView tvLetterE = findViewById(R.id.e_mask_view);
            ImageView mImageView = findViewById(R.id.image);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setEnterSharedElementCallback(new SharedElementCallback() {
                    @Override
                    public void onSharedElementStart(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
                        Drawable drawable;
                        ReflowText.setupReflow(getIntent(), "m", tvLetterM);
                        ReflowText.setupReflow(getIntent(), "v", tvLetterV);
                        ReflowText.setupReflow(getIntent(), "e", tvLetterE);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            drawable = ContextCompat.getDrawable(MonitorTripActivity.this, R.drawable.animated_vector_line_to_twist);
                        } else {
                            drawable = AnimatedVectorDrawable.getDrawable(MonitorTripActivity.this, R.drawable.animated_vector_line_to_twist);
                        }
                        // The drawable is started as an Animatable right after it is set, so the
                        // resource must be an animated vector.
                        mImageView.setImageDrawable(drawable);
                        ((Animatable) mImageView.getDrawable()).start();
                    }

                    @Override
                    public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
                        ReflowText.setupReflow(new ReflowText.ReflowableTextView(tvLetterM));
                        ReflowText.setupReflow(new ReflowText.ReflowableTextView(tvLetterV));
                        ReflowText.setupReflow(new ReflowText.ReflowableTextView(tvLetterE));
                    }
                });
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewUtil.hideKeyboard(this);
        return super.onTouchEvent(event);
    }

    /* UI Functionalities */
    private void setListeners() {
        // The cancel dialog opens only while the app is in the foreground, as tracked by the base
        // activity.
        mBtnCancelTrip.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void doClick(View v) {
                if (isAppInForeground) {
                    openCancelTripDialog();
                }
            }
        });

        mBtnMessageDriver.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void doClick(View v) {
                // The button stays disabled until a dispatched update enables it; each tap then
                // toggles the message panel and hides the keyboard when closing it.
                if (mBtnMessageDriver.isEnabled()) {
                    if (mDialogSendMessage.isShown()) {
                        ViewUtil.hideKeyboard(MonitorTripActivity.this);
                        mDialogSendMessage.setVisibility(View.GONE);
                    } else {
                        mDialogSendMessage.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        mBtnSendMessage.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void doClick(View v) {
                // Empty messages are not sent; the input is cleared only in
                // showSendMessageSuccess.
                if (mEdtMessageText.getText().length() > 0) {
                    mMonitorTripPresenter.sendMessage(mOrderId, mEdtMessageText.getText().toString());
                }
            }
        });

        // Tapping the pickup panel or the toolbar hides the keyboard.
        mDialogDriverPickup.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void doClick(View v) {
                if (!(v instanceof EditText)) {
                    ViewUtil.hideKeyboard(MonitorTripActivity.this);
                }
            }
        });

        mToolbar.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void doClick(View v) {
                if (!(v instanceof EditText)) {
                    ViewUtil.hideKeyboard(MonitorTripActivity.this);
                }
            }
        });
    }

    /**
     * Last fallback for the order id: if the stored value is also missing or non-numeric, the user
     * goes to the booking screen.
     */
    private void loadOrderIdFromSharedPrefs() {
        mOrderId = PreferencesHelper.getInstance(this).getString("orderId");
        if (mOrderId == null || mOrderId.isEmpty() || !TextUtils.isDigitsOnly(mOrderId)) {
            startActivity(new Intent(this, BookTripActivity.class));
            finish();
        }
    }

    @Override
    protected String getScreenName() {
        return "Trip Ongoing Screen";
    }

    /* Trip Functionalities */
    @Override
    public void onSocketResult(Order order) {
        // The car icon is rotated by the bearing from its previous position to the new one, in
        // degrees east of north. The first update has no previous marker and gets rotation 0; for
        // a car moving due east the bearing is about 90.
        if (order.getLocation() != null && mGoogleMap != null) {
            float rotation = 0f;
            if (marker != null) {
                Location oldLocation = new Location("");
                oldLocation.setLatitude(marker.getPosition().latitude);
                oldLocation.setLongitude(marker.getPosition().longitude);
                rotation = oldLocation.bearingTo(order.getLocation());
                marker.remove();
            }

            marker = mGoogleMap.addMarker(new MarkerOptions()
                    .position(order.getLocationLatLng())
                    .rotation(rotation)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_car)));

            // During pickup the camera fits the car and the pickup; once ongoing it fits the car
            // and the destination. A trip without a destination gets no camera refit while
            // ongoing.
            if (mTrip != null) {
                LatLng latLng = null;
                String address = "";
                if (isPickUp) {
                    address = mTrip.getTripAddresses().getPickup().getLocationString();
                    latLng = mTrip.getTripAddresses().getPickup().getLatLng();
                } else {
                    if (mTrip.getTripAddresses().getDestination() != null) {
                        address = mTrip.getTripAddresses().getDestination().getLocationString();
                        latLng = mTrip.getTripAddresses().getDestination().getLatLng();
                    }
                }
                if (!TextUtils.isEmpty(address) && latLng != null) {
                    // Directions are requested once per arming of the flag, which happens at
                    // start, on each status change and on calcTripTime. The bottom padding follows
                    // the current height of the pickup panel.
                    if (calcTripDuration.get()) {
                        calcTripDuration.set(false);
                        mMonitorTripPresenter.getDirections(order.getLocationString(), address);
                    }
                    updateMapView(order.getLocationLatLng(), latLng, mDialogDriverPickup.getHeight());
                }
            }
        }

        // An empty status stops processing here; an unrecognized one maps to -1, triggers no stage
        // handler, but is still stored as the latest status.
        if (order.getTrip().getCompany() != null) {
            String status = order.getTrip().getCompany().getStatus();
            Timber.i("Trip Status: %s", status);
            if (TextUtils.isEmpty(status)) {
                return;
            }

            int state;
            switch (status) {
                case TRIP_STATUS_DISPATCHED:
                    state = 0;
                    break;
                case TRIP_STATUS_ONGOING:
                    state = 1;
                    break;
                case TRIP_STATUS_COMPLETED:
                    state = 2;
                    break;
                case TRIP_STATUS_NO_SHOW:
                    state = 3;
                    break;
                case TRIP_STATUS_CANCELLED:
                    state = 4;
                    break;
                default:
                    state = -1;
                    break;
            }

            // Cancellation is handled in its own switch. It clears the stored order id first, so a
            // later launch does not fall back to this order from preferences, and closes the
            // socket. The dialog shows once, on the change to cancelled; its button then returns
            // to booking.
            switch (state) {
                case 0:
                case 1:
                case 2:
                case 3:
                    break;
                case 4:
                    if (status.equals(tripStatus)) break;
                    mMonitorTripPresenter.closeWebSocket();
                    mMonitorTripPresenter.clearOrderId();
                    ErrorDialogFragment errorDialogFragment = DialogFactory.createErrorDialog(getString(R.string.label_booking_cancelled), "");
                    errorDialogFragment.setOnActionButtonClickListener(view -> {
                        startActivity(new Intent(this, BookTripActivity.class));
                        finish();
                    });
                    errorDialogFragment.show(getSupportFragmentManager(), null);
                    break;
            }

            // Dispatched updates refresh the driver views and save the driver on every message.
            // Completed and no-show both close the socket and show completion; cancelled is
            // handled entirely by the switch above.
            switch (state) {
                case 0:
                    onTripDispatched(order);
                    mDriver = order.getTrip().getDriver();
                    mMonitorTripPresenter.mooveSaveDriverInformation(mDriver);
                    break;
                case 1:
                    onTripOngoing(order);
                    break;
                case 2:
                case 3:
                    mMonitorTripPresenter.closeWebSocket();
                    onTripCompleted(order);
                    break;
                case 4:
                    break;
            }

            // Example: a change from dispatched to ongoing stores "ongoing" and re-arms the flag,
            // so the next located update asks for directions from the car to the destination.
            if (!status.equals(tripStatus)) {
                tripStatus = status;
                calcTripDuration.set(true);
            }
        }
    }

    @Override
    public void drawFromAddressMarker() {
        // The pickup marker is created once and moved afterwards. Both paths zoom the camera to
        // level 16 on the pickup. Before the map is ready, onMapReady draws it.
        if (mGoogleMap == null) return;
        // Reads the pickup from mTrip, so callers make sure the trip details have loaded.
        if (mFromMarker == null) {
            mFromMarker = mGoogleMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_from))
                    .position(mTrip.getTripAddresses().getPickup().getLatLng()));
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mTrip.getTripAddresses().getPickup().getLatLng(), 16f));
        } else {
            mFromMarker.setPosition(mTrip.getTripAddresses().getPickup().getLatLng());
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mTrip.getTripAddresses().getPickup().getLatLng(), 16f));
        }
    }

    @Override
    public void drawToAddressMarker() {
        // A trip may have no destination, and then no destination marker is drawn. Before the
        // trip details or the map are there, the next ongoing update draws it.
        if (mTrip == null || mGoogleMap == null) return;
        if (mTrip.getTripAddresses().getDestination() != null) {
            if (mToMarker == null) {
                mToMarker = mGoogleMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_to))
                        .position(mTrip.getTripAddresses().getDestination().getLatLng()));
            } else {
                mToMarker.setPosition(mTrip.getTripAddresses().getDestination().getLatLng());
            }
        }
    }

    @Override
    public void drawViaAddressMarker() {
        // Trips without a via address get no via marker.
        if (mTrip == null || mGoogleMap == null || mTrip.getTripAddresses().getVia() == null) {
            return;
        }
        if (mViaMarker == null) {
            mViaMarker = mGoogleMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_via))
                    .position(mTrip.getTripAddresses().getVia().getLatLng()));
        } else {
            mViaMarker.setPosition(mTrip.getTripAddresses().getVia().getLatLng());
        }
    }

    @Override
    public void setMessageButtonEnabled() {
        mBtnMessageDriver.setEnabled(true);
        mBtnMessageDriver.setTextColor(ContextCompat.getColor(this, R.color.moove_cyan));
    }

    @Override
    public void setMessageButtonDisabled() {
        mBtnMessageDriver.setEnabled(false);
        mBtnMessageDriver.setTextColor(ContextCompat.getColor(this, R.color.moove_gray));
    }

    @Override
    public void initViews() {
        mDriverWaiting.setVisibility(View.VISIBLE);
        setMessageButtonDisabled();
    }

    @Override
    public void showTripDetails(Trip trip) {
        // Stored first because the marker methods and the rating screen read mTrip.
        mTrip = trip;
        mTvFromAddress.setText(trip.getTripAddresses().getPickup().toString());
        if (trip.getTripAddresses().getDestination() != null) {
            mTvToAddress.setText(trip.getTripAddresses().getDestination().toString());
        }

        // The via row and its label are hidden unless the trip has a via address, which also swaps
        // the route icon.
        if (trip.getTripAddresses().getVia() != null) {
            FontTextView mTvViaAddress = findViewById(R.id.text_via_address);
            FontTextView labelViaView = findViewById(R.id.text_label_via);
            mTvViaAddress.setVisibility(View.VISIBLE);
            labelViaView.setVisibility(View.VISIBLE);

            mTvViaAddress.setText(trip.getTripAddresses().getVia().toString());
            mTvViaAddress.setSelected(true);

            GlideApp.with(this).load(R.drawable.ic_route_via).dontTransform().into((ImageView) findViewById(R.id.image_route));
        }

        // intValue drops any fraction, so a total of 249.9 is shown as 249.
        if (trip.getPrice() != null && trip.getPrice().getTotalAmount() != null) {
            mTvTourPrice.setText(trip.getPrice().getTotalAmount().intValue() + " kr");
        }

        drawFromAddressMarker();

        // Completes a rating screen deferred by showTripCompletedViews while the details were
        // still missing.
        if (isShowRatingScreen){
            showTripCompletedViews();
            isShowRatingScreen = false;
        }
    }

    @Override
    public void onTripCanceled() {
        startActivity(new Intent(this, BookTripActivity.class));
        mMonitorTripPresenter.clearOrderId();
        finish();
    }

    @Override
    public void openCancelTripDialog() {
        deleteDialogFragment = DialogFactory.createDeleteDialog(getString(R.string.text_cancel_trip_title),
                getString(R.string.text_hold_button_to_confirm),
                getString(R.string.label_unsubscribe),
                getString(R.string.label_cancel));
        deleteDialogFragment.show(getSupportFragmentManager(), null);
        // Registering this activity routes the dialog's confirm button to onActionButtonClicked.
        deleteDialogFragment.setOnActionButtonClickListener(this);
    }

    @Override
    public void showTripDispatchedViews() {
        mDialogTripInfo.setVisibility(View.VISIBLE);
        mDialogDriverInfo.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTripDispatchedViews() {
        mDialogBtnView.setVisibility(View.GONE);
        mDialogTripInfo.setVisibility(View.GONE);
        mDialogSendMessage.setVisibility(View.GONE);
    }

    @Override
    public void showTripOngoingViews() {
        mDriverWaiting.setVisibility(View.GONE);
        mDialogDriverInfo.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTripOngoingViews() {
        mDialogDriverPickup.setVisibility(View.GONE);
    }

    @Override
    public void showTripCompletedViews() {
        // Opens the rating dialog only if none exists yet, the screen is in front and the trip is
        // loaded. A trip without a driver gets the one saved from the last dispatched update.
        if (mDialogFragment == null && isInFront && mTrip != null) {
            mDriverWaiting.setVisibility(View.GONE);

            if (mTrip.getDriver() == null) {
                mTrip.setDriver(mDriver);
            }
            mDialogFragment = RateDriverDialogFragment.newInstance(mTrip);
            // The receipt opens before the dialog is dismissed; a dismiss that throws
            // IllegalStateException is caught and printed.
            mDialogFragment.setOnShowFinalReceiptListener(f -> {
                showFinalReceipt();
                if (mDialogFragment != null) {
                    try {
                        mDialogFragment.dismiss();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            });
            mDialogFragment.show(getSupportFragmentManager(), null);
        } else {
            if (mTrip == null) {
                // Trip details are not loaded yet; show the rating screen once they arrive
                mMonitorTripPresenter.getOrderDetail(mOrderId);
                isShowRatingScreen = true;
            }
        }

        // The completion event is tracked on every call, including deferred and skipped ones.
        mMonitorTripPresenter.trackEvent("Trip In Progress", "Completed", "1");
    }

    @Override
    public void updateMapView(LatLng driverLatLng, LatLng destinationLatLng, int viewHeight) {
        try {
            LatLngBounds.Builder mBoundBuilder = new LatLngBounds.Builder();
            mBoundBuilder.include(driverLatLng);
            mBoundBuilder.include(destinationLatLng);
            LatLngBounds mBound = mBoundBuilder.build();
            CameraUpdate mCameraUpdate = CameraUpdateFactory.newLatLngBounds(mBound, 150);
            mGoogleMap.setPadding(80, 100, 100, viewHeight + 50);
            mGoogleMap.moveCamera(mCameraUpdate);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void showTripInfo(Order order) {
        Trip trip = order.getTrip();
        if (trip.getDriver() != null) {
            mTvDriverName.setText(trip.getDriver().getName());
            mRbDriverRating.setRating(trip.getDriver().getRating());
            mRatingCount.setText("(" + trip.getDriver().getRatingCount() + ")");
        }

        if (trip.getCompany() != null) {
            mTvCompanyName.setText(trip.getCompany().getName());
        }

        if (trip.getVehicle() != null) {
            mTvVehicleRegNo.setText(trip.getVehicle().getRegNo());
        }
    }

    /* Trip Stages */
    @Override
    public void onTripDispatched(Order order) {

        // Closes any open cancel dialog and loads the driver photo by id. The time text shows "?"
        // until directions arrive.
        if (order.getTrip().getDriver() != null) {
            mDriverId = order.getTrip().getDriver().getId();
        }
        if (deleteDialogFragment != null) {
            deleteDialogFragment.dismiss();
        }

        if (order.getTrip().getDriver() != null) {
            showDriverImage(order.getTrip().getDriver().getId());
        }
        isPickUp = true;
        mDriverWaiting.setVisibility(View.GONE);
        showTripDispatchedViews();
        setMessageButtonEnabled();
        updateTripTime(null);
        showTripInfo(order);
    }

    @Override
    public void onTripOngoing(Order order) {
        // Switches to the ongoing stage. Clearing isPickUp first makes the next directions and
        // camera fit target the destination, and makes the time text use the trip wording.
        if (deleteDialogFragment != null) {
            deleteDialogFragment.dismiss();
        }
        isPickUp = false;
        showTripInfo(order);
        drawToAddressMarker();
        drawViaAddressMarker();
        ViewUtil.hideKeyboardForced(this);
        hideTripDispatchedViews();
        showTripOngoingViews();
        updateTripTime(null);
    }

    @Override
    public void onTripCompleted(Order order) {
        // Removes the car marker so no stale position stays on the map once the trip ends.
        if (marker != null) {
            marker.remove();
        }
        hideTripOngoingViews();
        showTripCompletedViews();
    }

    @Override
    public void showSendMessageSuccess() {
        // Runs after the presenter reports a sent message: it clears the input and hides the
        // keyboard.
        ViewUtil.hideKeyboard(this);
        mEdtMessageText.setText("");
    }


    /**
     * Starts true, so the first located update requests directions.
     */
    private AtomicBoolean calcTripDuration = new AtomicBoolean(true);

    @Override
    public void updateTripTime(Route route) {
        // Both values show "?" without a route. Otherwise 180 s is added to the leg duration
        // before conversion, so a 600 s leg is formatted from 780 s.
        String mTripDuration = "?", mTripDistance = "?";
        if (route != null) {
            mTripDuration = NumberUtil.secondsToMinutes(route.getLeg().getDuration().getValue().intValue() + 180);
            mTripDistance = NumberUtil.formatDistance(route.getLeg().getDistance().getValue());
        }
        if (isPickUp) {
            mTvDriverArrivalTime.setText(String.format(getString(R.string.text_driver_arrival_time), mTripDuration, mTripDistance));
        } else {
            mTvDriverArrivalTime.setText(String.format(getString(R.string.text_trip_time), mTripDuration, mTripDistance));
        }
    }

    @Override
    public void calcTripTime() {
        calcTripDuration.set(true);
    }

    @Override
    public void showDriverImage(int driverId) {
        // The URL is the configured base plus the driver id and ".jpg", and it is kept for the
        // receipt screen; a failed load shows the default driver icon.
        mDriverImage = com.galrevio.app.AppConfig.DRIVER_IMAGE_URL + driverId + ".jpg";
        GlideApp.with(this)
                .asBitmap()
                .load(mDriverImage)
                .placeholder(R.drawable.ic_driver_new)
                .error(R.drawable.ic_driver_new)
                .dontTransform()
                .into(mIvDriver);

    }

    @Override
    public void showFinalReceipt() {
        // Runs only in the foreground; it parses the digit-checked order id for the receipt screen
        // and clears the stored id before finishing.
        if (isAppInForeground) {
            ActivityUtil.startActivityWithAnimation(this,
                    TripDetailActivity.getStartIntent(this, mDriverImage, Integer.valueOf(mOrderId), true),
                    0);
            mMonitorTripPresenter.clearOrderId();
            finish();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // If the trip details arrived first, the pickup marker is drawn now.
        mGoogleMap = googleMap;
        if (mTrip != null) drawFromAddressMarker();
        initViews();
    }

    @Override
    public void onActionButtonClicked(View v) {
        showProgressDialog();
        mMonitorTripPresenter.cancelOrder(mOrderId);
    }
}
