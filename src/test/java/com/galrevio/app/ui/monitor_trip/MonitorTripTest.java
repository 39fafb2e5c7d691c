package com.galrevio.app.ui.monitor_trip;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galrevio.app.R;
import com.galrevio.app.data.local.PreferencesHelper;
import com.galrevio.app.ui.book_trip.BookTripActivity;
import com.galrevio.app.ui.common.custom_dialogs.DeleteDialogFragment;
import com.galrevio.app.ui.rate_driver.RateDriverDialogFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MonitorTripTest extends TripsBase {
    @Test
    public void followTripToRating() {
        Activity a = monitor(order(null), 500);
        TextView name = a.findViewById(R.id.text_driver_name), time = a.findViewById(R.id.text_driver_arrival_time);
        waitFor(() -> name.getText().length() > 0);
        assertTrue(((TextView) a.findViewById(R.id.text_vehicle_reg_no)).getText().length() > 0);
        waitFor(() -> time.getText().toString().matches("The driver arrives in \\d+ min.*"));
        click(a.findViewById(R.id.text_message_driver));
        EditText message = a.findViewById(R.id.text_message_text);
        message.setText("By the main door");
        click(a.findViewById(R.id.btn_send_message));
        waitFor(() -> message.length() == 0);
        waitFor(() -> time.getText().toString().matches("Trip time \\d+ min.*"));
        waitFor(() -> dialog(a, RateDriverDialogFragment.class) != null);
    }

    @Test
    public void cancelWithHold() {
        int id = order(null);
        Activity a = monitor(id, 2000);
        click(a.findViewById(R.id.text_cancel_trip));
        settle(500);
        View hold = dialog(a, DeleteDialogFragment.class).getView().findViewById(R.id.btn_delete);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(BookTripActivity.class, next(a).getClass());
        assertEquals("cancelled", SERVER.orderStatus(id));
        assertEquals("", PreferencesHelper.getInstance(a).getString("orderId"));
    }
}
