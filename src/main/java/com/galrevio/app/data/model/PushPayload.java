/*
 * Holds the fields of an incoming push message and passes them between Android components as a
 * Parcelable. Gson reads the fields from the JSON keys id, date, type and driver.
 * EXTRA_PUSH_PAYLOAD names the extra key, and the three type constants are the values compared
 * against getPushType.
 */
package com.galrevio.app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PushPayload implements Parcelable {
    public static final String EXTRA_PUSH_PAYLOAD = "PUSH_PAYLOAD";

    public static final String PUSH_TYPE_RATING = "4";
    public static final String PUSH_TYPE_DISPATCH = "10";
    public static final String PUSH_TYPE_PAYMENT_FAILED = "14";

    /**
     * Marker on mPushType that is kept only in source, so it adds no runtime check on the value.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PushType {}

    @SerializedName("id")
    private String mOrderId;

    @SerializedName("date")
    private long mOrderDate;

    @SerializedName("type")
    @PushType
    private String mPushType;

    @SerializedName("driver")
    private String mDriverId;

    public String getOrderId() {
        return mOrderId;
    }

    public long getOrderDate() {
        return mOrderDate;
    }

    public String getPushType() {
        return mPushType;
    }

    public String getDriverId() {
        return mDriverId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields must be written in the same order the Parcel constructor reads them, because a Parcel
     * is read back by position and not by name.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mOrderId);
        dest.writeLong(this.mOrderDate);
        dest.writeString(this.mPushType);
        dest.writeString(this.mDriverId);
    }

    public PushPayload() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, so changing one side means
     * changing the other.
     */
    protected PushPayload(Parcel in) {
        this.mOrderId = in.readString();
        this.mOrderDate = in.readLong();
        this.mPushType = in.readString();
        this.mDriverId = in.readString();
    }

    public static final Creator<PushPayload> CREATOR = new Creator<PushPayload>() {
        @Override public PushPayload createFromParcel(Parcel source) {
            return new PushPayload(source);
        }

        @Override public PushPayload[] newArray(int size) {
            return new PushPayload[size];
        }
    };
}
