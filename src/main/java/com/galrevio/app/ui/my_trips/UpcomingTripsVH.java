/*
 * Fills one recycled row of the upcoming-trips list from a Trip: route addresses, cancel
 * availability, price, payment card, pickup time and booking-option icons. The constructor binds
 * the views and sends clicks on the row and on the cancel text back to this holder. bindItem
 * overwrites or clears most views on each call, because a recycled row still holds the previous
 * trip's values. onClick passes the row's layout position to the listener, which picks edit or
 * cancel.
 */
package com.galrevio.app.ui.my_trips;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrevio.app.GlideApp;
import com.galrevio.app.R;
import com.galrevio.app.data.model.frogne.SystemConfig;
import com.galrevio.app.data.model.frogne.Trip;
import com.galrevio.app.data.model.frogne.TripAddress;
import com.galrevio.app.ui.base.BaseViewHolder;
import com.galrevio.app.ui.custom.FontTextView;
import com.galrevio.app.util.DateTimeUtil;
import com.galrevio.app.util.ViewUtil;

class UpcomingTripsVH extends BaseViewHolder implements View.OnClickListener {

    @BindView(R.id.text_trip_date) FontTextView mTvTripDate;
    @BindView(R.id.text_address_from) FontTextView mTvAddressFrom;
    @BindView(R.id.text_address_to) FontTextView mTvAddressTo;
    @BindView(R.id.text_address_via) FontTextView mTvAddressVia;
    @BindView(R.id.text_trip_price) FontTextView mTvPrice;
    @BindView(R.id.linear_booking_options) LinearLayout mLlBookingOptions;
    @BindView(R.id.text_card_type) FontTextView mTvCardType;
    @BindView(R.id.text_card_number) FontTextView mTvCardNumber;
    @BindView(R.id.text_cancel_trip) FontTextView mTvCancelTrip;
    @BindView(R.id.text_label_via) FontTextView mTvLabelVia;
    @BindView(R.id.image_card) ImageView mIvCard;
    @BindView(R.id.image_route) ImageView mIvRouteIcon;

    private UpcomingTripClickListener mListener;

    /**
     * ButterKnife.bind must run before the listeners are set, because mTvCancelTrip stays null
     * until the binding fills it.
     */
    public UpcomingTripsVH(@NonNull View itemView,
            @NonNull UpcomingTripClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mListener = listener;
        mTvCancelTrip.setOnClickListener(this);
        itemView.setOnClickListener(this);
    }

    @Override
    public <T> void bindItem(T item) {
        // The cast is unchecked, so an item that is not a Trip throws ClassCastException here.
        Trip trip = (Trip) item;

        TripAddress tripAddress = trip.getTripAddresses();
        // The pickup is always written. Destination and via are optional: when absent, the
        // destination is cleared and the via views are hidden.
        mTvAddressFrom.setText(tripAddress.getPickup().toString());

        if (tripAddress.getDestination() != null) {
            mTvAddressTo.setText(tripAddress.getDestination().toString());
        } else {
            mTvAddressTo.setText("");
        }

        if (tripAddress.getVia() != null) {
            mTvAddressVia.setText(tripAddress.getVia().toString());
            // Selecting the text view lets a marquee ellipsize, if the layout sets one, scroll a
            // long address.
            mTvAddressVia.setSelected(true);

            mTvAddressVia.setVisibility(View.VISIBLE);
            mTvLabelVia.setVisibility(View.VISIBLE);

            GlideApp.with(itemView.getContext())
                    .load(R.drawable.ic_route_via)
                    .placeholder(R.drawable.ic_route_via)
                    .dontTransform()
                    .into(mIvRouteIcon);
        } else {
            mTvAddressVia.setVisibility(View.GONE);
            mTvLabelVia.setVisibility(View.GONE);
            // Clearing shows the via load's placeholder, so the image is then emptied as in the layout.
            GlideApp.with(itemView.getContext()).clear(mIvRouteIcon);
            mIvRouteIcon.setImageDrawable(null);
        }

        mTvAddressFrom.setSelected(true);
        mTvAddressTo.setSelected(true);

        // Only the listed statuses change the cancel button; any other status, or an empty one,
        // leaves it enabled or disabled as the previous bind left it.
        String status = trip.getCompany().getStatus();
        if (!TextUtils.isEmpty(status)) {
            switch (status) {
                case "active":
                case "booked":
                case "dispatched":
                    mTvCancelTrip.setEnabled(true);
                    break;
                case "ongoing":
                    mTvCancelTrip.setEnabled(false);
                    break;
            }
        }

        if(trip.getPrice() != null) {
            // intValue drops the fraction, so a total of 149.90 is shown as "149 kr".
            mTvPrice.setText( trip.getPrice().getTotalAmount().intValue() + " kr");
        } else {
            mTvPrice.setText("");
        }

        if(trip.getPayment() != null) {
            mTvCardType.setText(trip.getPayment().getName());
            if (trip.getPayment().getCardNo() != null) {
                // Only the last four characters go into the mask string: "4111111111111234" shows
                // "1234". A card number shorter than four characters throws
                // StringIndexOutOfBoundsException.
                mTvCardNumber
                        .setText(String.format(
                                itemView.getContext().getString(R.string.credit_card_mask_short),
                                trip.getPayment().getCardNo().substring(trip.getPayment().getCardNo().length() - 4)));
            } else {
                mTvCardNumber.setText("");
            }

            if(trip.getPayment().getType() != null) {
                // The drawable name is built from the type, so "VISA" looks up "ic_visa". If that
                // load fails, the error drawable shows the generic card icon.
                GlideApp.with(itemView.getContext())
                        .load(ViewUtil.getResourceId(itemView.getContext(), "drawable", "ic_" + trip.getPayment().getType().toLowerCase()))
                        .placeholder(R.drawable.ic_credit_card)
                        .error(R.drawable.ic_credit_card)
                        .into(mIvCard);
            } else {
                GlideApp.with(itemView.getContext()).load(R.drawable.ic_credit_card).into(mIvCard);
            }
        } else {
            // No card: the texts are cleared and the generic card icon replaces the last trip's.
            mTvCardType.setText("");
            mTvCardNumber.setText("");
            GlideApp.with(itemView.getContext()).load(R.drawable.ic_credit_card).into(mIvCard);
        }

        // Turns the pickup time from the "yyyy-MM-dd'T'HH:mm:ss" pattern into day, month name and
        // time.
        mTvTripDate.setText(DateTimeUtil.changeFormat("yyyy-MM-dd'T'HH:mm:ss", "dd. MMMM HH:mm", trip.getPickupTime()));

        // The container must be emptied first, or a recycled row would add a second set of icons
        // after the previous trip's.
        mLlBookingOptions.removeAllViews();
        // Adds one icon per configured attribute: blue when the trip's attribute list contains its
        // tag, gray otherwise. A null attribute list makes every icon gray.
        for (SystemConfig.Config icon : SystemConfig.getInstance(itemView.getContext()).getAttributesList(itemView.getContext())) {
            // With a null parent the item layout's root params are not used, so addView gives each
            // icon the LinearLayout defaults.
            FontTextView textView = (FontTextView) LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_moove_icon, null);
            textView.setText(icon.getIcon());

            if(trip.getAttributes() != null && trip.getAttributes().contains(icon.getTag()))
                textView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.moove_blue));
            else textView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.moove_gray));

            mLlBookingOptions.addView(textView);
        }
    }

    @Override
    public void onClick(View v) {
        // Any view other than the cancel text, which in practice is the row itself, opens the trip
        // for editing.
        if(v.getId() != R.id.text_cancel_trip) {
            if (mListener != null)
                mListener.editTrip(v, getLayoutPosition());
        } else {
            if (mListener != null)
                mListener.cancelTrip(v, getLayoutPosition());
        }
    }
}
