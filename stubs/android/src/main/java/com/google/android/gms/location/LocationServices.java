// Stand-in for Play services' LocationServices: hands out the location client stand-in.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    public static final Object API = "LocationServices.API";

    private LocationServices() {}

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
