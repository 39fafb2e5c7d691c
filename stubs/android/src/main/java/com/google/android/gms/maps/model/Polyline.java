// Stand-in for the Google Maps SDK's Polyline: a line held in its map's list until removed.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Object> mMapItems;
    public final List<LatLng> points;
    public final int color;
    public final float width;

    public Polyline(List<Object> mapItems, PolylineOptions options) {
        mMapItems = mapItems;
        points = new ArrayList<>(options.mPoints);
        color = options.mColor;
        width = options.mWidth;
        mapItems.add(this);
    }

    public void remove() {
        mMapItems.remove(this);
    }
}
