/*
 * Holds a latitude and longitude read by Gson and turns them into a map LatLng or an Android
 * Location. The same pair can be passed between components as a Parcelable.
 */
package com.galrevio.app.data.model.google.google_directions;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

/**
 * One corner of a route's bounds.
 */
public class Position implements Parcelable {

    @SerializedName("lat")
    private double mLat;

    @SerializedName("lng")
    private double mLng;

    public LatLng getPosition() {
        return new LatLng(mLat, mLng);
    }

    /**
     * The Location carries only latitude and longitude; time, accuracy and the other fields keep
     * their defaults.
     */
    public Location getLocation() {
        Location location = new Location("");
        location.setLatitude(mLat);
        location.setLongitude(mLng);
        return location;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes latitude, then longitude. The Parcel constructor must read them back in this same
        // order.
        dest.writeDouble(this.mLat);
        dest.writeDouble(this.mLng);
    }

    public Position() {
    }

    /**
     * Used by CREATOR. It reads the two doubles in the order writeToParcel wrote them.
     */
    protected Position(Parcel in) {
        this.mLat = in.readDouble();
        this.mLng = in.readDouble();
    }

    public static final Creator<Position> CREATOR = new Creator<Position>() {
        @Override
        public Position createFromParcel(Parcel source) {
            return new Position(source);
        }

        @Override
        public Position[] newArray(int size) {
            return new Position[size];
        }
    };
}
