package com.galrevio.app.ui.book_trip;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galrevio.app.AppTest;
import com.galrevio.app.R;
import com.galrevio.app.data.local.PreferencesHelper;
import com.galrevio.app.ui.LaunchActivity;
import com.galrevio.app.ui.book_trip.future_booking.FutureBookingDialogFragment;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The booking jobs' common part: a signed-in user at a device location, started from the launcher. */
public abstract class BookingPathBase extends AppTest {

    /** Signs in (terms accepted, as BookTrip stores it), allows and sets the location, starts the launcher. */
    protected static BookTripActivity startAt(double lat, double lng) {
        String phone = signIn();
        Application app = RuntimeEnvironment.getApplication();
        PreferencesHelper.getInstance(app).saveString("com.galrevio.app.ui.signup.tos.TOS", phone);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        setLocation(lat, lng);
        BookTripActivity a = (BookTripActivity) open(start(LaunchActivity.class, new Intent(Intent.ACTION_MAIN)));
        waitFor(() -> a.getGoogleMap() != null);
        return a;
    }

    protected static Activity open(Activity from) {
        return next(from);
    }

    protected static void setLocation(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        Shadows.shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /** A tap as a user makes it: the app drops clicks closer than its debounce interval. */
    protected static void click(View view) {
        settle(600);
        view.performClick();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the address search from the field and types the text; returns the search screen once it lists a match. */
    protected static Activity search(Activity from, int field, String typed) {
        click(from.findViewById(field));
        Activity search = open(from);
        ((EditText) search.findViewById(R.id.edit_enter_address)).setText(typed);
        RecyclerView list = search.findViewById(R.id.recyclerview_addresses);
        waitFor(() -> list.getChildCount() > 0 && text(list.getChildAt(0), R.id.text_address_description)
                .toLowerCase().contains(typed.toLowerCase()));
        return search;
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Sets an address through the search screen's first row. */
    protected static void choose(Activity a, int field, String typed) {
        Activity search = search(a, field, typed);
        click(((RecyclerView) search.findViewById(R.id.recyclerview_addresses)).getChildAt(0));
        waitFor(search::isFinishing);
    }

    /** Slides the booking slider's thumb to the end and lets go, as a finger does. */
    protected static void slide(BookTripActivity a) {
        SeekBar bar = a.mJalleDor.getSeekbar();
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, actions[i], i == 0 ? 5 : bar.getWidth(), 5, 0));
        }
    }

    /** What the booking slider's thumb shows: the price, "!" on error, nothing while loading. */
    protected static String thumb(BookTripActivity a) {
        ViewGroup overlay = a.mJalleDor.findViewById(R.id.frame_thumb_overlay);
        for (int i = 0; i < overlay.getChildCount(); i++) {
            View v = overlay.getChildAt(i);
            if (v.getVisibility() == View.VISIBLE && v instanceof TextView) return ((TextView) v).getText().toString();
        }
        return "";
    }

    /** Opens "book later" (from the booking buttons or the booking card), sets the picker to the time and presses its button; returns the dialog. */
    protected static FutureBookingDialogFragment bookLater(BookTripActivity a, Date time) {
        View later = a.findViewById(R.id.linear_booking_future);
        click(later.isShown() ? later : a.findViewById(R.id.linear_selected_booking_type));
        settle(300);
        FutureBookingDialogFragment d = (FutureBookingDialogFragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FutureBookingDialogFragment).findFirst().get();
        ((SingleDateAndTimePicker) d.getView().findViewById(R.id.datetime_picker)).selectDate(time);
        click(d.getView().findViewById(R.id.btn_action));
        settle(300);
        return d;
    }

    /** The texts of the dialogs the activity shows. */
    protected static String dialogs(FragmentActivity a) {
        StringBuilder sb = new StringBuilder();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null && ((DialogFragment) f).getDialog().isShowing()) {
                texts(f.getView(), sb);
            }
        }
        return sb.toString();
    }

    private static void texts(View view, StringBuilder sb) {
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), sb);
        }
    }
}
