/*
 * Checks MyTripsActivity's list of the user's orders. Rows are grouped under headers for upcoming,
 * ongoing and previous trips, and each row carries its section header's position. One test covers
 * loading more previous trips and cancelling upcoming ones. Another opens an unrated trip, then
 * picks an upcoming one back on the booking screen. Two more bind data directly: arrangeTrips
 * groups trips by status, and a reused view holder given a sparse trip must drop what the earlier
 * trip showed.
 */
package com.galrevio.app.ui.my_trips;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrevio.app.R;
import com.galrevio.app.data.model.frogne.Route;
import com.galrevio.app.data.model.frogne.Trip;
import com.galrevio.app.ui.monitor_trip.TripsBase;
import com.galrevio.app.ui.rate_driver.RateDriverDialogFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.gson.Gson;

import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MyTripsTest extends TripsBase {
    /**
     * Pattern for pre-order times sent to the server: local date and time, with no zone.
     */
    private static final String FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    @Test
    public void sectionsLoadMoreAndCancel() {
        // Two upcoming pre-orders one and two days ahead, one ongoing trip, and 50 completed trips
        // an hour apart counting back from 10:00 on 1 March 2024.
        int first = order(DateTime.now().plusDays(1).toString(FORMAT), "booked");
        int second = order(DateTime.now().plusDays(2).toString(FORMAT), "booked");
        int ongoing = order(null, "ongoing");
        Set<Integer> previous = new HashSet<>();
        for (int i = 0; i < 50; i++) previous.add(order(new DateTime(2024, 3, 1, 10, 0).minusHours(i).toString(FORMAT), "completed"));
        Activity a = myTrips(booking());
        RecyclerView list = a.findViewById(R.id.recycler_view);
        MyTripsAdapter adapter = (MyTripsAdapter) list.getAdapter();
        waitFor(() -> adapter.getItemCount() > 0);
        // Each row reads as a header title or trip id, then "@" and its section's first position.
        // The upcoming header at 0 covers rows 0 to 2, ongoing starts at 3 and previous at 5.
        assertEquals("[Upcoming trips@0, " + first + "@0, " + second + "@0, Ongoing trip@3, " + ongoing + "@3, Previous trips@5]", rows(adapter, 6));
        assertEquals(54, adapter.getItemCount());

        // Cancelling an upcoming trip before loading more keeps the previous trips' page offset.
        cancelRow(a, list);
        // One cancel removes one row, from 54 to 53. The sections move up by one, so ongoing now
        // starts at 2 and previous at 4.
        waitFor(() -> adapter.getItemCount() == 53);
        assertEquals("[Upcoming trips@0, " + second + "@0, Ongoing trip@2, " + ongoing + "@2, Previous trips@4]", rows(adapter, 5));
        list.scrollToPosition(52);
        settle(300);
        // Tapping the last row, at position 52, asks for the next page of previous trips.
        list.findViewHolderForAdapterPosition(52).itemView.performClick();
        // The server's previous trips now start with the cancelled one, so the page repeats the last trip shown.
        waitFor(() -> adapter.getItemCount() == 56);
        list.scrollToPosition(55);
        settle(300);
        assertNotNull(list.findViewHolderForAdapterPosition(55));
        Set<Integer> shown = new HashSet<>();
        // Positions 5 to 55 give 51 entries, and they must equal the 50 previous ids as a set. So
        // exactly one trip appears twice and none is missing.
        for (Trip t : adapter.getTrips().subList(5, 56)) shown.add(t.getId());
        assertEquals(previous, shown);

        cancelRow(a, list);
        // Cancelling the last upcoming trip removes two rows, the trip and its header, from 56 to
        // 54, and ongoing now starts at 0.
        waitFor(() -> adapter.getItemCount() == 54);
        assertEquals("cancelled", SERVER.orderStatus(second));
        assertEquals("[Ongoing trip@0, " + ongoing + "@0, Previous trips@2]", rows(adapter, 3));
    }

    /**
     * Scrolls to the top so row 1, the first upcoming trip under its header, is laid out. It then
     * taps that trip's cancel text and confirms with hold.
     */
    private static void cancelRow(Activity a, RecyclerView list) {
        list.scrollToPosition(0);
        settle(300);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.text_cancel_trip).performClick();
        hold(a);
    }

    @Test
    public void openUnratedThenEditUpcoming() {
        order(DateTime.now().plusDays(1).toString(FORMAT), "booked");
        // The rows become upcoming header 0, upcoming trip 1, previous header 2 and completed trip
        // 3.
        order(null, "completed");
        Activity book = booking();
        Activity a = myTrips(book);
        RecyclerView list = a.findViewById(R.id.recycler_view);
        waitFor(() -> list.findViewHolderForAdapterPosition(3) != null);
        // Tapping the completed trip, not yet rated, opens the rating dialog over the list.
        click(list.findViewHolderForAdapterPosition(3).itemView);
        waitFor(() -> dialog(a, RateDriverDialogFragment.class) != null);
        // Tapping the upcoming trip closes My trips, and the booking screen then shows its
        // destination.
        click(list.findViewHolderForAdapterPosition(1).itemView);
        assertTrue(a.isFinishing());
        TextView to = book.findViewById(R.id.text_to_address);
        waitFor(() -> to.getText().toString().startsWith("Nyhavn 17"));
    }

    @Test
    public void sectionsGroupTripsByStatus() {
        String[] statuses = {"completed", "booked", "ongoing", "cancelled", "active", "dispatched"};
        List<Trip> trips = new ArrayList<>();
        for (int i = 0; i < statuses.length; i++) {
            // Trip i gets pickup day 9 - i, so higher ids have earlier times: id 0 on the 9th down
            // to id 5 on the 4th.
            trips.add(new Gson().fromJson("{id:" + i + ",pickupTime:'2030-01-0" + (9 - i) + "T10:00:00',company:{status:" + statuses[i] + "}}", Trip.class));
        }
        List<String> rows = new ArrayList<>();
        // arrangeTrips is called on a presenter built with null as its second argument, with no
        // screen open.
        for (Trip t : new MyTripsPresenter(RuntimeEnvironment.getApplication(), null).arrangeTrips(trips)) {
            rows.add((t.isHeader() ? t.getHeaderTitle() : t.getId()) + "@" + t.getSectionFirstPosition());
        }
        // Upcoming holds active 4 on the 5th before booked 1 on the 8th, and ongoing holds
        // dispatched 5 on the 4th before 2 on the 7th: earlier pickup first. Previous holds
        // completed 0 on the 9th before cancelled 3 on the 6th: later pickup first.
        assertEquals("[Upcoming trips@0, 4@0, 1@0, Ongoing trip@3, 5@3, 2@3, Previous trips@6, 0@6, 3@6]", rows.toString());
    }

    @Test
    public void reboundRowsShowOnlyTheirTrip() {
        // Renames AIRPORT's "&to" keys to "&via", so the airport becomes a via stop.
        String via = AIRPORT.replace("&to", "&via");
        book(NYHAVN + via, DateTime.now().plusDays(1).toString(FORMAT));
        SERVER.setOrderStatus(book(NYHAVN + via, null), "completed");
        RecyclerView list = myTrips(booking()).findViewById(R.id.recycler_view);
        waitFor(() -> list.findViewHolderForAdapterPosition(3) != null);
        UpcomingTripsVH upcoming = (UpcomingTripsVH) list.findViewHolderForAdapterPosition(1);
        PreviousTripsVH previous = (PreviousTripsVH) list.findViewHolderForAdapterPosition(3);
        GoogleMap[] map = new GoogleMap[1];
        previous.mMapView.getMapAsync(m -> map[0] = m);
        // The previous trip's row map shows three items for the trip with a via stop.
        waitFor(() -> map[0] != null && map[0].items.size() == 3);
        assertEquals(View.VISIBLE, upcoming.mTvAddressVia.getVisibility());

        // Trips with a pickup alone, bound to the rows that showed the trips above.
        String pickup = "pickupTime:'2030-01-01T10:00:00',addresses:{pickup:{street:Vesterbrogade,coord:[55.6737,12.5681]}}";
        // A trip with only a pickup, bound to the row that showed a full trip, must leave no text,
        // visible via or route icon from that trip.
        upcoming.bindItem(new Gson().fromJson("{company:{status:booked}," + pickup + "}", Trip.class));
        assertEquals("[, , , ]", Arrays.asList(upcoming.mTvAddressTo.getText(), upcoming.mTvPrice.getText(),
                upcoming.mTvCardType.getText(), upcoming.mTvCardNumber.getText()).toString());
        assertEquals(View.GONE, upcoming.mTvAddressVia.getVisibility());
        assertEquals(View.GONE, upcoming.mTvLabelVia.getVisibility());
        assertNull(upcoming.mIvRouteIcon.getDrawable());

        Trip routed = new Gson().fromJson("{company:{status:completed}," + pickup + "}", Trip.class);
        // With the route set, the map must hold just a marker and a polyline, replacing the three
        // items from before.
        routed.setRoute(new Route("_p~iF~ps|U_ulLnnqC"));
        previous.bindItem(routed);
        assertEquals("", previous.mTvPrice.getText().toString());
        List<String> items = new ArrayList<>();
        for (Object o : map[0].items) items.add(o.getClass().getSimpleName());
        assertEquals("[Marker, Polyline]", items.toString());
    }

    /**
     * Formats the first n rows the same way as the arrangeTrips test, so expected strings compare
     * directly.
     */
    private static String rows(MyTripsAdapter adapter, int n) {
        List<Object> rows = new ArrayList<>();
        for (Trip t : adapter.getTrips().subList(0, n)) rows.add((t.isHeader() ? t.getHeaderTitle() : t.getId()) + "@" + t.getSectionFirstPosition());
        return rows.toString();
    }
}
