package com.galrevio.app.ui.monitor_trip;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.galrevio.app.AppTest;
import com.galrevio.app.R;
import com.galrevio.app.data.local.PreferencesHelper;
import com.galrevio.app.data.model.frogne.AccessToken;
import com.galrevio.app.ui.LaunchActivity;
import com.galrevio.app.ui.common.custom_dialogs.DeleteDialogFragment;
import com.galrevio.app.ui.my_trips.MyTripsActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.galrevio.app.ui.custom.DebouncedOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Base of the trip tests: orders made on the stand-in server as the app's booking would. */
public abstract class TripsBase extends AppTest {

    @Before
    public void signedIn() {
        signIn();
    }

    @After
    public void normalSteps() {
        SERVER.setStepMillis(2000);
    }

    protected static final String NYHAVN = "&tocoordlat=55.6797&tocoordlon=12.5901&tostreet=Nyhavn&tohouseno=17&tozipcode=1051";
    protected static final String AIRPORT = "&tocoordlat=55.6295&tocoordlon=12.649&tostreet=Lufthavnsboulevarden&tohouseno=6&tozipcode=2770";

    /** Books from Tivoli for the signed-in user, now or as a pre-order at that time; returns its id. */
    protected static int book(String to, String time) {
        String form = "fromcoordlat=55.6737&fromcoordlon=12.5681&fromstreet=Vesterbrogade&fromhouseno=3&fromzipcode=1630" + to
                + (time == null ? "&timetype=now" : "&timetype=time&time=" + time);
        return Integer.parseInt(post("api/v1/Order/Create", form).replaceAll("\\D", ""));
    }

    /** An order to Nyhavn taken through its statuses to the given one. */
    protected static int order(String time, String status) {
        int id = book(NYHAVN, time);
        SERVER.setOrderStatus(id, status);
        return id;
    }

    /** A tap as a user makes it: apart from the last one by more than the app's debounce time. */
    protected static void click(View v) {
        DebouncedOnClickListener.debounce();
        settle(600);
        v.performClick();
    }

    public static String post(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER.baseUrl() + "/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.setRequestProperty("Authorization", AccessToken.getAuthorizationToken(RuntimeEnvironment.getApplication()));
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The app started with the order stored, as after an immediate booking. */
    protected static Activity monitor(int id, long stepMillis) {
        PreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).saveString("orderId", String.valueOf(id));
        SERVER.setStepMillis(stepMillis);
        Activity a = booking();
        assertEquals(MonitorTripActivity.class, a.getClass());
        return a;
    }

    /** The shown fragment of that type, also among the fragments' own. */
    protected static <T extends Fragment> T dialog(Activity a, Class<T> type) {
        return find(((FragmentActivity) a).getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager m, Class<T> type) {
        for (Fragment f : m.getFragments()) {
            T found = type.isInstance(f) ? type.cast(f) : f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** Holds the confirm button of the open hold-to-confirm dialog until it fires. */
    protected static void hold(Activity a) {
        waitFor(() -> dialog(a, DeleteDialogFragment.class) != null);
        settle(300);
        View button = dialog(a, DeleteDialogFragment.class).getView().findViewById(R.id.btn_delete);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        settle(1500);
    }

    /** The screen's map, as the map SDK hands it over. */
    protected static GoogleMap map(Activity a) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        waitFor(() -> map[0] != null);
        return map[0];
    }

    /** The app started with a signed-in user: the booking screen. */
    protected static Activity booking() {
        return next(start(LaunchActivity.class, new Intent(Intent.ACTION_MAIN)));
    }

    /** My trips opened from the booking screen's drawer. */
    protected static Activity myTrips(Activity book) {
        settle(1000);
        click(book.findViewById(R.id.view_my_trips));
        Activity a = next(book);
        assertEquals(MyTripsActivity.class, a.getClass());
        return a;
    }
}
