// Stand-in for the Google Maps SDK's MapView: an empty FrameLayout whose map stand-in reaches getMapAsync's callback on the main thread, until onDestroy; the other lifecycle calls have nothing to do.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final GoogleMap mMap = new GoogleMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMap.mView = this;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        mMap.post(() -> callback.onMapReady(mMap));
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mMap.destroy();
    }

    public void onLowMemory() {
    }
}
