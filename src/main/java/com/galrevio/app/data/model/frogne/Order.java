/*
 * Wraps a Trip under the order key together with an optional float array for location, read as
 * latitude at index 0 and longitude at index 1. The getters convert that array to a Location, a
 * LatLng or text.
 */
package com.galrevio.app.data.model.frogne;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Order {
    @SerializedName("location")
    public float[] mLocation;

    @Expose
    @SerializedName("order")
    public Trip mTrip;

    public Order() {
        mTrip = new Trip();
    }

    public Trip getTrip() {
        return mTrip;
    }

    public Location getLocation() {
        // Only getLocation guards against a missing array; the LatLng and string getters need the
        // array set with at least two entries.
        if (mLocation == null) {
            return null;
        }

        Location location = new Location("");
        location.setLatitude(mLocation[0]);
        location.setLongitude(mLocation[1]);
        return location;
    }

    public LatLng getLocationLatLng() {
        return new LatLng(mLocation[0], mLocation[1]);
    }

    public String getLocationString() {
        // Example: [55.5, 12.25] gives 55.5,12.25.
        return mLocation[0] + "," + mLocation[1];
    }
}
