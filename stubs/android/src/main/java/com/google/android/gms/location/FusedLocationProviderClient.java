// Stand-in for Play services' FusedLocationProviderClient: the last location is the newest last known location of Android's LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {
    private final Context mContext;

    FusedLocationProviderClient(Context context) {
        mContext = context;
    }

    @SuppressWarnings("MissingPermission")
    public Task<Location> getLastLocation() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        for (String provider : manager.getAllProviders()) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime())) last = location;
        }
        // The task is already complete when returned and holds null when no provider has a last
        // known fix.
        return Tasks.forResult(last);
    }
}
