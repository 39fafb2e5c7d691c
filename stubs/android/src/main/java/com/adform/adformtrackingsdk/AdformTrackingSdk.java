// Stand-in for the ad-tracking SDK's AdformTrackingSdk (served at no version): an ad-tracking service this machine lacks; screens report their resume and pause and nothing is sent.
package com.adform.adformtrackingsdk;

import android.content.Context;

public final class AdformTrackingSdk {
    private AdformTrackingSdk() {}

    public static void onResume(Context context) {
    }

    public static void onPause() {
    }
}
