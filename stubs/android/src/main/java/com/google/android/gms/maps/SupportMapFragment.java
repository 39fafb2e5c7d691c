// Stand-in for the Google Maps SDK's SupportMapFragment: a Fragment with an empty view whose map stand-in reaches getMapAsync's callback on the main thread, until the view is destroyed.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private final GoogleMap mMap = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMap.mView = new FrameLayout(inflater.getContext());
        return mMap.mView;
    }

    @Override
    public void onDestroyView() {
        mMap.destroy();
        super.onDestroyView();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        mMap.post(() -> callback.onMapReady(mMap));
    }
}
