/*
 * Builds the order-creation request: a phone number plus an order model. The model's constructor
 * flattens the pickup, optional via and destination addresses into string fields, then adds
 * timing, price, payment, estimates and the booking source. Each address is read from its address
 * components, whose type lists decide which field a component's long name fills, and from its POI
 * and geometry coordinates. The constructor does all the work in one pass, and the model has no
 * setters, so any change means building a new one.
 */
package com.galrevio.app.data.model.moove;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.galrevio.app.data.model.frogne.Campaign;
import com.galrevio.app.data.model.frogne.OrderId;
import com.galrevio.app.data.model.google.address_details.GoogleAddress;
import com.galrevio.app.ui.common.enums.BookingType;
import com.galrevio.app.util.AndroidUtil;

public class MooveCreateOrder {
    /**
     * The constructor writes one of the first pair into TimeType and one of the second pair into
     * BookingFrom.
     */
    public static final String BOOKING_TYPE_LATER = "time";
    public static final String BOOKING_TYPE_NOW = "immediate";
    public static final String BOOKING_FROM_MOOVE = "Moove";
    public static final String BOOKING_FROM_REJSEPLANEN = "MinRejseplan";

    /**
     * The top-level JSON keys are "PhoneNumber" and "OrderModel"; the model's own fields carry no
     * annotations, so their field names are their keys.
     */
    @SerializedName("PhoneNumber")
    private String mPhoneNumber;
    @SerializedName("OrderModel")
    private CreateOrderModel mOrderModel;

    public MooveCreateOrder(String phoneNumber, CreateOrderModel orderModel) {
        this.mPhoneNumber = phoneNumber;
        this.mOrderModel = orderModel;
    }

    public static class CreateOrderModel {
        /**
         * Every field is a string, numbers included, and each stays null unless the constructor
         * sets it; the whole Via group stays null when no via address is given.
         */
        @Nullable
        private String PhoneId;

        //Pickup
        @Nullable
        private String PickupCity;
        @Nullable
        private String PickupStreet;
        @Nullable
        private String PickupZipCode;
        @Nullable
        private String PickupHouseNo;
        @Nullable
        private String PickupHouseLetter;
        @Nullable
        private String PickupPoi;
        @Nullable
        private String PickupCoordLat;
        @Nullable
        private String PickupCoordLon;

        //Via
        @Nullable
        private String ViaCity;
        @Nullable
        private String ViaStreet;
        @Nullable
        private String ViaZipCode;
        @Nullable
        private String ViaHouseNo;
        @Nullable
        private String ViaHouseLetter;
        @Nullable
        private String ViaPoi;
        @Nullable
        private String ViaCoordLat;
        @Nullable
        private String ViaCoordLon;

        //Dest
        @Nullable
        private String DestCity;
        @Nullable
        private String DestStreet;
        @Nullable
        private String DestZipCode;
        @Nullable
        private String DestHouseNo;
        @Nullable
        private String DestHouseLetter;
        @Nullable
        private String DestPoi;
        @Nullable
        private String DestCoordLat;
        @Nullable
        private String DestCoordLon;

        @Nullable
        private String TimeType;
        @Nullable
        private String Time;
        @Nullable
        private String Attributes;
        /**
         * Price, EstDuration and EstDistance hold numbers that the constructor has already turned
         * into text.
         */
        @Nullable
        private String Price;
        @Nullable
        private String PaymentName;
        @Nullable
        private String EstDuration;
        @Nullable
        private String EstDistance;
        @Nullable
        private String FrogneOrderId;
        @Nullable
        private String VechicleNo;
        @Nullable
        private String OrderStatus;
        @Nullable
        private String CompaignId;
        @Nullable
        private String BookingFrom;

        /**
         * pAddress, dAddress and frogneOrderId are dereferenced unchecked, so none may be null.
         * vAddress and activeCampaign are optional.
         */
        public CreateOrderModel(Context context, GoogleAddress pAddress, GoogleAddress vAddress, GoogleAddress dAddress, BookingType bookingType, String bookingTime, double fare, String paymentName, int estDuration, int estDistance, String attributes, Campaign activeCampaign, OrderId frogneOrderId, boolean fromRejseplanen) {
            // PhoneId comes from the device, not from any argument.
            this.PhoneId = AndroidUtil.getDeviceId(context);

            // Each component's types are joined into one space-separated string and tested by
            // substring in a fixed order, and the first matching test wins: a component typed
            // ["postal_code"] fills PickupZipCode, and one typed ["street_number"] fills
            // PickupHouseNo. A later component of the same kind overwrites an earlier one, and
            // because matching is by substring, a type like "sublocality" also counts as
            // "locality".
            for (int i = 0; i < pAddress.getAddressComponents().size(); i++) {
                String types = TextUtils.join(" ", pAddress.getAddressComponents().get(i).getTypes());
                if (types.contains("locality")) {
                    this.PickupCity = pAddress.getAddressComponents().get(i).getLongName();
                } else if (types.contains("route")) {
                    this.PickupStreet = pAddress.getAddressComponents().get(i).getLongName();
                } else if (types.contains("postal_code")) {
                    this.PickupZipCode = pAddress.getAddressComponents().get(i).getLongName();
                } else if (types.contains("house_number") || types.contains("street_number")) {
                    this.PickupHouseNo = pAddress.getAddressComponents().get(i).getLongName();
                } else if (types.contains("house_letter")) {
                    this.PickupHouseLetter = pAddress.getAddressComponents().get(i).getLongName();
                }
            }
            // The coordinates are sent as the text of the latitude and longitude objects; a
            // missing geometry or location throws here, since the pickup address is required.
            this.PickupPoi = pAddress.getPoi();
            this.PickupCoordLat = pAddress.getGeometry().getLocation().getLat().toString();
            this.PickupCoordLon = pAddress.getGeometry().getLocation().getLng().toString();

            // A missing house number becomes "" rather than null, so the field is always present
            // in the request (Gson skips null fields by default); city, street, zip and letter get
            // no such default.
            if (this.PickupHouseNo == null || this.PickupHouseNo.isEmpty()) {
                this.PickupHouseNo = "";
            }

            // The via stop is optional: with a null vAddress every Via field stays null. When it
            // is present, it is parsed with the same type tests and house-number default as the
            // pickup.
            if (vAddress != null) {
                for (int i = 0; i < vAddress.getAddressComponents().size(); i++) {
                    String types = TextUtils.join(" ", vAddress.getAddressComponents().get(i).getTypes());
                    if (types.contains("locality")) {
                        this.ViaCity = vAddress.getAddressComponents().get(i).getLongName();
                    } else if (types.contains("route")) {
                        this.ViaStreet = vAddress.getAddressComponents().get(i).getLongName();
                    } else if (types.contains("postal_code")) {
                        this.ViaZipCode = vAddress.getAddressComponents().get(i).getLongName();
                    } else if (types.contains("house_number") || types.contains("street_number")) {
                        this.ViaHouseNo = vAddress.getAddressComponents().get(i).getLongName();
                    } else if (types.contains("house_letter")) {
                        this.ViaHouseLetter = vAddress.getAddressComponents().get(i).getLongName();
                    }
                }
                this.ViaPoi = vAddress.getPoi();
                this.ViaCoordLat = vAddress.getGeometry().getLocation().getLat().toString();
                this.ViaCoordLon = vAddress.getGeometry().getLocation().getLng().toString();
                if (this.ViaHouseNo == null || this.ViaHouseNo.isEmpty()) {
                    this.ViaHouseNo = "";
                }
            }

            // The destination is parsed exactly like the pickup and is required; a null dAddress
            // throws at this loop.
            for (int i = 0; i < dAddress.getAddressComponents().size(); i++) {
                String types = TextUtils.join(" ", dAddress.getAddressComponents().get(i).getTypes());
                if (types.contains("locality")) {
                    this.DestCity = dAddress.getAddressComponents().get(i).getLongName();
                } else if (types.contains("route")) {
                    this.DestStreet = dAddress.getAddressComponents().get(i).getLongName();
                } else if (types.contains("postal_code")) {
                    this.DestZipCode = dAddress.getAddressComponents().get(i).getLongName();
                } else if (types.contains("house_number") || types.contains("street_number")) {
                    this.DestHouseNo = dAddress.getAddressComponents().get(i).getLongName();
                } else if (types.contains("house_letter")) {
                    this.DestHouseLetter = dAddress.getAddressComponents().get(i).getLongName();
                }
            }
            this.DestPoi = dAddress.getPoi();
            this.DestCoordLat = dAddress.getGeometry().getLocation().getLat().toString();
            this.DestCoordLon = dAddress.getGeometry().getLocation().getLng().toString();
            if (this.DestHouseNo == null || this.DestHouseNo.isEmpty()) {
                this.DestHouseNo = "";
            }

            // BookingType.immediate maps to "immediate"; every other booking type maps to "time",
            // and bookingTime is sent unchanged either way.
            if (bookingType == BookingType.immediate) {
                this.TimeType = BOOKING_TYPE_NOW;
            } else {
                this.TimeType = BOOKING_TYPE_LATER;
            }

            this.Time = bookingTime;
            this.Attributes = attributes;
            // String.valueOf keeps Java's form of the double, so a fare of 100 is sent as "100.0"
            // and 125.5 as "125.5"; the int estimates become plain digits, so 12 gives "12".
            this.Price = String.valueOf(fare);
            this.PaymentName = paymentName;
            this.EstDuration = estDuration + "";
            this.EstDistance = estDistance + "";
            this.FrogneOrderId = frogneOrderId.getOrderId();
            // A new order always goes out with an empty vehicle number and status "0", whatever
            // the arguments.
            this.VechicleNo = "";
            this.OrderStatus = "0";
            // An active campaign's id is sent as CompaignId; with none it stays null.
            this.CompaignId = activeCampaign != null && activeCampaign.getActiveCampaign() != null
                    ? activeCampaign.getActiveCampaign().getId().toString() : null;
            // When fromRejseplanen is true the booking source is "MinRejseplan"; otherwise it is
            // "Moove".
            if (fromRejseplanen) {
                this.BookingFrom = BOOKING_FROM_REJSEPLANEN;
            } else {
                this.BookingFrom = BOOKING_FROM_MOOVE;
            }
        }
    }
}
