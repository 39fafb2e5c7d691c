/*
 * Drives LaunchActivity through each of its outcomes. With no network it shows a dialog and starts
 * nothing, and with no token it opens the intro. A valid token loads the profile and system config
 * into preferences and opens booking. A stored order id opens the trip monitor, and a token the
 * server rejects shows the error text with a Retry button that leads to the intro. The preferences
 * are shared with the app, so the branches of one test run in order, each setting keys such as the
 * token or order id before its launch.
 */
package com.galrevio.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.galrevio.app.AppTest;
import com.galrevio.app.R;
import com.galrevio.app.data.local.PreferencesHelper;
import com.galrevio.app.data.model.frogne.SystemConfig;
import com.galrevio.app.data.model.frogne.UserProfile;
import com.galrevio.app.ui.book_trip.BookTripActivity;
import com.galrevio.app.ui.custom.DebouncedOnClickListener;
import com.galrevio.app.ui.intro.IntroActivity;
import com.galrevio.app.ui.monitor_trip.MonitorTripActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Job "start": LaunchActivity's network check, token check, profile + config load, and its error path. */
public class LaunchTest extends AppTest {
    private final Context mContext = RuntimeEnvironment.getApplication();
    private PreferencesHelper mPrefs;

    @Before
    public void prefs() {
        mPrefs = PreferencesHelper.getInstance(mContext);
    }

    /**
     * Starts LaunchActivity as the launcher does; callers pass the result to next to see which
     * activity it starts.
     */
    private static Activity launch() {
        return start(LaunchActivity.class, new Intent(Intent.ACTION_MAIN));
    }

    @Test
    public void tokenLoadsProfileAndConfigThenOpensBookTrip() {
        // signIn leaves a token in preferences, and the profile stored after launch must carry the
        // phone number it returns.
        String phone = signIn();
        Activity next = next(launch());
        assertEquals(BookTripActivity.class, next.getClass());
        assertEquals(phone, mPrefs.getObject(UserProfile.PREF_USER_PROFILE, UserProfile.class).getPhoneNo());
        assertNotNull(mPrefs.getObject(SystemConfig.PREF_SYSTEM_CONFIG, SystemConfig.class).getAttributes());
    }

    @Test
    public void branches() throws Exception {
        // No network: the dialog, and nothing starts.
        network(NetworkInfo.State.DISCONNECTED);
        Activity offline = launch();
        // The dialog and the started-activity check are read only after settling, so the network
        // check has had time to run.
        settle(1500);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(mContext.getString(R.string.text_no_internet_dialog_description),
                Shadows.shadowOf(dialog).getMessage().toString());
        assertEquals(null, Shadows.shadowOf(offline).getNextStartedActivity());
        // Network back on, so the later launches in this test get past the check.
        network(NetworkInfo.State.CONNECTED);

        // No token: the intro.
        assertEquals(IntroActivity.class, next(launch()).getClass());

        // A stored order: the trip monitor for it.
        signIn();
        // A real order on the server, so the monitor branch gets an id the server knows; it is
        // stored under the key the launch reads.
        String orderId = createOrder(mPrefs.getString("AccessToken"));
        mPrefs.saveString("orderId", orderId);
        Activity monitor = next(launch());
        assertEquals(MonitorTripActivity.class, monitor.getClass());
        assertEquals(orderId, monitor.getIntent().getStringExtra(MonitorTripActivity.PARAM_ORDER_ID));
        // Removed so the next launch does not take the monitor branch again.
        mPrefs.remove("orderId");

        // A token the server does not know: the error text and Retry; the token is dropped, so Retry opens the intro.
        mPrefs.saveString("AccessToken", "unknown");
        Activity failed = launch();
        View retry = failed.findViewById(R.id.btn_retry);
        // Retry only becomes visible once the token check has failed, so the test waits instead of
        // checking at once.
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        TextView error = failed.findViewById(R.id.tv_server_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        retry.performClick();
        // Tapping Retry hides the error text at once, before the next screen is checked.
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(IntroActivity.class, next(failed).getClass());
    }

    private void network(NetworkInfo.State state) {
        // Builds a Wi-Fi network info whose detailed state has the same name as the given state,
        // so one argument sets both the detailed and the plain status.
        Shadows.shadowOf((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name()),
                        ConnectivityManager.TYPE_WIFI, 0, true, state));
    }

    /** What the booking screen's Book does, through the server's API. */
    private static String createOrder(String token) throws Exception {
        // Posts a pickup and a destination as form fields with the same Authorization header
        // format the app uses.
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER.baseUrl() + "/api/v1/Order/Create").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Access token=" + token);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write("fromcoordlat=55.6761&fromcoordlon=12.5683&tocoordlat=55.6295&tocoordlon=12.6490"
                    .getBytes(StandardCharsets.UTF_8));
        }
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Keeps only the digits of the body: a body such as {"orderId":1234} gives "1234". Any
        // other digits in the body would be joined onto the id.
        return body.replaceAll("\\D", "");
    }
}
