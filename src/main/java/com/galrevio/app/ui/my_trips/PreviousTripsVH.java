/*
 * Shows one completed or cancelled trip as a card with a cancelled label, price, rating, pickup
 * time, driver photo, and a map with the trip's markers and route. The map is requested in the
 * constructor and arrives later through onMapReady, so bindItem and onMapReady can come in either
 * order. bindItem stores the locations and route in fields and draws at once only if the map
 * exists, and onMapReady draws whatever was stored. Because holders are reused, bindItem resets
 * each field and view for the new trip. Card clicks are debounced and forwarded with the holder's
 * layout position.
 */
package com.galrevio.app.ui.my_trips;

import android.content.Context;
import android.view.View;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;
import com.galrevio.app.GlideApp;
import com.galrevio.app.R;
import com.galrevio.app.data.model.frogne.MapLocation;
import com.galrevio.app.data.model.frogne.Trip;
import com.galrevio.app.ui.base.BaseViewHolder;
import com.galrevio.app.ui.common.RecyclerViewClickListener;
import com.galrevio.app.ui.custom.DebouncedOnClickListener;
import com.galrevio.app.ui.custom.FontTextView;
import com.galrevio.app.ui.custom.MapCardView;
import com.galrevio.app.util.DateTimeUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * View Holder handling previous trips view
 * Previous Trips(DONE/Cancelled)
 */
class PreviousTripsVH extends BaseViewHolder implements OnMapReadyCallback {

    private Context mContext;
    private RecyclerViewClickListener mListener;
    private GoogleMap mGoogleMap;
    /**
     * Locations from the latest binding. Destination and via are null when the trip has none.
     */
    private MapLocation mPickUpLocation, mDestLocation, mViaLocation;
    /**
     * Route of the bound trip, kept so onMapReady can draw it if the map was not ready at bind
     * time. It is null when the trip has no route.
     */
    private PolylineOptions mLineOptions;

    @BindView(R.id.card_view) MapCardView mMapCardView;
    @BindView(R.id.text_trip_date) FontTextView mTvTripDate;
    @BindView(R.id.text_trip_cancelled) FontTextView mTvTripCancelled;
    @BindView(R.id.text_trip_price) FontTextView mTvPrice;
    @BindView(R.id.image_driver) CircleImageView mIvDriverImage;
    @BindView(R.id.ratingBar) RatingBar mRbRating;
    @BindView(R.id.map) MapView mMapView;

    private DebouncedOnClickListener mDebouncedClickListener = new DebouncedOnClickListener() {
        @Override
        public void doClick(View v) {
            // The listener is optional, and with none clicks do nothing. The layout position is
            // read at click time, so it reflects the row's current place.
            if (mListener != null) {
                mListener.onClick(v, PreviousTripsVH.this.getLayoutPosition());
            }
        }
    };

    /**
     * Constructor
     */
    public PreviousTripsVH(@NonNull Context context, @NonNull View view, RecyclerViewClickListener listener) {
        super(view);

        // Fills the bound view fields, which the map view and card calls below need.
        ButterKnife.bind(this, view);
        mContext = context;
        mListener = listener;

        //Initialise map
        mMapView.onCreate(null);
        // The map view is created with no saved state, and the map itself is requested
        // asynchronously and delivered to onMapReady.
        mMapView.getMapAsync(this);
        mMapCardView.setOnClickListener(mDebouncedClickListener);
    }

    /**
     * get View details and bind it with the display
     * @param item item to be displayed
     */
    @Override
    public <T> void bindItem(@NonNull T item) {

        Trip trip = (Trip) item;

        // With the constant on the left, a null status just hides the label.
        if ("cancelled".equals(trip.getCompany().getStatus())) {
            mTvTripCancelled.setVisibility(View.VISIBLE);
        } else {
            mTvTripCancelled.setVisibility(View.GONE);
        }

        //set price
        if (trip.getPrice() != null && trip.getPrice().getTotalAmount() != null) {
            // intValue truncates, so 149.9 shows as "149 kr". A missing price clears the text.
            mTvPrice.setText(trip.getPrice().getTotalAmount().intValue() + " kr");
        } else {
            // Cleared so a reused holder does not show the previous trip's price.
            mTvPrice.setText("");
        }

        //set Rating
        mRbRating.setRating(trip.getRating());

        // Converts the pickup time from the server's date-time pattern to day, month name and
        // time. The parsing itself happens in DateTimeUtil.
        mTvTripDate.setText(DateTimeUtil.changeFormat("yyyy-MM-dd'T'HH:mm:ss",
                "dd. MMMM HH:mm", trip.getPickupTime()));

        if (trip.getDriver() != null) {
            // The photo URL is the configured base plus the driver id and ".jpg". While loading,
            // or on failure, the default driver icon shows.
            GlideApp.with(itemView.getContext())
                    .asBitmap()
                    .load(com.galrevio.app.AppConfig.DRIVER_IMAGE_URL + trip.getDriver().getId() + ".jpg")
                    .placeholder(R.drawable.ic_driver_new)
                    .error(R.drawable.ic_driver_new)
                    .into(mIvDriverImage);
        } else {
            // Without a driver the icon is loaded explicitly, replacing any photo left from a
            // previous binding.
            GlideApp.with(itemView.getContext())
                    .load(R.drawable.ic_driver_new)
                    .into(mIvDriverImage);
        }

        //Set location details
        List<Double> pickupCoord = trip.getTripAddresses().getPickup().getCoord();
        // Pickup is required here, and its first and second coordinate values become the marker
        // position.
        mPickUpLocation = new MapLocation("Pickup",
                pickupCoord.get(0), pickupCoord.get(1));

        if (trip.getTripAddresses().getDestination() != null) {
            List<Double> destCoord = trip.getTripAddresses().getDestination().getCoord();
            mDestLocation = new MapLocation("Destination", destCoord.get(0), destCoord.get(1));
        } else {
            // Reset so a reused holder does not draw the last trip's destination or via marker.
            mDestLocation = null;
        }

        if (trip.getTripAddresses().getVia() != null) {
            List<Double> viaCoord = trip.getTripAddresses().getVia().getCoord();
            mViaLocation = new MapLocation("Via", viaCoord.get(0), viaCoord.get(1));
        } else {
            mViaLocation = null;
        }

        // The markers come first, as updateMapContents clears the map before placing them.
        setMapLocation();
        if (trip.getRoute() != null) {
            setRouteOnMap(trip.getRoute().getPolyline());
        } else {
            // Cleared so a later onMapReady cannot draw the previous trip's route.
            mLineOptions = null;
        }
    }

    /**
     * decode route from encoded polyline
     * @param encodedPolyline encoded polyline from API
     */
    private void setRouteOnMap(@NonNull String encodedPolyline) {
        List<LatLng> points = PolyUtil.decode(encodedPolyline);
        mLineOptions = new PolylineOptions().addAll(points)
                .color(ContextCompat.getColor(mContext, R.color.moove_blue))
                .width(4);
        if (mGoogleMap != null) {
            mGoogleMap.addPolyline(mLineOptions);
        }
    }

    /**
     * Update map camera with display
     */
    public void setMapLocation() {
        // Before the map arrives this does nothing, and onMapReady draws the markers instead.
        if (mGoogleMap != null) {
            updateMapContents();
        }
    }

    /**
     * If pickup and dest lat long is already set show on map
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        MapsInitializer.initialize(mContext);
        // Hides the map toolbar that would otherwise appear when a marker is tapped.
        mGoogleMap.getUiSettings().setMapToolbarEnabled(false);
        // Markers are drawn here only when both pickup and destination are already bound. The
        // route is added afterwards so the clearing in updateMapContents does not remove it.
        if (mPickUpLocation != null && mDestLocation != null) {
            updateMapContents();
        }
        if (mLineOptions != null) {
            mGoogleMap.addPolyline(mLineOptions);
        }
    }

    /**
     * Place the trip markers and move the camera to the pickup location
     */
    protected void updateMapContents() {

        // Clearing removes markers and lines from the previous trip. Both the map and a pickup
        // location must be set before this runs.
        mGoogleMap.clear();

        // Pickup marker on the map.
        Marker pickUpMarker = mGoogleMap.addMarker(new MarkerOptions()
                .position(mPickUpLocation.center)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_from)));

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(pickUpMarker.getPosition());

        if (mDestLocation != null) {
            Marker destMarker = mGoogleMap.addMarker(new MarkerOptions()
                    .position(mDestLocation.center)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_to)));
            builder.include(destMarker.getPosition());
        }

        if (mViaLocation != null) {
            Marker viaMarker = mGoogleMap.addMarker(new MarkerOptions()
                    .position(mViaLocation.center)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_via)));
            builder.include(viaMarker.getPosition());
        }

        // The camera centres on the pickup at zoom 10, whatever other markers exist.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                mPickUpLocation.center, 10.0F);
        mGoogleMap.moveCamera(cameraUpdate);

    }
}
