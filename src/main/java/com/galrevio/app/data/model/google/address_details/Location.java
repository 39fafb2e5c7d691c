/*
 * Holds the boxed lat and lng Gson reads from a Google "location" object, and converts them to a
 * Maps LatLng.
 */
package com.galrevio.app.data.model.google.address_details;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

/**
 * Latitude and longitude of a place from the Google JSON.
 */
public class Location {

    @SerializedName("lat")
    private Double lat;

    @SerializedName("lng")
    private Double lng;

    public Location(Double lat, Double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    public LatLng getLatLng() {
        // Unboxes both Doubles, so a missing lat or lng throws NullPointerException here.
        return new LatLng(lat, lng);
    }
}
