package com.galrevio.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galrevio.app.AppTest;
import com.galrevio.app.R;
import com.galrevio.app.data.local.PreferencesHelper;
import com.galrevio.app.ui.signin.SignInDialogFragment;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

/** The account jobs' common part: a clean device in Denmark, and a user's taps, typing and dialogs. */
public abstract class AccountBase extends AppTest {
    protected final Context mContext = RuntimeEnvironment.getApplication();
    protected PreferencesHelper mPrefs;

    @Before
    public void cleanDevice() throws ReflectiveOperationException {
        // The static preferences helper would still hold the previous test's application: a token
        // the app stores through its injected helper would then not reach its requests.
        Field legacy = PreferencesHelper.class.getDeclaredField("mPrefHelperLegacy");
        legacy.setAccessible(true);
        legacy.set(null, null);
        mPrefs = PreferencesHelper.getInstance(mContext);
        Shadows.shadowOf((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("dk");
    }

    protected static FragmentActivity launch() {
        return (FragmentActivity) next(start(LaunchActivity.class, new Intent(Intent.ACTION_MAIN)));
    }

    /** Taps "login" on the intro; returns the sign-in dialog. */
    protected static Fragment openLogin(FragmentActivity intro) {
        click(intro.findViewById(R.id.btn_login));
        return shown(intro, SignInDialogFragment.class);
    }

    /** Types the number and PIN into the sign-in dialog and taps "log in". */
    protected static void send(Fragment login, String number, String pin) {
        ((EditText) login.getView().findViewById(R.id.edit_phone_number)).setText(number);
        ((EditText) login.getView().findViewById(R.id.edit_password)).setText(pin);
        click(login.getView().findViewById(R.id.btn_log_in));
    }

    /** A tap as a user makes it: clicks closer than the debounce interval are dropped by the app. */
    protected static void click(View view) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
    }

    /** Types the text into the field and presses the keyboard's Done. */
    protected static void done(View root, int id, String text) {
        EditText field = root.findViewById(id);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** The last fragment of the type the activity shows, once it shows one. */
    protected static <T extends Fragment> T shown(FragmentActivity a, Class<T> type) {
        Object[] f = new Object[1];
        waitFor(() -> {
            a.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).forEach(x -> f[0] = x);
            return f[0] != null && ((Fragment) f[0]).getView() != null;
        });
        return type.cast(f[0]);
    }

    /** The message of the error dialog on screen, or null. */
    protected static String error() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        String text = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = d.findViewById(R.id.text_dialog_content);
            if (d.isShowing() && t != null) text = t.getText().toString();
        }
        return text;
    }

    protected static boolean progressShowing() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.moove_progress_view) != null);
    }

    /** Posts a form as a browser does, without following a redirect; returns the connection. */
    protected static HttpURLConnection post(String url, Map<String, String> form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            body.append(body.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setInstanceFollowRedirects(false);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        c.getResponseCode();
        return c;
    }
}
