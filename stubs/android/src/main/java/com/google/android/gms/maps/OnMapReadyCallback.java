// Stand-in for the Google Maps SDK's OnMapReadyCallback: told when a map stand-in is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
