package com.galrevio.app.ui.monitor_trip;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.galrevio.app.R;
import com.galrevio.app.data.local.PreferencesHelper;
import com.galrevio.app.ui.book_trip.BookTripActivity;
import com.galrevio.app.ui.rate_driver.RateDriverDialogFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MonitorTripTest extends TripsBase {
    @Test
    public void followTripToRating() {
        Activity a = monitor(book(NYHAVN, null), 1000);
        TextView name = a.findViewById(R.id.text_driver_name), time = a.findViewById(R.id.text_driver_arrival_time);
        waitFor(() -> name.getText().length() > 0);
        assertTrue(((TextView) a.findViewById(R.id.text_vehicle_reg_no)).getText().length() > 0);
        assertTrue(((TextView) a.findViewById(R.id.text_rating_count)).getText().toString().matches("\\(\\d+\\)"));
        waitFor(() -> time.getText().toString().matches("The driver arrives in \\d+ min.*"));
        // The presenter keeps one request at a time: the message goes after the directions.
        click(a.findViewById(R.id.text_message_driver));
        EditText message = a.findViewById(R.id.text_message_text);
        message.setText("By the main door");
        click(a.findViewById(R.id.btn_send_message));
        waitFor(() -> message.length() == 0);
        waitFor(() -> time.getText().toString().matches("Trip time \\d+ min.*"));
        assertEquals(3, map(a).items.size());
        waitFor(() -> dialog(a, RateDriverDialogFragment.class) != null);
    }

    @Test
    public void cancelWithHold() {
        int id = book(NYHAVN, null);
        // Slow steps: each dispatched update closes the cancel dialog, so it is held before a driver comes.
        Activity a = monitor(id, 5000);
        click(a.findViewById(R.id.text_cancel_trip));
        hold(a);
        assertEquals(BookTripActivity.class, next(a).getClass());
        assertEquals("cancelled", SERVER.orderStatus(id));
        assertEquals("", PreferencesHelper.getInstance(a).getString("orderId"));
    }
}
