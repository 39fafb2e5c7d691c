package com.galrevio.app.ui.book_trip;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galrevio.app.AppTest;
import com.galrevio.app.R;
import com.galrevio.app.data.local.PreferencesHelper;
import com.galrevio.app.ui.LaunchActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;

/**
 * The booking screen's tests start here: a signed-in user who accepted the terms (so BookTrip opens
 * no TOSActivity and no NewsActivity), location allowed, the device at Tivoli.
 */
public abstract class BookingBase extends AppTest {
    /** Stand-in addresses; Nørrebro's postcode (2200) lies outside the New Year's Eve no-booking rule. */
    protected static final String NORREBRO = "55.6905,12.554", NYHAVN = "55.6799,12.5903", AIRPORT = "55.6295,12.649";

    protected static String user() {
        String phone = signIn();
        Application app = RuntimeEnvironment.getApplication();
        PreferencesHelper.getInstance(app).saveString("com.galrevio.app.ui.signup.tos.TOS", phone);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(55.6737);
        location.setLongitude(12.5681);
        location.setTime(System.currentTimeMillis());
        Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        return phone;
    }

    /** The app from its launcher, opened by the link (or plainly when null), up to BookTrip. */
    protected static BookTripActivity launch(String link) {
        Intent intent = link == null ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        return (BookTripActivity) next(start(LaunchActivity.class, intent));
    }

    /** The app's deep link from one "lat,lng" to another. */
    protected static String link(String from, String to) {
        String[] f = from.split(","), t = to.split(",");
        return "https://example.com/book?fromLat=" + f[0] + "&fromLong=" + f[1] + "&toLat=" + t[0] + "&toLong=" + t[1];
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Waits for the price on the slider's thumb and a pickup time (or pre-order date) on the booking
     * card. The price details link is enabled before any price arrives, so it is no sign of one.
     */
    protected static void priced(BookTripActivity a) {
        waitFor(() -> BookingPathBase.thumb(a).endsWith(" kr >") && text(a, R.id.text_booking_time).matches(".*\\d.*"));
    }

    /** Drags the slider's thumb to the end and lets go, as a finger does. */
    protected static void slide(BookTripActivity a) {
        SeekBar bar = a.mJalleDor.getSeekbar();
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, actions[i], i == 0 ? 5 : bar.getWidth() * i / 2f, 5, 0));
        }
    }

    /** A tap, after the app's click debounce has passed. */
    protected static void tap(View v) {
        settle(600);
        v.performClick();
    }

    /** Every visible text under the view, one a line. */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    /** The texts of the dialogs showing. */
    protected static String dialogTexts(FragmentActivity a) {
        StringBuilder sb = new StringBuilder();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null && ((DialogFragment) f).getDialog().isShowing()) sb.append(texts(f.getView()));
        }
        return sb.toString();
    }

    /** A dispatch API call with the signed-in user's token, as the app sends it; returns the body. */
    protected static String api(String call, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER.baseUrl() + "/api/v1/" + call).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Authorization", "Access token="
                    + PreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).getString("AccessToken"));
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }
}
