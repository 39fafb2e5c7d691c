package com.galrevio.app.ui;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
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

import java.time.Duration;

import static org.junit.Assert.assertEquals;

/** The account jobs' common part: a clean device in Denmark, and a user's taps, typing and dialogs. */
public abstract class AccountBase extends AppTest {
    protected final Context mContext = RuntimeEnvironment.getApplication();
    protected PreferencesHelper mPrefs;

    @Before
    public void device() {
        mPrefs = PreferencesHelper.getInstance(mContext);
        // Location was granted before: BookTrip asks for it otherwise, a screen of the host's.
        Shadows.shadowOf((Application) mContext).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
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

    /** The last fragment of the type the activity shows, once it shows one. */
    protected static <T extends Fragment> T shown(FragmentActivity a, Class<T> type) {
        Object[] f = new Object[1];
        waitFor(() -> {
            a.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).forEach(x -> f[0] = x);
            return f[0] != null && ((Fragment) f[0]).getView() != null;
        });
        return type.cast(f[0]);
    }

    /** Waits for the error dialog with this message; fails showing what is on screen instead. */
    protected void expectError(int message) {
        String text = mContext.getString(message);
        try {
            waitFor(() -> text.equals(error()));
        } catch (AssertionError e) {
            assertEquals(text, error());
        }
    }

    /** The message of the last error dialog on screen, or null. */
    protected static String error() {
        String text = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = d.findViewById(R.id.text_dialog_content);
            if (d.isShowing() && t != null) text = t.getText().toString();
        }
        return text;
    }
}
