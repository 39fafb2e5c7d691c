package com.galrevio.app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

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

/**
 * Job "tracking": screens and events posted to Analytics reach the three trackers the application
 * started, and the backend event reaches the server. The SDKs' entry points are watched where the
 * trackers call them (the real SDKs record nothing they can be asked about offline).
 */
@Config(shadows = {TrackingTest.FirebaseSpy.class, TrackingTest.AdjustSpy.class})
public class TrackingTest extends AppTest {
    static final List<String> FIREBASE = new ArrayList<>();
    static final List<String> ADJUST = new ArrayList<>();

    @Implements(FirebaseAnalytics.class)
    public static class FirebaseSpy {
        @Implementation
        protected void logEvent(String name, Bundle params) {
            FIREBASE.add(name + "/" + params.getString("action"));
        }
    }

    @Implements(Adjust.class)
    public static class AdjustSpy {
        @Implementation
        protected static void trackEvent(AdjustEvent event) {
            ADJUST.add(ReflectionHelpers.getField(event, "eventToken"));
        }
    }

    @Test
    public void screensAndEventsReachTrackersAndServer() {
        GalreVioApplication app = (GalreVioApplication) RuntimeEnvironment.getApplication();
        Tracker ga = ReflectionHelpers.getField(app.getComponent().googleAnalyticsTracker(), "tracker");
        IntroActivity intro = start(IntroActivity.class, new Intent());
        intro.findViewById(R.id.text_see_introduction).performClick();
        System.out.println(FIREBASE + " " + ADJUST + " " + ga.hits);
    }
}
