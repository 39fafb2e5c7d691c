package com.galrevio.app.data.model.google.address_details;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

/**
 * Geometry of a place. toString() gives "lat,lng": it keys the recent addresses and is sent as
 * latlng.
 */
public class Geometry {

    @SerializedName("location")
    private Location location;

    public Geometry(Location location) {
        this.location = location;
    }

    public Geometry(double lat, double lng) {
        this(new Location(lat, lng));
    }

    public Location getLocation() {
        return location;
    }

    public LatLng getLatLng() {
        return location.getLatLng();
    }

    @Override
    public String toString() {
        return location.getLat() + "," + location.getLng();
    }
}
