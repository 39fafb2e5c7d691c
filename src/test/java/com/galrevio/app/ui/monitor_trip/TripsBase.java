package com.galrevio.app.ui.monitor_trip;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galrevio.app.AppTest;
import com.galrevio.app.data.local.PreferencesHelper;
import com.galrevio.app.data.model.frogne.AccessToken;
import com.galrevio.app.ui.LaunchActivity;
import com.galrevio.app.ui.custom.DebouncedOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Base of the trip tests: orders made on the stand-in server as the app's booking would. */
public abstract class TripsBase extends AppTest {

    @Before
    public void signedIn() throws ReflectiveOperationException {
        // One app per test here, one per process on a phone: the static preferences must be this app's.
        Field legacy = PreferencesHelper.class.getDeclaredField("mPrefHelperLegacy");
        legacy.setAccessible(true);
        legacy.set(null, null);
        signIn();
    }

    @After
    public void normalSteps() {
        SERVER.setStepMillis(2000);
    }

    /** Books Tivoli -> Nyhavn for the signed-in user (later: a pre-order at that time), returns its id. */
    protected static int order(String later) {
        String form = "fromcoordlat=55.6737&fromcoordlon=12.5681&fromstreet=Vesterbrogade&fromhouseno=3&fromzipcode=1630"
                + "&tocoordlat=55.6797&tocoordlon=12.5901&tostreet=Nyhavn&tohouseno=17&tozipcode=1051"
                + (later == null ? "&timetype=now" : "&timetype=time&time=" + later);
        return Integer.parseInt(post("api/v1/Order/Create", form).replaceAll("\\D", ""));
    }

    /** An order taken through its statuses to the given one. */
    protected static int order(String later, String status) {
        int id = order(later);
        SERVER.setOrderStatus(id, status);
        return id;
    }

    /** A tap as a user makes it: apart from the last one by more than the app's debounce time. */
    protected static void click(View v) {
        DebouncedOnClickListener.debounce();
        settle(600);
        v.performClick();
    }

    protected static String post(String path, String form) {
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
        Activity a = next(start(LaunchActivity.class, new Intent(Intent.ACTION_MAIN)));
        assertEquals(MonitorTripActivity.class, a.getClass());
        return a;
    }

    protected static <T extends Fragment> T dialog(Activity a, Class<T> type) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }
}
