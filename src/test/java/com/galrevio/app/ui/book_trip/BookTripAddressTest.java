/*
 * Checks how the booking screen turns the device location and the chosen addresses into a pickup,
 * nearby cars, a route and a travel time. A location with an address, one without a postcode and
 * one outside the served zone each give their own text. A route across the toll bridge shows the
 * toll notice for each new set of addresses but not for a new route over the same ones. A
 * peak-hour route takes longer once the peak-factor sync has stored its update time.
 */
package com.galrevio.app.ui.book_trip;

import com.galrevio.app.R;
import com.galrevio.app.data.SyncService;
import com.galrevio.app.data.local.PreferencesHelper;
import com.galrevio.app.ui.common.custom_dialogs.ErrorDialogFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BookTripAddressTest extends BookingPathBase {

    /**
     * Counts the map markers drawn with the car icon and ignores every other map item.
     */
    private static long cars(BookTripActivity a) {
        return a.getGoogleMap().items.stream()
                .filter(i -> i instanceof Marker && ((Marker) i).icon.resourceId == R.drawable.ic_marker_car).count();
    }

    @Test
    public void pickupFromLocation() {
        BookTripActivity a = startAt(55.6737, 12.5681);
        waitFor(() -> text(a, R.id.text_from_address).equals("Tivoli, Vesterbrogade 3, 1630 København V"));
        setLocation(55.6799, 12.5903);
        click(a.findViewById(R.id.image_my_location));
        waitFor(() -> text(a, R.id.text_from_address).equals("Nyhavn 17, 1051 København K"));
        // Leaving the screen while the map still moves: the map calls nothing back on the ended screen.
        a.getGoogleMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(55.6737, 12.5681), 15));
        // Destroyed while the camera move is still pending; the settle lets any late map callback
        // run against the ended screen.
        destroy(a);
        settle(500);
    }

    @Test
    public void pickupWithoutPostcode() {
        BookTripActivity a = startAt(55.64, 12.77);
        // The pickup text stays as its prompt, and the error title asks for a valid address.
        waitFor(() -> text(a, R.id.text_error_title).equals(a.getString(R.string.error_select_valid_address)));
        assertEquals(a.getString(R.string.label_where_should_we_pick_you), text(a, R.id.text_from_address));
    }

    @Test
    public void nearbyCarsGivePickupTime() {
        BookTripActivity a = startAt(55.6737, 12.5681);
        // Six car markers and a pickup time of 8 minutes for this start location.
        waitFor(() -> cars(a) == 6 && text(a, R.id.text_pickup_within_time).equals("Pickup within 8 min"));
    }

    @Test
    public void noCarOutsideTheZone() {
        BookTripActivity a = startAt(55.61, 13.2);
        waitFor(() -> text(a, R.id.text_pickup_within_time).equals(a.getString(R.string.error_no_vehicle_in_vicinity)));
        assertEquals(0, cars(a));
    }

    /** Waits for the bridge-toll notice and closes it. */
    private static void tollNotice(BookTripActivity a) {
        waitFor(() -> dialogs(a).contains(a.getString(R.string.label_bridge_toll)));
        // Closes the notice with its action button, then waits until no dialog text remains, so
        // the next step starts with no dialog open.
        click(a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ErrorDialogFragment)
                .findFirst().get().getView().findViewById(R.id.btn_action));
        waitFor(() -> dialogs(a).isEmpty());
    }

    @Test
    public void routeWithViaAndBridgeTollOnce() {
        BookTripActivity a = startAt(55.6737, 12.5681);
        waitFor(() -> text(a, R.id.text_from_address).startsWith("Tivoli"));
        choose(a, R.id.ll_to_address, "Malmö");
        // The toolbar shows the direct route's distance and time, and a route line is drawn on the
        // map.
        waitFor(() -> text(a, R.id.text_toolbar_title).equals("28.1 km, 66 min"));
        assertTrue(a.getGoogleMap().items.stream().anyMatch(i -> i instanceof Polyline));
        tollNotice(a);
        // Pickup, via and destination: two legs, and 4 minutes for the stop.
        choose(a, R.id.layout_via_address, "Nyhavn");
        // The via stop adds 0.4 km and 6 minutes (66 to 72), and 4 of those minutes are for the
        // stop.
        waitFor(() -> text(a, R.id.text_toolbar_title).equals("28.5 km, 72 min"));
        tollNotice(a);
        // A new route for the same addresses (here for a later time) gives no second notice.
        bookLater(a, new Date(System.currentTimeMillis() + 7200000));
        // Waits for the new price, so the route for the later time has been handled before
        // checking that no toll notice came.
        waitFor(() -> thumb(a).endsWith(" kr >"));
        assertFalse(dialogs(a).contains(a.getString(R.string.label_bridge_toll)));
    }

    @Test
    public void peakHourRouteIsSlower() {
        BookTripActivity a = startAt(55.6737, 12.5681);
        // The peak-factor sync that the app starts with the process, run as Android runs a started service.
        Robolectric.buildService(SyncService.class).create().startCommand(0, 1);
        // Waits for the sync to store its update time, so the peak factors are in place before any
        // route is priced.
        waitFor(() -> !PreferencesHelper.getInstance(a).getString("PeakFactorUpdateTime").isEmpty());
        waitFor(() -> text(a, R.id.text_from_address).startsWith("Tivoli"));
        choose(a, R.id.ll_to_address, "Hellerupvej");
        Calendar monday = Calendar.getInstance();
        monday.add(Calendar.DATE, 7);
        // Setting the weekday only moves within the week, so adding 7 days first keeps this Monday
        // in the future whatever day today is.
        monday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        monday.set(Calendar.HOUR_OF_DAY, 12);
        bookLater(a, monday.getTime());
        waitFor(() -> thumb(a).endsWith(" kr >"));
        // The travel time at noon, outside the peak range, is the baseline.
        String noon = text(a, R.id.text_toolbar_title);
        // The stand-in server's peak factor: weekdays 07:00-09:00.
        monday.set(Calendar.HOUR_OF_DAY, 8);
        bookLater(a, monday.getTime());
        waitFor(() -> thumb(a).endsWith(" kr >"));
        // The same trip at 08:00, inside the weekday peak range, must take more minutes than at
        // noon.
        assertTrue(minutes(text(a, R.id.text_toolbar_title)) > minutes(noon));
    }

    private static int minutes(String toolbar) {
        // Takes the minutes from a title such as "28.1 km, 66 min", giving 66.
        return Integer.parseInt(toolbar.replaceAll(".*, (\\d+) min", "$1"));
    }
}
