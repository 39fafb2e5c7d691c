/*
 * Lets the user pick an address by panning a map under a fixed centre marker. onCreateView
 * attaches the presenter, reads the address type, builds a GoogleApiClient and wires the map.
 * onStart connects that client, and onConnected centres the camera on the last known location, or
 * on a default one, depending on the location permission. A user gesture switches the marker to
 * its hover image, and every time the camera goes idle the presenter is asked for the address at
 * the centre of the camera. The presenter answers through showSelectedAddress or
 * showInvalidAddressError, and the add button then posts the chosen detail as a sticky EventBus
 * event and either returns to the first fragment or finishes the activity. mGoogleMap stays null
 * until onMapReady, which is why the touch, pinch and location handlers check it first.
 */
package com.galrevio.app.ui.address_map;

import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.request.target.Target;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galrevio.app.AppConfig;
import com.galrevio.app.GlideApp;
import com.galrevio.app.R;
import com.galrevio.app.data.model.google.address_details.GoogleAddressDetail;
import com.galrevio.app.ui.base.BaseFragment;
import com.galrevio.app.ui.base.ToolbarActivity;
import com.galrevio.app.ui.custom.DebouncedOnClickListener;
import com.galrevio.app.ui.custom.FontButton;
import com.galrevio.app.ui.custom.FontTextView;
import com.galrevio.app.ui.custom.TouchableMapFragment;
import com.galrevio.app.util.PermissionUtil;
import com.galrevio.app.util.ViewUtil;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class AddressMapFragment extends BaseFragment implements AddressMapMvpView,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback,
        GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraIdleListener {


    /**
     * Argument key for the address type, which selects the icon and is passed to analytics.
     */
    public static final String PARAM_ADDRESS_TYPE = "AddressType";
    /**
     * Argument key for the flag that decides between finishing the activity and returning to the
     * first fragment.
     */
    public static final String PARAM_KILL_ACTIVITY = "KillActivity";
    /**
     * Matched in onRequestPermissionsResult so that results of other requests are ignored.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;


    @Inject
    AddressMapPresenter mAddressMapPresenter;

    @BindView(R.id.image_marker_center)
    ImageView mIvMarkerCenter;

    @BindView(R.id.text_selected_address)
    FontTextView mTvSelectedAddress;

    @BindView(R.id.btn_add_address)
    FontButton mBtnAddAddress;

    @BindView(R.id.image_my_location)
    FloatingActionButton mIvMyLocation;

    @BindView(R.id.spin_kit)
    SpinKitView mSpinKitView;

    @BindView(R.id.image_address_type_icon)
    ImageView mIvAddressTypeIcon;

    @BindView(R.id.layout_error_popup)
    LinearLayout mLlErrorPopup;

    @BindView(R.id.text_error_title)
    FontTextView mTvErrorPopupTitle;

    /**
     * Provides the entry point to Google Play services.
     */
    private GoogleApiClient mGoogleApiClient;

    /**
     * Represents a geographical location.
     */
    protected Location mLastLocation;

    /**
     * Null until onMapReady delivers the map.
     */
    private GoogleMap mGoogleMap;

    /**
     * Latest result from the presenter; null after a failed lookup, which keeps the add button
     * from acting.
     */
    private GoogleAddressDetail mGoogleAddressDetail;

    /**
     * Time in milliseconds of the last touch with more than one finger; the touch listener uses it
     * to decide when gestures come back on.
     */
    private long mMapTouchElapsedTime;

    /**
     * Matched by substring in showAddressTypeIcon, not by equality.
     */
    private String mAddressType;

    public static AddressMapFragment newInstance(String addressType, boolean killActivity) {
        AddressMapFragment fragment = new AddressMapFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_ADDRESS_TYPE, addressType);
        args.putBoolean(PARAM_KILL_ACTIVITY, killActivity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hides the keyboard whenever the fragment becomes visible to the user.
        if (isVisibleToUser) {
            ViewUtil.hideKeyboard(getActivity());
        }
    }

    public AddressMapFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_select_address_map, container, false);

        ButterKnife.bind(this, view);

        // The presenter must be attached before the first camera-idle callback, which calls it for
        // the address lookup.
        mAddressMapPresenter.attachView(this);

        if (getArguments() != null) {
            // Read before showAddressTypeIcon runs, since that method matches on it.
            mAddressType = getArguments().getString(PARAM_ADDRESS_TYPE);
        }

        // The client is built here so that onStart has something to connect.
        buildGoogleApiClient();
        setToolbar();
        showAddressTypeIcon();
        setListeners();

        // The drop animation plays only on this first load; the later marker swaps in onMapTouched
        // and onMapTouchReleased set no transition.
        GlideApp.with(this)
                .load(R.drawable.ic_marker_from_new)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .transition(GenericTransitionOptions.with(R.anim.drop_marker_pin))
                .into(mIvMarkerCenter);

        return view;
    }

    @Override
    public void onStart() {
        // Connecting is asynchronous; the location work happens later in onConnected.
        mGoogleApiClient.connect();
        super.onStart();
    }

    @Override
    public void onStop() {
        // Only a connected client is disconnected.
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        mAddressMapPresenter.detachView();
        super.onDestroyView();
    }

    /**
     * Builds a GoogleApiClient. Uses {@code #addApi} to request the
     * LocationServices API.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(getContext())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }


    @Override
    public void onConnected(Bundle connectionHint) {

        // With permission already granted, the camera moves straight to the device's location.
        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {

            enableMyLocation();

        } else {

            // When PermissionUtil.requestPermission returns false, the camera falls back to the
            // default location instead of waiting for a result.
            if (!PermissionUtil.requestPermission(this, LOCATION_PERMISSION_REQUEST_CODE,
                    android.Manifest.permission.ACCESS_FINE_LOCATION, true)) {

                defaultLocation();
            }
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // On suspension the client simply reconnects, and onConnected runs the location setup
        // again.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {
        Timber.i("Connection failed: ConnectionResult.getErrorCode() = %d", result.getErrorCode());
    }

    private void setToolbar() {
        if (getActivity() != null) {
            ((ToolbarActivity) getActivity()).showToolbar();
            ((ToolbarActivity) getActivity()).setToolbarLabel(getString(R.string.label_select_address_map_head));
            ((ToolbarActivity) getActivity()).setToolbarNavigationIcon(R.drawable.ic_arrow_back_24dp);
        }
    }

    public void setListeners() {

        // The layout must hold a TouchableMapFragment under R.id.map, or this cast and the calls
        // after it fail.
        TouchableMapFragment mapFragment = ((TouchableMapFragment) getChildFragmentManager().findFragmentById(R.id.map));
        mapFragment.getMapAsync(this);
        // Example of the timing: a two-finger touch at 10000 ms turns gestures off; a one-finger
        // event at 11500 ms turns them on (12000 > 11500), but one at 12500 ms leaves them off.
        mapFragment.setOnMapTouchListener(event -> {
            if (mGoogleMap == null) {
                return;
            }
            if (event.getPointerCount() > 1) {
                //disables scroll when 2 fingers are touched as it interferes with zoom/scroll
                mGoogleMap.getUiSettings().setAllGesturesEnabled(false);
                mMapTouchElapsedTime = System.currentTimeMillis();
            } else {
                //re-enables gestures only within 2 seconds of the last multi-finger touch
                if ((mMapTouchElapsedTime + 2000) > System.currentTimeMillis()) {
                    mGoogleMap.getUiSettings().setAllGesturesEnabled(true);
                }
            }
        });
        mapFragment.setOnMapPinchListener(new TouchableMapFragment.OnMapPinchCallback() {
            @Override
            public void onMapZoomed(boolean isZoomingOut) {
                // Pinch callbacks can come before onMapReady, hence the null check.
                if (mGoogleMap == null) {
                    return;
                }
                if (isZoomingOut) {
                    //disables scroll when zooming
                    mGoogleMap.getUiSettings().setAllGesturesEnabled(false);
                } else {
                    //enables scroll when zoomed-in
                    mGoogleMap.getUiSettings().setAllGesturesEnabled(true);
                }
            }

            @Override
            public void animateCamera() {
                // Zooms one level in around the current centre over 400 ms, so a zoom of 15
                // becomes 16, with gestures off while it animates.
                mGoogleMap.getUiSettings().setAllGesturesEnabled(false);
                mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                        mGoogleMap.getCameraPosition().target,
                        mGoogleMap.getCameraPosition().zoom + 1),
                        400,
                        null);
            }

            @Override
            public void animateCamera(float zoomBy, int durationInMs) {

                // zoomBy is relative to the current zoom: at zoom 14 with zoomBy -0.5, the camera
                // moves to 13.5.
                mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                        mGoogleMap.getCameraPosition().target,
                        mGoogleMap.getCameraPosition().zoom + zoomBy),
                        durationInMs,
                        null);
            }
        });

        // A TextView only runs a marquee while it is selected; whether it scrolls depends on the
        // layout's ellipsize setting.
        mTvSelectedAddress.setSelected(true);

        mBtnAddAddress.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both a stored detail and non-empty address text are needed before the address is
                // sent on.
                if (mGoogleAddressDetail != null && isValidAddress()) selectedAddress(mGoogleAddressDetail);
            }
        });

        mIvMyLocation.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void doClick(View v) {
                // Any error popup is hidden before the camera moves back to the user.
                mLlErrorPopup.setVisibility(View.GONE);
                enableMyLocation();
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        mGoogleMap = googleMap;

        // Gesture starts reach onCameraMoveStarted and the end of every move reaches onCameraIdle,
        // which drives the address lookup.
        mGoogleMap.setOnCameraMoveStartedListener(this);
        mGoogleMap.setOnCameraIdleListener(this);
        mGoogleMap.getUiSettings().setIndoorLevelPickerEnabled(false);
        mGoogleMap.getUiSettings().setMapToolbarEnabled(false);
    }

    private void enableMyLocation() {

        // The permission is checked again because the my-location button also calls this method,
        // not only onConnected.
        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // A false return from requestPermission falls back to the default location, as in
            // onConnected.
            if (!PermissionUtil.requestPermission(this, LOCATION_PERMISSION_REQUEST_CODE,
                    android.Manifest.permission.ACCESS_FINE_LOCATION, true)) {

                defaultLocation();
            }

        } else if (mGoogleMap != null) {

            // Access to the location has been granted to the app.
            FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
            // getLastLocation can succeed with a null location when no fix is cached; that case
            // shows the default location at zoom 6 instead of the street-level zoom 16.
            fusedLocationClient.getLastLocation()
                    .addOnSuccessListener(location -> {
                        mLastLocation = location;
                        if (mLastLocation != null) {
                            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLastLocation.getLatitude(),
                                    mLastLocation.getLongitude()), 16));
                        } else {
                            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(AppConfig.DEFAULT_LOCATION, 6));
                        }
                    });
        }
    }

    private void defaultLocation() {
        // Does nothing until the map is ready.
        if (mGoogleMap != null) {
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(AppConfig.DEFAULT_LOCATION, 6));
        }
    }

    @Override
    public void onMapTouched() {
        // Called only for user gestures; the popup is hidden so the error does not stay while the
        // user keeps panning.
        mLlErrorPopup.setVisibility(View.GONE);
        GlideApp.with(this)
                .load(R.drawable.ic_marker_from_hover)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(mIvMarkerCenter);
    }

    @Override
    public void onMapTouchReleased() {
        GlideApp.with(this)
                .load(R.drawable.ic_marker_from_new)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(mIvMarkerCenter);
        mSpinKitView.setVisibility(View.VISIBLE);
        // The spinner stays visible until showSelectedAddress hides it. This runs from
        // onCameraIdle, so mGoogleMap has already been set.
        mAddressMapPresenter.getGoogleAddressDetail(mGoogleMap.getCameraPosition().target);
    }

    @Override
    public void showAddressTypeIcon() {
        // Checks run in order, so a type containing both "home" and "work" gets the home icon, and
        // any type matching none of them gets the find-on-map icon.
        if (mAddressType.contains("home")) {

            mIvAddressTypeIcon.setImageResource(R.drawable.ic_home);

        } else if (mAddressType.contains("work")) {

            mIvAddressTypeIcon.setImageResource(R.drawable.ic_work);

        } else if (mAddressType.contains("alt")) {

            mIvAddressTypeIcon.setImageResource(R.drawable.ic_star_empty);

        } else {
            mIvAddressTypeIcon.setImageResource(R.drawable.ic_find_on_map);
        }
    }

    @Override
    public String getAddressType() {
        return mAddressType;
    }

    @Override
    public void selectedAddress(GoogleAddressDetail googleAddressDetail) {
        // post event to the EventBus
        EventBus.getDefault().postSticky(googleAddressDetail);

        // Without the kill flag the host returns to its first fragment; with it, the choice is
        // tracked with the source "Map" and the activity is closed.
        if (getArguments().getBoolean(PARAM_KILL_ACTIVITY) == false) {
            ((ToolbarActivity) getActivity()).gotoFirstFragment();
        } else {
            mAddressMapPresenter.trackEvent(mAddressType, "Map");
            getActivity().finish();
        }
    }

    @Override
    public boolean isValidAddress() {

        // Valid here only means the address text is non-empty, which after a failed lookup it is
        // not.
        if (mTvSelectedAddress.getText().length() != 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onCameraIdle() {
        // Idle also follows the camera moves started by enableMyLocation and defaultLocation, so
        // those moves trigger an address lookup too.
        onMapTouchReleased();
    }

    @Override
    public void showSelectedAddress(GoogleAddressDetail googleAddressDetail) {
        mGoogleAddressDetail = googleAddressDetail;
        // A null result clears the text and shows the error popup, which also disables the add
        // button.
        if (mGoogleAddressDetail != null) {
            mTvSelectedAddress.setText(mGoogleAddressDetail.getAddress().toString());
            mBtnAddAddress.setEnabled(true);
        } else {
            mTvSelectedAddress.setText("");
            showInvalidAddressError("");
        }
        // The spinner is hidden whatever the result.
        mSpinKitView.setVisibility(View.GONE);
    }

    @Override
    public void showInvalidAddressError(String invalidText) {
        // The popup title is always the same resource string; invalidText only replaces the
        // address text.
        mTvErrorPopupTitle.setText(getString(R.string.error_select_valid_address));
        mLlErrorPopup.setVisibility(View.VISIBLE);
        // The button stays disabled until a later lookup returns a detail.
        mBtnAddAddress.setEnabled(false);
        mTvSelectedAddress.setText(invalidText);
    }

    @Override
    public void onCameraMoveStarted(int reason) {
        // Only user gestures switch the marker to its hover image; moves the app starts itself
        // leave it as it is.
        if (reason == REASON_GESTURE) {
            onMapTouched();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Ignores results for any other request code.
        if (requestCode != LOCATION_PERMISSION_REQUEST_CODE) {
            return;
        }

        // A grant runs the same path as the my-location button; a denial centres the map on the
        // default location.
        if (PermissionUtil.isPermissionGranted(permissions, grantResults, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Permission was granted, get current location.
            enableMyLocation();
        } else {
            // Permission denied, show default location.
            defaultLocation();
        }
    }

    @Override
    public String getScreenName() {
        return "SelectAddressFromMap Screen";
    }

}
