/*
 * Checks the price shown on the booking slider: its breakdown dialog, how picking a booking option
 * changes it and shows an icon, and what a failed price request shows. Each test first gets a trip
 * from a start location to the same destination, booked for now.
 */
package com.galrevio.app.ui.book_trip;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galrevio.app.R;
import com.galrevio.app.ui.book_trip.booking_options.BookingOptionsDialogFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BookTripPriceTest extends BookingPathBase {

    /**
     * Waits until the pickup text is neither empty nor its prompt, so a pickup address is in place
     * before the destination is chosen.
     */
    private static BookTripActivity pricedTrip(double lat, double lng) {
        BookTripActivity a = startAt(lat, lng);
        waitFor(() -> !text(a, R.id.text_from_address).isEmpty() && !text(a, R.id.text_from_address)
                .equals(a.getString(R.string.label_where_should_we_pick_you)));
        choose(a, R.id.ll_to_address, "Nyhavn");
        click(a.findViewById(R.id.linear_booking_immediate));
        return a;
    }

    private static int kr(String price) {
        // Strips every non-digit character: "123 kr >" gives 123.
        return Integer.parseInt(price.replaceAll("\\D", ""));
    }

    @Test
    public void priceAndItsDetails() {
        BookTripActivity a = pricedTrip(55.6737, 12.5681);
        waitFor(() -> thumb(a).endsWith(" kr >"));
        click(a.findViewById(R.id.text_price_details));
        settle(300);
        String detail = dialogs(a);
        // The breakdown shows the same total as the thumb, plus the start, distance, time and card
        // fee lines.
        assertTrue(detail.contains(kr(thumb(a)) + " kr"));
        for (int label : new int[]{R.string.label_price_start, R.string.label_distance_fee, R.string.label_time_fee, R.string.label_credit_card_fee}) {
            assertTrue(detail.contains(a.getString(label)));
        }
    }

    @Test
    public void optionsShowAsIconsAndReprice() {
        BookTripActivity a = pricedTrip(55.6737, 12.5681);
        waitFor(() -> thumb(a).endsWith(" kr >"));
        int before = kr(thumb(a));
        click(a.findViewById(R.id.text_booking_options));
        settle(300);
        Fragment d = a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BookingOptionsDialogFragment).findFirst().get();
        ViewGroup options = d.getView().findViewById(R.id.linear_options);
        for (int i = 0; i < options.getChildCount(); i++) {
            CheckBox box = (CheckBox) options.getChildAt(i);
            // Ticks only the option tagged "SC".
            if (box.getTag().equals("SC")) box.setChecked(true);
        }
        click(d.getView().findViewById(R.id.btn_action));
        // Waits for a price different from the one before, so the old price is not read as the new
        // one.
        waitFor(() -> thumb(a).endsWith(" kr >") && kr(thumb(a)) != before);
        // The option adds 20 kr, with 1 kr allowed either way: a price of 180 before must become
        // 199 to 201.
        assertEquals(before + 20, kr(thumb(a)), 1);
        ViewGroup icons = a.findViewById(R.id.linear_booking_options);
        assertTrue(icons.isShown());
        assertFalse(a.findViewById(R.id.text_booking_options).isShown());
        // The options text gives way to a row of three icons, the third showing the baggage icon
        // text.
        assertEquals(3, icons.getChildCount());
        assertEquals(a.getString(R.string.ic_moove_baggage), ((TextView) icons.getChildAt(2)).getText().toString());
    }

    @Test
    public void priceFailureShowsTheServerError() {
        BookTripActivity a = pricedTrip(55.61, 13.2);
        // From a start outside the served zone, the thumb shows "!", the title shows the
        // no-coverage error, and the details link is disabled.
        waitFor(() -> thumb(a).equals("!"));
        assertEquals(a.getString(R.string.error_dispatch_no_coverage_title), text(a, R.id.text_error_title));
        assertFalse(a.findViewById(R.id.text_price_details).isEnabled());
    }
}
