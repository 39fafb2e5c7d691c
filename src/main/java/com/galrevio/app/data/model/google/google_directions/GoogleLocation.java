/*
 * Holds a latitude and longitude pair read by Gson from "lat" and "lng", with Parcelable support
 * that writes and reads the two doubles in a fixed order.
 */
package com.galrevio.app.data.model.google.google_directions;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GoogleLocation implements Parcelable {

    @SerializedName("lat")
    private double mLat;

    @SerializedName("lng")
    private double mLng;

    @Override
    public String toString() {
        // Produces the comma-joined form, e.g. lat 40.5 and lng -3.7 give "40.5,-3.7", with no
        // space and Java's default double formatting.
        return mLat + "," + mLng;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order latitude then longitude must match the reads in the Parcel constructor.
        dest.writeDouble(this.mLat);
        dest.writeDouble(this.mLng);
    }

    public GoogleLocation() {
    }

    protected GoogleLocation(Parcel in) {
        this.mLat = in.readDouble();
        this.mLng = in.readDouble();
    }

    public static final Creator<GoogleLocation> CREATOR = new Creator<GoogleLocation>() {
        @Override
        public GoogleLocation createFromParcel(Parcel source) {
            return new GoogleLocation(source);
        }

        @Override
        public GoogleLocation[] newArray(int size) {
            return new GoogleLocation[size];
        }
    };
}
