/*
 * Robolectric shadows replace FirebaseAnalytics.logEvent and Adjust.trackEvent, so that each call
 * appends a string to a static list in call order. The test clicks the intro screen's link and
 * compares those lists, and the Google Analytics tracker's recorded hits, with the expected screen
 * view and event. It then starts NewsActivity with a known Android id, clicks its action button,
 * and waits until the test server has received a TrackLink request that carries the event name and
 * that id.
 */
package com.galrevio.app.analytics;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.galrevio.app.AppTest;
import com.galrevio.app.GalreVioApplication;
import com.galrevio.app.R;
import com.galrevio.app.ui.intro.IntroActivity;
import com.galrevio.app.ui.news.NewsActivity;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Job "tracking": screens and events posted to Analytics reach the three trackers the application
 * started, and the backend event reaches the server. The SDKs' entry points are watched where the
 * trackers call them (the real SDKs record nothing they can be asked about offline).
 */
@Config(shadows = {TrackingTest.FirebaseSpy.class, TrackingTest.AdjustSpy.class})
public class TrackingTest extends AppTest {
    // Entries read "name/action", as logEvent below builds them.
    static final List<String> FIREBASE = new ArrayList<>();
    static final List<String> ADJUST = new ArrayList<>();

    @Implements(FirebaseAnalytics.class)
    public static class FirebaseSpy {
        @Implementation
        protected void logEvent(String name, Bundle params) {
            // getString returns null when the bundle has no "action", which is why the screen
            // event is expected as "Track_Screen/null".
            FIREBASE.add(name + "/" + params.getString("action"));
        }
    }

    @Implements(Adjust.class)
    public static class AdjustSpy {
        @Implementation
        protected static void trackEvent(AdjustEvent event) {
            // The token is read from the event's eventToken field, so ADJUST holds one token per
            // tracked event.
            ADJUST.add(ReflectionHelpers.getField(event, "eventToken"));
        }
    }

    @Test
    public void screensAndEventsReachTrackersAndServer() {
        GalreVioApplication app = (GalreVioApplication) RuntimeEnvironment.getApplication();
        // The app component's Google Analytics wrapper keeps its Tracker in the field "tracker";
        // that Tracker's hits are compared below.
        Tracker ga = ReflectionHelpers.getField(app.getComponent().googleAnalyticsTracker(), "tracker");
        IntroActivity intro = start(IntroActivity.class, new Intent());
        intro.findViewById(R.id.text_see_introduction).performClick();
        // The screen view is logged when the activity starts, before the click adds the SignUp
        // event.
        assertEquals(List.of("Track_Screen/null", "SignUp/See Introduction"), FIREBASE);
        assertEquals(List.of("oj35xh"), ADJUST); // the screen has no Adjust token
        // Each hit is a map of Analytics parameter keys; the event hit also carries the screen
        // name "Guide Screen" under "&cd".
        assertEquals(List.of(Map.of("&t", "screenview", "&cd", "Guide Screen"), Map.of("&t", "event",
                "&ec", "SignUp", "&ea", "See Introduction", "&el", "1", "&ev", "1", "&cd", "Guide Screen")), ga.hits);

        // A fixed Android id gives the TrackLink request body a value the wait below can look for.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7"); // the host's id
        NewsActivity news = start(NewsActivity.class, NewsActivity.Companion.getStartIntent(app,
                NewsActivity.PREF_DANTAXI_NEWS, "News!", "", "", R.drawable.ic_logo_dantaxi, "Go"));
        news.findViewById(R.id.btn_action).performClick();
        // The request reaches the server off the main thread, so waitFor runs the looper until a
        // matching body arrives or 60 seconds pass.
        waitFor(() -> SERVER.received("TrackLink").stream()
                .anyMatch(b -> b.contains("TR_MO_SPLASH_TO_DANTAXI") && b.contains("device-7")));
    }
}
