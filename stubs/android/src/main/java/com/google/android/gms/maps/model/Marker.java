// Stand-in for the Google Maps SDK's Marker: a marker held in its map's list until removed.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Object> mMapItems;
    private LatLng mPosition;
    private final float mRotation;
    public final BitmapDescriptor icon;

    public Marker(List<Object> mapItems, MarkerOptions options) {
        mMapItems = mapItems;
        mPosition = options.mPosition;
        mRotation = options.mRotation;
        icon = options.mIcon;
        mapItems.add(this);
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setPosition(LatLng position) {
        mPosition = position;
    }

    public float getRotation() {
        return mRotation;
    }

    public void remove() {
        mMapItems.remove(this);
    }
}
