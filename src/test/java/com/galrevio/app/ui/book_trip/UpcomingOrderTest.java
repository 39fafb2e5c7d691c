/*
 * Creates a pre-order two hours ahead through the API and opens it for editing from the booking
 * screen's upcoming-order button. One test moves its time and slides, then checks the server's
 * pickupTime. The other holds the delete button and waits for the server to mark the order
 * cancelled.
 */
package com.galrevio.app.ui.book_trip;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.galrevio.app.R;
import com.galrevio.app.ui.common.custom_dialogs.DeleteDialogFragment;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertTrue;

public class UpcomingOrderTest extends BookingBase {
    /**
     * One pattern formats both the time that is sent and the pickupTime that is checked, so the
     * two compare as plain strings.
     */
    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    /** A pre-order from Nørrebro to Nyhavn two hours ahead, as the app's booking sends it; returns its id. */
    private static int preOrder() {
        String body = api("Order/Create", "fromlat=55.6905&fromlon=12.554&fromstreet=Nørrebrogade&fromno=45&fromzipcode=2200"
                + "&fromcity=København N&tolat=55.6799&tolon=12.5903&tostreet=Nyhavn&tono=17&tozipcode=1051&tocity=København K"
                + "&timetype=time&time=" + TIME.format(new Date(System.currentTimeMillis() + 2 * 3600000)));
        // Deleting every non-digit leaves the id, which holds only while the reply contains no
        // other digits.
        return Integer.parseInt(body.replaceAll("\\D", ""));
    }

    /** The upcoming-order button's tooltip, tapped, loads the pre-order for editing. */
    private static BookTripActivity editUpcoming() {
        BookTripActivity a = launch(null);
        waitFor(() -> a.findViewById(R.id.image_upcoming_order).isShown());
        tap(a.findViewById(R.id.image_upcoming_order));
        ((ViewGroup) a.findViewById(R.id.layout_tooltip)).getChildAt(0).performClick();
        waitFor(() -> a.findViewById(R.id.text_changing_preorder).isShown());
        priced(a);
        return a;
    }

    @Test
    public void editUpcomingPreOrder() {
        user();
        int id = preOrder();
        BookTripActivity a = editUpcoming();
        Date time = new Date(System.currentTimeMillis() + 3 * 3600000);
        // Calls the activity's date callback directly instead of going through the picker dialog.
        a.onDateSelected(time);
        priced(a);
        slide(a);
        // The "changing pre-order" label disappearing marks the edit as sent.
        waitFor(() -> !a.findViewById(R.id.text_changing_preorder).isShown());
        String order = api("Order/Get", "orderid=" + id);
        // The message is the whole order, so a failure shows what the server holds.
        assertTrue(order, order.contains("\"pickupTime\":\"" + TIME.format(time) + "\""));
    }

    @Test
    public void cancelUpcomingPreOrder() {
        user();
        int id = preOrder();
        BookTripActivity a = editUpcoming();
        tap(a.findViewById(R.id.image_cancel_booking));
        View[] hold = new View[1];
        waitFor(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DeleteDialogFragment
                && f.getView() != null && (hold[0] = f.getView().findViewById(R.id.btn_delete)) != null));
        // The dialog confirms while its button is held.
        hold[0].dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Only ACTION_DOWN is sent and no UP follows, so the hold is never released before the
        // server reports the cancellation.
        waitFor(() -> "cancelled".equals(SERVER.orderStatus(id)));
        // The calendar icon returns and the upcoming-order button disappears once no pre-order is
        // left.
        waitFor(() -> a.findViewById(R.id.ic_toolbar_calendar).isShown() && !a.findViewById(R.id.image_upcoming_order).isShown());
    }
}
