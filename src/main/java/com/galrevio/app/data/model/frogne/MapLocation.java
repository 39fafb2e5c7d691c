/*
 * Holds a named map point whose centre is a LatLng, given directly or built from latitude and
 * longitude.
 */
package com.galrevio.app.data.model.frogne;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;

public class MapLocation {
    public LatLng center;

    /**
     * When Gson is set to honour Expose, name is read from JSON but left out when writing.
     */
    @Expose(deserialize = true, serialize = false)
    public String name;

    public MapLocation() {

    }

    public MapLocation(String name, LatLng center) {
      this.name = name;
      this.center = center;
    }

    public MapLocation(String name, double lat, double lon) {
      this.name = name;
      this.center = new LatLng(lat, lon);
    }
}
