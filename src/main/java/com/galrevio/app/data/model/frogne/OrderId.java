/*
 * Carries a single order id, written to JSON under the orderId key and passed between components
 * as a Parcelable.
 */
package com.galrevio.app.data.model.frogne;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OrderId implements Parcelable {
    @SerializedName("orderId")
    private String mOrderId;

    public OrderId(String orderId) {
        this.mOrderId = orderId;
    }

    public String getOrderId() {
        return mOrderId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel holds only this one string, so the Parcel constructor must read exactly one
        // string back.
        dest.writeString(this.mOrderId);
    }

    protected OrderId(Parcel in) {
        this.mOrderId = in.readString();
    }

    public static final Parcelable.Creator<OrderId> CREATOR = new Parcelable.Creator<OrderId>() {
        @Override
        public OrderId createFromParcel(Parcel source) {
            return new OrderId(source);
        }

        @Override
        public OrderId[] newArray(int size) {
            return new OrderId[size];
        }
    };
}
