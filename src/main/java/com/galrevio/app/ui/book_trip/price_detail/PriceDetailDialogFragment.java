/*
 * Shows a bottom-anchored breakdown of a trip's price: addresses, pickup time, route distance and
 * duration, total, and one row per priced item. newInstance packs the price, addresses, route and
 * booking time into the arguments. onCreateView unpacks them and closes the dialog when there are
 * no arguments or no price. showPriceDetail then fills the fixed views and appends item rows to a
 * container. Fees of type start, distancefee and creditcardfee appear in list order. Time fee,
 * options and discount rows follow them in that order after the loop.
 */
package com.galrevio.app.ui.book_trip.price_detail;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.galrevio.app.GlideApp;
import com.galrevio.app.R;
import com.galrevio.app.data.model.frogne.Price;
import com.galrevio.app.data.model.frogne.PriceDetail;
import com.galrevio.app.data.model.google.address_details.GoogleAddress;
import com.galrevio.app.data.model.google.google_directions.Route;
import com.galrevio.app.ui.base.BaseDialogFragment;
import com.galrevio.app.ui.custom.FontTextView;
import com.galrevio.app.util.NumberUtil;

public class PriceDetailDialogFragment extends BaseDialogFragment {
    @Override
    public String getScreenName() {
        return "Price Detail Screen";
    }

    private static final String PARAM_PRICE_DETAIL = "PriceDetail";
    private static final String PARAM_FROM_ADDRESS = "FromAddress";
    private static final String PARAM_TO_ADDRESS = "ToAddress";
    private static final String PARAM_VIA_ADDRESS = "ViaAddress";
    private static final String PARAM_TRIP_ROUTE = "TripRoute";

    /**
     * Key for the booking-time text shown as the pickup time; its value is used only as a bundle
     * key.
     */
    private static final String PARAM_BOOKING_TIME = "BookingType";

    private Price mPrice;
    private GoogleAddress mFromAddress;
    private GoogleAddress mToAddress;
    private GoogleAddress mViaAddress;

    private Route mRoute;

    private String mBookingTime;

    /**
     * The via address may be null. The price, from and to addresses and route are read by
     * showPriceDetail without null checks, so callers must supply them.
     */
    public static PriceDetailDialogFragment newInstance(Price price,
                                                        GoogleAddress fromAddress,
                                                        GoogleAddress toAddress,
                                                        GoogleAddress viaAddress,
                                                        Route route,
                                                        String bookingTime) {
        Bundle args = new Bundle();
        args.putParcelable(PARAM_PRICE_DETAIL, price);
        args.putParcelable(PARAM_FROM_ADDRESS, fromAddress);
        args.putParcelable(PARAM_TO_ADDRESS, toAddress);
        args.putParcelable(PARAM_VIA_ADDRESS, viaAddress);
        args.putParcelable(PARAM_TRIP_ROUTE, route);

        args.putString(PARAM_BOOKING_TIME, bookingTime);

        PriceDetailDialogFragment fragment = new PriceDetailDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_price_detail, container, false);
        ButterKnife.bind(this, view);

        // Empty arguments and a missing price both end in dismiss. The view is still returned
        // because onCreateView must return one.
        if (!getArguments().isEmpty()) {
            mPrice = getArguments().getParcelable(PARAM_PRICE_DETAIL);
            mFromAddress = getArguments().getParcelable(PARAM_FROM_ADDRESS);
            mToAddress = getArguments().getParcelable(PARAM_TO_ADDRESS);
            mViaAddress = getArguments().getParcelable(PARAM_VIA_ADDRESS);
            mRoute = getArguments().getParcelable(PARAM_TRIP_ROUTE);

            mBookingTime = getArguments().getString(PARAM_BOOKING_TIME);

            if (mPrice == null) {
                dismiss();
                return view;
            }

            showPriceDetail(view);

            view.findViewById(R.id.btn_action).setOnClickListener(v -> dismiss());
        } else {
            dismiss();
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    /**
     * Does nothing when given a null view. Otherwise it writes each value into a fixed view and
     * appends one row per shown price item to the price detail container.
     */
    public void showPriceDetail(final View v) {
        if (v == null) {
            return;
        }

        FontTextView tvFromAddress = v.findViewById(R.id.text_from_address);
        FontTextView tvToAddress = v.findViewById(R.id.text_to_address);
        tvFromAddress.setText(mFromAddress.toString());
        tvToAddress.setText(mToAddress.toString());

        // When no via address is given, the via views and route image keep their layout defaults.
        if (mViaAddress != null) {
            FontTextView tvViaAddress = v.findViewById(R.id.text_via_address);
            FontTextView tvLabelVia = v.findViewById(R.id.text_label_via);
            tvViaAddress.setVisibility(View.VISIBLE);
            tvLabelVia.setVisibility(View.VISIBLE);
            tvViaAddress.setText(mViaAddress.toString());
            // Selected state is set on address texts that may be too long to fit, as it is for the
            // from and to texts below.
            tvViaAddress.setSelected(true);

            GlideApp.with(this)
                    .load(R.drawable.ic_route_via)
                    .dontTransform()
                    .into((ImageView) v.findViewById(R.id.image_route));
        }

        tvFromAddress.setSelected(true);
        tvToAddress.setSelected(true);

        FontTextView tvPickupTime = v.findViewById(R.id.text_pickup_time);
        tvPickupTime.setText(mBookingTime);

        FontTextView tvRouteDistance = v.findViewById(R.id.text_route_distance);
        // The leg's distance value is truncated to int before NumberUtil formats it.
        tvRouteDistance.setText(NumberUtil.formatDistance(mRoute.getLeg().getDistance().getValue().intValue()));

        FontTextView tvRouteTime = v.findViewById(R.id.text_route_time);
        tvRouteTime.setText(NumberUtil.secondsToMinutes(mRoute.getLeg().getDuration().getValue().intValue()));

        FontTextView tvTotalAmount = v.findViewById(R.id.text_total_amount);
        // intValue truncates the total, so 249.9 is shown as "249 kr".
        tvTotalAmount.setText(mPrice.getTotalAmount().intValue() + " kr");

        LinearLayout linearLayout = v.findViewById(R.id.linear_price_detail);
        // An index of -1 means no such entry was found. When an entry name repeats, the last index
        // wins.
        int timefeeIndex = -1;
        boolean hasAttribs = false;
        boolean hasDiscount = false;
        int attribsIndex = -1;
        int discountIndex = -1;

        for (int i = 0; i < mPrice.getPriceDetails().size(); i++) {
            LinearLayout item = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_price_detail, null);
            String priceName = "";
            String priceDescription = "";

            // Attrib and discount entries are only recorded here; the default branch below skips
            // them in the loop, and their rows are built after it.
            if (mPrice.getPriceDetails().get(i).getName().equals("attrib")) {
                hasAttribs = true;
                attribsIndex = i;
            } else if (mPrice.getPriceDetails().get(i).getName().equals("discount")) {
                hasDiscount = true;
                discountIndex = i;
            }

            PriceDetail priceDetail = mPrice.getPriceDetails().get(i);

            switch (priceDetail.getName()) {
                case "start":
                    priceName = getString(R.string.label_price_start);
                    break;

                case "timefee":
                    // Time fee row is added after the loop
                    timefeeIndex = i;
                    // continue skips adding a row for this entry, so the time fee row appears
                    // after every in-loop row.
                    continue;

                case "distancefee":
                    priceName = getString(R.string.label_distance_fee);
                    // The description reads as unit price times distance in km, built from the
                    // entry's own distance rather than the route's.
                    priceDescription = priceDetail.formattedUnitPrice() + " x " + NumberUtil.formatDistance(priceDetail.getDistance()) + " " + getString(R.string.label_km);
                    break;

                case "creditcardfee":
                    priceName = getString(R.string.label_credit_card_fee);
                    break;

                default:
                    // Entry names not listed here, including attrib and discount, add no row in
                    // this loop.
                    continue;
            }

            ((FontTextView) item.findViewById(R.id.text_price_name)).setText(priceName);
            ((FontTextView) item.findViewById(R.id.text_price_value)).setText(priceDetail.getPrice().intValue() + " kr");

            // Only distancefee sets a description, so other rows keep the layout's default
            // description text.
            if (!priceDescription.isEmpty()) {
                ((FontTextView) item.findViewById(R.id.text_price_description)).setText(priceDescription);
            }

            // Appending at getChildCount() keeps rows in insertion order after any children
            // already in the container.
            linearLayout.addView(item, linearLayout.getChildCount());
        }

        if (timefeeIndex != -1) {
            PriceDetail priceTime = mPrice.getPriceDetails().get(timefeeIndex);

            // The minutes are computed once and used in both the description and the route-time
            // text.
            String timeValue = NumberUtil.secondsToMinutes(priceTime.getTime());
            int priceValue = priceTime.getPrice().intValue();
            String priceDescription = priceTime.formattedUnitPrice() + " x " + timeValue + " " + getString(R.string.label_minute);

            LinearLayout timefeeItem = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_price_detail, null);

            ((FontTextView) timefeeItem.findViewById(R.id.text_price_name)).setText(getString(R.string.label_time_fee));
            ((FontTextView) timefeeItem.findViewById(R.id.text_price_description)).setText(priceDescription);
            ((FontTextView) timefeeItem.findViewById(R.id.text_price_value)).setText(priceValue + " kr");

            FontTextView tvRouteTime2 = v.findViewById(R.id.text_route_time);
            // Overwrites the route-duration text set earlier with the time fee's billed minutes.
            tvRouteTime2.setText(timeValue);

            linearLayout.addView(timefeeItem, linearLayout.getChildCount());
        }

        // attribsIndex is above -1 exactly when hasAttribs is true, so either test alone decides
        // whether the options row is shown.
        if (hasAttribs && attribsIndex > -1) {
            LinearLayout item = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_price_detail, null);
            ((FontTextView) item.findViewById(R.id.text_price_name)).setText(getString(R.string.label_options));
            ((FontTextView) item.findViewById(R.id.text_price_value)).setText(mPrice.getPriceDetails().get(attribsIndex).getPrice().intValue() + " kr");
            linearLayout.addView(item, linearLayout.getChildCount());
        }

        // The discount row shows its amount with a leading minus sign and a voucher icon.
        if (hasDiscount && discountIndex > -1) {
            LinearLayout item = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_price_detail, null);
            FontTextView tvMooveIcon = item.findViewById(R.id.text_moove_icon);
            tvMooveIcon.setText(getString(R.string.ic_moove_voucher));
            tvMooveIcon.setVisibility(View.VISIBLE);
            // Without a percent, the description keeps its layout default. With one, the original
            // amount is the total plus the discount: a total of 180 and a discount of 20 give 200,
            // so the format receives 10 (for a 10% discount), 200 and "kr".
            if (mPrice.getPriceDetails().get(discountIndex).getPercent() != null) {
                ((FontTextView) item.findViewById(R.id.text_price_description)).setText(String.format(getString(R.string.text_discount_value),
                        mPrice.getPriceDetails().get(discountIndex).getPercent().intValue(),
                        (int) (mPrice.getTotalAmount().doubleValue() + mPrice.getPriceDetails().get(discountIndex).getPrice().doubleValue()),
                        "kr"));
            }
            ((FontTextView) item.findViewById(R.id.text_price_name)).setText(getString(R.string.label_discount));
            ((FontTextView) item.findViewById(R.id.text_price_value)).setText("-" + mPrice.getPriceDetails().get(discountIndex).getPrice().intValue() + " kr");
            linearLayout.addView(item, linearLayout.getChildCount());
        }
    }
}
