/*
 * Follows MonitorTripActivity while the server moves orders through their statuses, with the step
 * time each test gives. Orders are booked or set to a status first. The screen is then opened
 * either through the launch path with the stored order id, or started directly with the id. The
 * tests cover a whole trip up to the rating dialog, cancelling through the hold-to-confirm dialog,
 * an ongoing update with no network, a single error dialog for a cancelled order sent twice, and a
 * message still in flight across a pause and resume.
 */
package com.galrevio.app.ui.monitor_trip;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galrevio.app.R;
import com.galrevio.app.data.local.PreferencesHelper;
import com.galrevio.app.ui.book_trip.BookTripActivity;
import com.galrevio.app.ui.common.custom_dialogs.ErrorDialogFragment;
import com.galrevio.app.ui.rate_driver.RateDriverDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MonitorTripTest extends TripsBase {
    @Test
    public void followTripToRating() {
        // A booking to Nyhavn for now, moved on by the server every 1000 ms, so it passes driver,
        // arrival and trip within the test's waits.
        Activity a = monitor(book(NYHAVN, null), 1000);
        TextView name = a.findViewById(R.id.text_driver_name), time = a.findViewById(R.id.text_driver_arrival_time);
        waitFor(() -> name.getText().length() > 0);
        assertTrue(((TextView) a.findViewById(R.id.text_vehicle_reg_no)).getText().length() > 0);
        // The rating count shows as digits in brackets, for example "(12)".
        assertTrue(((TextView) a.findViewById(R.id.text_rating_count)).getText().toString().matches("\\(\\d+\\)"));
        // The arrival text comes first; the label changes to "Trip time" only later, once the
        // order has moved on.
        waitFor(() -> time.getText().toString().matches("The driver arrives in \\d+ min.*"));
        click(a.findViewById(R.id.text_message_driver));
        EditText message = a.findViewById(R.id.text_message_text);
        message.setText("By the main door");
        click(a.findViewById(R.id.btn_send_message));
        // The emptied message field is taken to mean the message was accepted.
        waitFor(() -> message.length() == 0);
        waitFor(() -> time.getText().toString().matches("Trip time \\d+ min.*"));
        // During the trip the screen's map holds three items.
        assertEquals(3, map(a).items.size());
        // The end of the trip brings up the rating dialog; dialog() also searches the fragments'
        // child managers.
        waitFor(() -> dialog(a, RateDriverDialogFragment.class) != null);
    }

    @Test
    public void cancelWithHold() {
        int id = book(NYHAVN, null);
        // Slow steps: each dispatched update closes the cancel dialog, so it is held before a driver comes.
        Activity a = monitor(id, 5000);
        click(a.findViewById(R.id.text_cancel_trip));
        // Waits for the DeleteDialogFragment and keeps its button pressed until it fires.
        hold(a);
        assertEquals(BookTripActivity.class, next(a).getClass());
        // The cancel reached the server, and the stored orderId was cleared too.
        assertEquals("cancelled", SERVER.orderStatus(id));
        assertEquals("", PreferencesHelper.getInstance(a).getString("orderId"));
    }

    @Test
    public void ongoingUpdateBeforeTripDetails() {
        int id = order(null, "ongoing");
        // No network as the screen opens: the details are not asked for, while the socket follows the trip.
        Shadows.shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Started directly with the id as a string, not through the launch path that monitor()
        // uses.
        Activity a = start(MonitorTripActivity.class, MonitorTripActivity.getStartIntent(RuntimeEnvironment.getApplication(), String.valueOf(id)));
        TextView time = a.findViewById(R.id.text_driver_arrival_time);
        // This wait passes only once an update turns the label into the trip time.
        waitFor(() -> time.getText().toString().startsWith("Trip time"));
    }

    @Test
    public void cancelledByDispatchShowsOneDialog() {
        Activity a = monitor(order(null, "cancelled"), 300);
        // A cancelled order shows ErrorDialogFragment, and the 300 ms steps send it again and
        // again.
        waitFor(() -> dialog(a, ErrorDialogFragment.class) != null);
        // The server sends the order again on its next step.
        settle(5000);
        // After 5000 ms of repeated updates there must still be exactly one error dialog, not one
        // per update.
        assertEquals(1, ((FragmentActivity) a).getSupportFragmentManager().getFragments().stream().filter(ErrorDialogFragment.class::isInstance).count());
    }

    @Test
    public void messageOnItsWayWhenTheUserComesBack() {
        int id = order(null, "dispatched");
        // The controller is kept so the test can drive the activity's lifecycle by hand.
        ActivityController<MonitorTripActivity> c = Robolectric.buildActivity(MonitorTripActivity.class,
                MonitorTripActivity.getStartIntent(RuntimeEnvironment.getApplication(), String.valueOf(id))).setup();
        Activity a = c.get();
        // The message button is usable only once the dispatched order has been loaded.
        waitFor(() -> a.findViewById(R.id.text_message_driver).isEnabled());
        click(a.findViewById(R.id.text_message_driver));
        EditText message = a.findViewById(R.id.text_message_text);
        message.setText("By the main door");
        // A slow server: the message is still on its way as the user leaves the app and comes back.
        synchronized (SERVER) {
            // The lock on SERVER is held across the tap and the whole pause, stop, restart and
            // resume cycle, so both happen before it is released.
            click(a.findViewById(R.id.btn_send_message));
            c.pause().stop().restart().resume();
        }
        // After the return, the field still empties, so the reply reached the resumed screen.
        waitFor(() -> message.length() == 0);
        // The test destroys the controller's activity itself, since it built it.
        c.pause().stop().destroy();
    }
}
