/*
 * Books trips opened by a deep link with a pickup and a destination. An immediate booking opens
 * the trip monitor for the stored order. A pre-order that is too soon is refused, while a later
 * one shows a success page and resets the booking screen. A destination at the airport shows a
 * campaign tooltip. Each test signs in through user() and waits for a price before sliding.
 */
package com.galrevio.app.ui.book_trip;

import android.app.Activity;

import com.galrevio.app.R;
import com.galrevio.app.GalreVioApplication;
import com.galrevio.app.ui.monitor_trip.MonitorTripActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BookTest extends BookingBase {

    @Test
    public void bookNowOpensMonitorTrip() {
        user();
        BookTripActivity a = launch(link(NORREBRO, NYHAVN));
        priced(a);
        slide(a);
        Activity monitor = next(a);
        // The app stores the new order's id in preferences, and the monitor must receive that same
        // id.
        String orderId = GalreVioApplication.get(a).getComponent().preferencesHelper().getString("orderId");
        assertTrue(monitor instanceof MonitorTripActivity);
        assertEquals(orderId, monitor.getIntent().getStringExtra(MonitorTripActivity.PARAM_ORDER_ID));
        assertEquals("active", SERVER.orderStatus(Integer.parseInt(orderId)));
        // The backend's copy of the order carries the geocoded street numbers.
        String order = "\"FrogneOrderId\":\"" + orderId + "\"";
        // The test waits for a CreateOrder body carrying this order's id rather than checking at
        // once, then reads that body.
        waitFor(() -> SERVER.received("CreateOrder").stream().anyMatch(b -> b.contains(order)));
        String sent = SERVER.received("CreateOrder").stream().filter(b -> b.contains(order)).findFirst().get();
        assertTrue(sent, sent.contains("\"PickupHouseNo\":\"45\"") && sent.contains("\"DestHouseNo\":\"17\""));
    }

    /** Sooner than 28 minutes ahead is refused at the slide; a later pre-order is booked and the screen resets. */
    @Test
    public void preOrderShowsSuccessAndResets() {
        user();
        BookTripActivity a = launch(link(NORREBRO, NYHAVN));
        priced(a);
        // 27 minutes ahead is one minute under the 28-minute limit, so the slide below must be
        // refused.
        a.onDateSelected(new Date(System.currentTimeMillis() + 27 * 60000));
        priced(a);
        slide(a);
        waitFor(() -> dialogTexts(a).contains(a.getString(R.string.error_update_pickup_time)));
        // Nothing was booked: the upcoming list is empty.
        assertTrue(api("Order/Upcoming", "").contains("\"result\":[]"));

        Date time = new Date(System.currentTimeMillis() + 60 * 60000);
        a.onDateSelected(time);
        priced(a);
        slide(a);
        // 60 minutes ahead is past the limit, so this slide books; the upcoming icon shows once
        // the success page is up.
        waitFor(() -> a.findViewById(R.id.image_upcoming_order).isShown());
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FutureBookingSuccessFragment);
        assertEquals(a.getString(R.string.label_where_are_you_going), text(a, R.id.text_to_address));
        assertFalse(a.findViewById(R.id.linear_booking_details).isShown());
        String upcoming = api("Order/Upcoming", "");
        // The pickup time is compared to the second in local time, since the pattern carries no
        // zone.
        assertTrue(upcoming, upcoming.contains("\"pickupTime\":\"" + new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(time) + "\""));
    }

    @Test
    public void campaignForTheAirport() {
        user();
        BookTripActivity a = launch(link(NORREBRO, AIRPORT));
        waitFor(() -> a.findViewById(R.id.ic_toolbar_campaign).isShown());
        tap(a.findViewById(R.id.ic_toolbar_campaign));
        waitFor(() -> texts(a.findViewById(R.id.layout_tooltip)).contains("20% off trips to Copenhagen Airport"));
    }
}
