package com.galrevio.app.ui.book_trip;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galrevio.app.AppTest;
import com.galrevio.app.R;
import com.galrevio.app.data.local.PreferencesHelper;
import com.galrevio.app.ui.LaunchActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

public abstract class BookTripBase extends AppTest {

    protected static BookTripActivity startAt(double lat, double lng) {
        String phone = signIn();
        Application app = RuntimeEnvironment.getApplication();
        PreferencesHelper.getInstance(app).saveString("com.galrevio.app.ui.signup.tos.TOS", phone);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        setLocation(lat, lng);
        BookTripActivity a = (BookTripActivity) next(start(LaunchActivity.class, new Intent(Intent.ACTION_MAIN)));
        waitFor(() -> a.findViewById(R.id.spinkit_progress).getVisibility() == View.GONE && a.getGoogleMap() != null);
        return a;
    }

    protected static void setLocation(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        Shadows.shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    protected static void click(View view) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static Activity search(Activity a, int field, String query) {
        click(a.findViewById(field));
        Activity s = next(a);
        ((EditText) s.findViewById(R.id.edit_enter_address)).setText(query);
        RecyclerView list = s.findViewById(R.id.recyclerview_addresses);
        waitFor(() -> list.getChildCount() > 0 && ((TextView) list.getChildAt(0).findViewById(R.id.text_address_description))
                .getText().toString().toLowerCase().contains(query.toLowerCase()));
        return s;
    }

    protected static void choose(BookTripActivity a, int field, String query) {
        Activity s = search(a, field, query);
        click(((RecyclerView) s.findViewById(R.id.recyclerview_addresses)).getChildAt(0));
        waitFor(s::isFinishing);
    }

    protected static String dialogs(FragmentActivity a) {
        StringBuilder sb = new StringBuilder();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null && ((DialogFragment) f).getDialog().isShowing()) {
                texts(f.getView(), sb);
            }
        }
        return sb.toString();
    }

    protected static void texts(View view, StringBuilder sb) {
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), sb);
        }
    }
}
