// Stand-in for the Google Maps SDK's UiSettings: keeps the map's control switches.
package com.google.android.gms.maps;

public final class UiSettings {
    public boolean allGesturesEnabled = true;
    public boolean indoorLevelPickerEnabled = true;
    public boolean mapToolbarEnabled = true;

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }

    public void setIndoorLevelPickerEnabled(boolean enabled) {
        indoorLevelPickerEnabled = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }
}
