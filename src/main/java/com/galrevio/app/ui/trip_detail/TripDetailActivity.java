/*
 * Shows the final receipt for one finished trip: driver photo and rating, price lines, payment
 * card, addresses, pickup time, and a map with markers and the route. It is started either with a
 * full Trip and a polyline or with an order id and driver image, and in both cases init asks
 * TripDetailPresenter for the order detail, and for the route only when no polyline came in. The
 * map and the order detail can arrive in either order, so map drawing is reached from both the
 * presenter callbacks and onMapReady. A successful receipt resend disables the send button behind
 * a 30-second countdown.
 */
package com.galrevio.app.ui.trip_detail;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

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
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;
import com.galrevio.app.GlideApp;
import com.galrevio.app.R;
import com.galrevio.app.data.model.frogne.PriceDetail;
import com.galrevio.app.data.model.frogne.Trip;
import com.galrevio.app.ui.base.BaseActivity;
import com.galrevio.app.ui.book_trip.BookTripActivity;
import com.galrevio.app.ui.common.custom_dialogs.RateAppDialog;
import com.galrevio.app.ui.custom.DebouncedOnClickListener;
import com.galrevio.app.ui.custom.FontButton;
import com.galrevio.app.ui.custom.FontTextView;
import com.galrevio.app.util.AndroidUtil;
import com.galrevio.app.util.DateTimeUtil;
import com.galrevio.app.util.NumberUtil;
import com.galrevio.app.util.ViewUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import javax.inject.Inject;

/**
 * Acts as the view for TripDetailPresenter and as the ready callback for the SupportMapFragment in
 * its layout.
 */
public class TripDetailActivity extends BaseActivity
        implements TripDetailMvpView, OnMapReadyCallback {

    public static final String TAG = "TripDetailActivity";

    /**
     * Intent extra keys: the trip and polyline come from one getStartIntent overload, and the
     * order id, driver image and start-main flag come from the other.
     */
    public static final String PARAM_TRIP_DETAILS = "TripDetails";
    public static final String PARAM_ORDER_ID = "OrderId";
    public static final String PARAM_DRIVER_IMAGE = "DriverImage";
    public static final String PARAM_POLYLINE = "Polyline";

    public static final String PARAM_START_MAIN_ACTIVITY = "StartMainActivity";

    /**
     * Set when drawMapContent starts placing markers, so the markers are placed at most once even
     * if both onMapReady and the presenter call it.
     */
    private boolean isMapContentDisplayed;
    /**
     * True when the activity is launched with PARAM_START_MAIN_ACTIVITY. Leaving then opens
     * BookTripActivity first, and a five-star rating shows the rate-app dialog.
     */
    private boolean isStartMainActivity;

    @BindView(R.id.btn_send_receipt)
    FontButton mBtnSendReceipt;

    @BindView(R.id.image_driver)
    CircleImageView mIvDriverImage;

    /**
     * Created on the first successful resend and reused afterwards; null until then.
     */
    private CountDownTimer mCountDownTimer;

    @Inject
    TripDetailPresenter mTripDetailPresenter;

    private GoogleMap mGoogleMap;

    /**
     * The latest order detail from the presenter. drawMapContent reads its addresses, so it must
     * be set before the markers are drawn.
     */
    private Trip mTripDetail;
    /**
     * Route as an encoded polyline, from the intent or from the presenter. It is kept so that
     * onMapReady can draw it if it arrived before the map.
     */
    private String mPolyline;
    /**
     * Driver image string passed to Glide. When it is null or empty, showOrderDetail fills it from
     * the fetched trip.
     */
    private String mDriverImage;
    /**
     * Order id shared by the detail, route and resend requests.
     */
    private int mOrderId;

    /**
     * Price-line names compared against PriceDetail.getName() in showOrderDetail's switch to pick
     * a label and description. CONGESTION and DISTANCE have no case of their own, so such lines
     * take the default branch with an empty label.
     */
    public static final String CREDIT_CARD_FEE = "creditcardfee";
    public static final String START = "start";
    public static final String DISCOUNT = "discount";
    public static final String DISTANCE_FEE = "distancefee";
    public static final String TIME_FEE = "timefee";
    public static final String CONGESTION = "congestion";
    public static final String ATTRIB = "attrib";

    public TripDetailActivity() {
        isMapContentDisplayed = false;
        isStartMainActivity = false;
    }

    /**
     * Used when the whole Trip is already at hand. A non-empty polyline here means init makes no
     * route request.
     */
    public static Intent getStartIntent(Context context, Trip tripDetail, String polyline) {
        Intent startIntent = new Intent(context, TripDetailActivity.class);
        startIntent.putExtra(PARAM_TRIP_DETAILS, tripDetail);
        startIntent.putExtra(PARAM_POLYLINE, polyline);
        return startIntent;
    }

    /**
     * Used when only the order id is known, so everything else on screen comes from the presenter.
     * startMainActivity decides whether leaving opens BookTripActivity.
     */
    public static Intent getStartIntent(Context context, String driverImage,
                                        int orderId, boolean startMainActivity) {
        Intent startIntent = new Intent(context, TripDetailActivity.class);
        startIntent.putExtra(PARAM_DRIVER_IMAGE, driverImage);
        startIntent.putExtra(PARAM_ORDER_ID, orderId);
        startIntent.putExtra(PARAM_START_MAIN_ACTIVITY, startMainActivity);
        return startIntent;
    }

    /**
     * Order matters here: the presenter must be injected before attachView, and the views must be
     * bound before init wires the send button and loads the driver image into mIvDriverImage.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityComponent().inject(this);
        setContentView(R.layout.activity_trip_detail);
        ButterKnife.bind(this);
        mTripDetailPresenter.attachView(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching disposes the presenter's subscriptions. The timer is cancelled so that
        // its callbacks no longer touch the button.
        mTripDetailPresenter.detachView();
        if (mCountDownTimer != null) mCountDownTimer.cancel();
    }

    @Override
    public void onBackPressed() {
        // With the start-main flag set, BookTripActivity is opened before this activity finishes,
        // so back lands there. The close icon in init does the same.
        if (isStartMainActivity) {
            startActivity(new Intent(this, BookTripActivity.class));
        }
        finish();
    }

    /**
     * Reads the launch extras and starts the detail fetch, plus the route fetch when needed. It
     * then asks the map fragment for its map and sets up the toolbar and buttons.
     */
    private void init() {
        if (getIntent().hasExtra(PARAM_TRIP_DETAILS)) {
            // With a full Trip, the id and driver image are taken from it. The trip is still
            // fetched again through the presenter and then shown by showOrderDetail.
            Trip trip = getIntent().getParcelableExtra(PARAM_TRIP_DETAILS);
            mOrderId = trip.getId();
            mDriverImage = trip.getDriver().getDriverImage();
        } else if (getIntent().hasExtra(PARAM_ORDER_ID)) {
            mOrderId = getIntent().getIntExtra(PARAM_ORDER_ID, 0);
            mDriverImage = getIntent().getStringExtra(PARAM_DRIVER_IMAGE);
        } else {
            finish();
        }
        mTripDetailPresenter.getOrderDetail(mOrderId);
        // The image is shown right away from the launch data. If it is null or empty,
        // showOrderDetail replaces it with the one in the fetched trip.
        showDriverImage(mDriverImage);
        mPolyline = getIntent().getStringExtra(PARAM_POLYLINE);
        // Only the first getStartIntent overload carries a polyline, so launches by order id
        // always fetch the route.
        if (mPolyline == null ||
                TextUtils.isEmpty(mPolyline)) {
            mTripDetailPresenter.getTripRoute(mOrderId);
        }
        isStartMainActivity = getIntent().getBooleanExtra(PARAM_START_MAIN_ACTIVITY, false);
        SupportMapFragment mapFragment = (SupportMapFragment)
                getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady receives the map later. Until then mGoogleMap stays null and all map drawing
        // waits.
        mapFragment.getMapAsync(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // setElevation exists only from API 21. The 4 dp value is converted to pixels for the
        // current screen density.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(ViewUtil.dpToPx(4));
        }
        setSupportActionBar(toolbar);

        FontTextView textToolbarLabel = toolbar.findViewById(R.id.text_toolbar_label);
        textToolbarLabel.setText(getString(R.string.label_final_receipt));
        ImageView iconCancel = toolbar.findViewById(R.id.ic_toolbar_navigation);
        iconCancel.setImageResource(R.drawable.ic_close_24dp);
        // The close icon behaves like back: with the start-main flag set it opens
        // BookTripActivity, and then it finishes.
        iconCancel.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void doClick(View v) {
                if (isStartMainActivity) {
                    startActivity(new Intent(TripDetailActivity.this, BookTripActivity.class));
                }
                finish();
            }
        });

        // Shows a progress dialog and asks the presenter to resend the receipt. On success the
        // presenter disables this button through showDisabledCounter.
        mBtnSendReceipt.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void doClick(View v) {
                showProgressDialog();
                mTripDetailPresenter.resendReceipt(mOrderId);
            }
        });
    }

    /**
     * Fills every receipt view from the fetched trip and ignores null. Optional parts (price,
     * card, destination, via) are filled only when present, and the price list gets one inflated
     * row per kept price line.
     */
    @Override
    public void showOrderDetail(Trip tripDetail) {
        if (tripDetail == null) return;
        if (mDriverImage == null || mDriverImage.isEmpty()) {
            showDriverImage(tripDetail.getDriver().getDriverImage());
        }
        mTripDetail = tripDetail;
        // A five-star rating shows the rate-app dialog, but only in the flow launched with the
        // start-main flag.
        if (isStartMainActivity && mTripDetail.getRating() >= 5) {
            RateAppDialog.show(this, getSupportFragmentManager());
        }
        RatingBar ratingBar = findViewById(R.id.rating_driver);
        ratingBar.setRating(tripDetail.getRating());
        if (tripDetail.getPrice() != null) {
            if (tripDetail.getPrice().getTotalAmount() != null) {
                FontTextView textTripPrice = findViewById(R.id.text_trip_price);
                // intValue drops the fraction, so 149.90 shows as 149 kr. The same total appears
                // again in text_total_amount further down.
                textTripPrice.setText(tripDetail.getPrice().getTotalAmount().intValue() + " " + "kr");
            }
        }

        if (tripDetail.getFare().getEndTime() != null) {
            FontTextView textTripDate = findViewById(R.id.text_trip_date);
            // Converts from the server's time pattern to the display pattern. With no end time,
            // the date view keeps whatever text its layout gives it.
            textTripDate.setText(DateTimeUtil.changeFormat("yyyy-MM-dd'T'HH:mm:ss",
                    "dd MMM yyyy HH:mm",
                    tripDetail.getFare().getEndTime()));
        }

        FontTextView textTripId = findViewById(R.id.text_trip_id);
        textTripId.setText(String.format(getString(R.string.text_payment_id),
                tripDetail.getId()));

        if (tripDetail.getPayment() != null &&
                !TextUtils.isEmpty(tripDetail.getPayment().getCardNo())) {
            FontTextView textCardType = findViewById(R.id.text_card_type);
            textCardType.setText(tripDetail.getPayment().getName());
            FontTextView textCardNumber = findViewById(R.id.text_card_number);
            // Only the last four characters of the card number go into the mask string.
            String cardNumber = String.format(getString(R.string.credit_card_mask_short),
                    tripDetail.getPayment().getCardNo().substring(
                            tripDetail.getPayment().getCardNo().length() - 4));
            textCardNumber.setText(cardNumber);
            // The card icon is found by resource name, ic_ plus the lowercased payment type, so
            // type ABC looks up ic_abc. Glide's placeholder and error images both fall back to the
            // generic card icon.
            int resId = ViewUtil.getResourceId(this, "drawable",
                    "ic_" + tripDetail.getPayment().getType().toLowerCase());
            GlideApp.with(this)
                    .load(resId)
                    .placeholder(R.drawable.ic_credit_card)
                    .error(R.drawable.ic_credit_card)
                    .into((ImageView) findViewById(R.id.image_card));
        }

        FontTextView textFromAddress = findViewById(R.id.text_from_address);
        textFromAddress.setText(tripDetail.getTripAddresses().getPickup().toString());
        if (tripDetail.getTripAddresses().getDestination() != null) {
            FontTextView textToAddress = findViewById(R.id.text_to_address);
            textToAddress.setText(tripDetail.getTripAddresses().getDestination().toString());
            textToAddress.setSelected(true);
        }
        // A via stop makes the via label and address visible and swaps the route graphic for
        // ic_route_via.
        if (tripDetail.getTripAddresses().getVia() != null) {
            FontTextView textViaAddress = findViewById(R.id.text_via_address);
            FontTextView textLabelVia = findViewById(R.id.text_label_via);
            textViaAddress.setVisibility(View.VISIBLE);
            textLabelVia.setVisibility(View.VISIBLE);
            textViaAddress.setText(tripDetail.getTripAddresses().getVia().toString());
            textViaAddress.setSelected(true);
            GlideApp.with(this).load(R.drawable.ic_route_via).dontTransform()
                    .into((ImageView) findViewById(R.id.image_route));
        }

        // Selecting the label lets it scroll when its layout uses marquee ellipsizing.
        textFromAddress.setSelected(true);

        FontTextView textPickupTime = findViewById(R.id.text_pickup_time);

        // Formatted in the device's current locale, so day and month names follow that locale.
        // 'd.' and 'kl.' are quoted literals in the pattern.
        String pickupTime = DateTimeUtil.changeFormat(
                "yyyy-MM-dd'T'HH:mm:ss",
                "EEEE 'd.' dd. MMMM 'kl.' HH:mm",
                tripDetail.getFare().getStartTime(),
                AndroidUtil.getCurrentLocale(this));
        textPickupTime.setText(String.format(getString(R.string.text_price_detail_pickup_time),
                getString(R.string.label_preorder),
                pickupTime));

        FontTextView textRouteDistance = findViewById(R.id.text_route_distance);
        // The estimated distance is cut to a whole number before formatDistance formats it.
        textRouteDistance.setText(NumberUtil.formatDistance(tripDetail.getEstDistance().intValue()));

        if (tripDetail.getPrice() != null && tripDetail.getPrice().getTotalAmount() != null) {
            FontTextView textTripAmount = findViewById(R.id.text_total_amount);
            textTripAmount.setText(tripDetail.getPrice().getTotalAmount().intValue() + " kr");
        }

        List<PriceDetail> priceDetails;
        // Becomes true only when a time-fee line is present. Otherwise a zero time-fee row is
        // appended after the loop.
        boolean isPriceDefined = false;

        LinearLayout containerPriceDetail = findViewById(R.id.linear_price_detail);
        if (tripDetail.getPrice() != null &&
                tripDetail.getPrice().getPriceDetails() != null) {
            LinearLayout layoutPriceDetail;
            priceDetails = tripDetail.getPrice().getPriceDetails();
            // One item_price_detail row is inflated per price line, in list order. Credit-card-fee
            // lines are skipped without adding a row.
            for (int i = 0; i < priceDetails.size(); i++) {
                layoutPriceDetail = (LinearLayout) LayoutInflater
                        .from(this).inflate(R.layout.item_price_detail, null);
                PriceDetail priceDetail = priceDetails.get(i);
                String name;
                String priceValue;
                String description = "";
                boolean isDiscount = false;
                // The name picks the label and an optional description. Names with no case get an
                // empty label but still show their amount.
                switch (priceDetail.getName()) {
                    case START:
                        name = getString(R.string.label_price_start);
                        description = "";
                        break;
                    case TIME_FEE:
                        name = getString(R.string.label_time_fee);
                        // The description is the unit price times the line's time divided by 60,
                        // labelled in minutes. The same minute count is written into
                        // text_route_time.
                        description = priceDetail.formattedUnitPrice() + " x " +
                                priceDetail.getTime() / 60 + " " + getString(R.string.label_minute);
                        FontTextView textRouteTime = findViewById(R.id.text_route_time);
                        textRouteTime.setText("" + priceDetail.getTime() / 60);
                        isPriceDefined = true;
                        break;
                    case DISTANCE_FEE:
                        name = getString(R.string.label_distance_fee);
                        description = priceDetail.formattedUnitPrice() + " x " +
                            NumberUtil.formatDistance(priceDetail.getDistance()) + " " +
                            getString(R.string.label_km);
                        break;
                    case CREDIT_CARD_FEE:
                        name = getString(R.string.label_credit_card_fee);
                        // continue skips the rest of the loop body, so this line's row is never
                        // filled or added to the container.
                        continue;
                    case DISCOUNT:
                        name = getString(R.string.label_discount);
                        description = "";
                        // The description shows the percent and the sum of the total and this
                        // line's price, cut to a whole number. For example, a total of 180 and a
                        // line price of 20 give 200.
                        if (priceDetail.getPercent() != null && tripDetail.getPrice().getTotalAmount() != null) {
                            description = String.format(getString(R.string.text_discount_value),
                                    priceDetail.getPercent().intValue(),
                                    (int) (tripDetail.getPrice().getTotalAmount().doubleValue() +
                                            priceDetail.getPrice().doubleValue()),
                                    "kr");
                        }
                        isDiscount = true;
                        break;
                    case ATTRIB:
                        name = getString(R.string.label_options);
                        description = "";
                        break;
                    default:
                        name = "";
                        description = "";
                        break;
                }
                // Discount rows get a minus sign before the amount and show the voucher icon.
                // Other rows show the amount without a sign.
                if (isDiscount) {
                    priceValue = "-";
                    FontTextView textMooveIcon = layoutPriceDetail
                            .findViewById(R.id.text_moove_icon);
                    textMooveIcon.setText(getString(R.string.ic_moove_voucher));
                    textMooveIcon.setVisibility(View.VISIBLE);
                } else {
                    priceValue = "";
                }

                FontTextView textPriceName = layoutPriceDetail.findViewById(R.id.text_price_name);
                textPriceName.setText(name);

                FontTextView textPriceValue = layoutPriceDetail.findViewById(R.id.text_price_value);
                // The amount is cut to a whole number with intValue before " kr" is appended.
                textPriceValue.setText(priceValue + priceDetail.getPrice().intValue() + " " + "kr");

                // Rows with an empty description leave their description view as inflated.
                if (!description.isEmpty()) {
                    FontTextView textPriceDescription = layoutPriceDetail
                            .findViewById(R.id.text_price_description);
                    textPriceDescription.setText(description);
                }
                // Each row goes after the rows added before it; skipped lines leave no gap.
                containerPriceDetail.addView(layoutPriceDetail);
            }
        }
        // Appends a zero-amount time-fee row at the end when the trip had no time-fee line, so the
        // list always shows one.
        if (!isPriceDefined) {
            LinearLayout layoutPriceDetail = (LinearLayout) LayoutInflater.from(this)
                    .inflate(R.layout.item_price_detail, null);
            String description = "6 kr" + " x " + "0" + " " + getString(R.string.label_minute);
            FontTextView textPriceName = layoutPriceDetail.findViewById(R.id.text_price_name);
            textPriceName.setText(getString(R.string.label_time_fee));
            FontTextView textPriceDescription = layoutPriceDetail
                    .findViewById(R.id.text_price_description);
            textPriceDescription.setText(description);
            String priceValue = "0" + " " + "kr";
            FontTextView textPriceValue = layoutPriceDetail.findViewById(R.id.text_price_value);
            textPriceValue.setText(priceValue);
            containerPriceDetail.addView(layoutPriceDetail,
                    containerPriceDetail.getChildCount());
        }
    }

    /**
     * Stores the image so that showOrderDetail can tell whether one was already given, then loads
     * it as a bitmap. Failed loads show the default driver icon.
     */
    @Override
    public void showDriverImage(String image) {
        mDriverImage = image;
        GlideApp.with(this)
                .asBitmap()
                .load(image)
                .placeholder(R.drawable.ic_driver_new)
                .error(R.drawable.ic_driver_new)
                .into(mIvDriverImage);
    }

    /**
     * Places the pickup marker and the optional destination and via markers, then moves the camera
     * to fit them. It needs both mGoogleMap and mTripDetail, and the flag makes it run at most
     * once.
     */
    @Override
    public void drawMapContent() {
        try {
            if (isMapContentDisplayed || mGoogleMap == null) return;
            isMapContentDisplayed = true;
            Marker fromMarker = mGoogleMap.addMarker(new MarkerOptions()
                    .position(mTripDetail.getTripAddresses().getPickup().getLatLng())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_from)));
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(fromMarker.getPosition());

            if (mTripDetail.getTripAddresses().getDestination() != null) {
                Marker toMarker = mGoogleMap.addMarker(new MarkerOptions()
                        .position(mTripDetail.getTripAddresses().getDestination().getLatLng())
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_to)));
                builder.include(toMarker.getPosition());
            }
            if (mTripDetail.getTripAddresses().getVia() != null) {
                Marker viaMarker = mGoogleMap.addMarker(new MarkerOptions()
                        .position(mTripDetail.getTripAddresses().getVia().getLatLng())
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_via)));
                builder.include(viaMarker.getPosition());
            }
            // The bounds cover every placed marker, with a 100 px inset on top of the map padding
            // set below.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), 100);
            FrameLayout layoutTripDetail = findViewById(R.id.frame_trip_detail);

            // The bottom padding is half the detail frame's height plus 50 px, so an 800 px frame
            // gives 450. The padding is set before moveCamera so that the camera fit takes it into
            // account.
            mGoogleMap.setPadding(50, 50, 50, (layoutTripDetail.getHeight() / 2) + 50);
            mGoogleMap.moveCamera(cameraUpdate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the encoded polyline into points and draws them as an 8 px line. If there is no map
     * yet, only mPolyline is kept, and onMapReady draws it later.
     */
    @Override
    public void showRouteOnMap(String polyline) {
        mPolyline = polyline;
        List<LatLng> points = PolyUtil.decode(polyline);
        PolylineOptions lineOptions = new PolylineOptions().addAll(points)
                .color(ContextCompat.getColor(this, R.color.moove_blue))
                .width(8);
        if (mGoogleMap != null) {
            mGoogleMap.addPolyline(lineOptions);
        }
    }

    /**
     * Disables the send button for 30 seconds and shows the seconds left on it each second.
     * onFinish restores the label and enables the button, and later calls restart the same timer.
     */
    @Override
    public void showDisabledCounter() {
        mBtnSendReceipt.setEnabled(false);
        if (mCountDownTimer == null) {
            mCountDownTimer = new CountDownTimer(30000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division gives the whole seconds left, so 12500 ms shows 12.
                    mBtnSendReceipt.setText("" + millisUntilFinished / 1000L);
                }

                @Override
                public void onFinish() {
                    mBtnSendReceipt.setText(getString(R.string.label_send_receipt));
                    mBtnSendReceipt.setEnabled(true);
                }
            };
        }
        mCountDownTimer.start();
    }

    /**
     * Draws the markers here only if the order detail has already arrived; otherwise the
     * presenter's callback draws them later. A polyline already known from the intent or the
     * presenter is drawn here.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        if (mTripDetail != null) {
            drawMapContent();
        }
        if (mPolyline != null && !mPolyline.isEmpty()) {
            showRouteOnMap(mPolyline);
        }
    }

    @Override
    protected String getScreenName() {
        return "Receipt Screen";
    }
}
