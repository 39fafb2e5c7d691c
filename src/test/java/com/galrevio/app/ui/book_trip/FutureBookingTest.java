/*
 * Drives "book later" from Tivoli to Nyhavn. A past time is refused and a later one is priced.
 * No-booking rules turn the slider thumb to "!" and show their message. A pre-order 27 minutes
 * ahead is refused, while 30 minutes goes through. Each test starts from toNyhavn, and the rule
 * test swaps the global rule list and restores it in finally.
 */
package com.galrevio.app.ui.book_trip;

import com.galrevio.app.R;
import com.galrevio.app.data.model.NoBookingRulesKt;
import com.galrevio.app.ui.book_trip.future_booking.FutureBookingDialogFragment;
import com.galrevio.app.util.DateTimeUtil;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FutureBookingTest extends BookingPathBase {

    private static BookTripActivity toNyhavn() {
        // The device location; the wait below expects the pickup address resolved from it to start
        // with Tivoli.
        BookTripActivity a = startAt(55.6737, 12.5681);
        waitFor(() -> text(a, R.id.text_from_address).startsWith("Tivoli"));
        choose(a, R.id.ll_to_address, "Nyhavn");
        waitFor(() -> a.findViewById(R.id.text_toolbar_title).isShown());
        return a;
    }

    private static Date inMinutes(int minutes) {
        // The long literal keeps minutes times 60000 in long arithmetic; -60 gives an hour ago.
        return new Date(System.currentTimeMillis() + minutes * 60000L);
    }

    @Test
    public void laterTimeIsPricedAndPastTimeRefused() {
        BookTripActivity a = toNyhavn();
        FutureBookingDialogFragment d = bookLater(a, inMinutes(-60));
        // The dialog still showing after its button was pressed is how the past time's refusal
        // appears.
        assertTrue(d.getDialog().isShowing());
        Date time = inMinutes(120);
        ((SingleDateAndTimePicker) d.getView().findViewById(R.id.datetime_picker)).selectDate(time);
        click(d.getView().findViewById(R.id.btn_action));
        // A thumb ending in " kr >" means the new time was accepted and priced.
        waitFor(() -> thumb(a).endsWith(" kr >"));
        assertEquals(DateTimeUtil.getFormat("dd. MMMM HH:mm", time), text(a, R.id.text_booking_time));
    }

    @Test
    public void noBookingRuleRefusesItsPostcodesAtItsTime() {
        BookTripActivity a = toNyhavn();
        // The stand-in server's New Year's Eve rule: no bookings from postcodes 1000-1799.
        Calendar newYear = Calendar.getInstance();
        // Takes the year from the current one plus one, so the time always lies ahead whenever the
        // test runs.
        newYear.set(newYear.get(Calendar.YEAR) + 1, Calendar.JANUARY, 1, 3, 0, 0);
        bookLater(a, newYear.getTime());
        waitFor(() -> dialogs(a).contains("No bookings from central Copenhagen on New Year's Eve."));
        assertEquals("!", thumb(a));
        // With the same time, moving the pickup to another area must bring a price back.
        choose(a, R.id.ll_from_address, "Islands Brygge");
        waitFor(() -> thumb(a).endsWith(" kr >"));
    }

    @Test
    public void ruleThatAlwaysAppliesRefusesEveryPostcode() {
        BookTripActivity a = toNyhavn();
        waitFor(NoBookingRulesKt.INSTANCE::hasRules);
        List<NoBookingRulesKt.Rule> rules = NoBookingRulesKt.INSTANCE.getBookingRules();
        String f = "yyyy-MM-dd'T'HH:mm:ss";
        // Replaces every rule with one that runs from one to three hours ahead and has an empty
        // postcode list; 120 minutes, booked below, falls inside it.
        NoBookingRulesKt.INSTANCE.setBookingRules(List.of(new NoBookingRulesKt.Rule(DateTimeUtil.getFormat(f, inMinutes(60)),
                DateTimeUtil.getFormat(f, inMinutes(180)), true, true, List.of(), Map.of("en", "No bookings tonight."))));
        try {
            bookLater(a, inMinutes(120));
            waitFor(() -> dialogs(a).contains("No bookings tonight."));
            assertEquals("!", thumb(a));
        } finally {
            // Restores the shared rule list so that later tests see the original rules.
            NoBookingRulesKt.INSTANCE.setBookingRules(rules);
        }
    }

    @Test
    public void preOrderNeeds28Minutes() {
        BookTripActivity a = toNyhavn();
        bookLater(a, inMinutes(27));
        waitFor(() -> thumb(a).endsWith(" kr >"));
        slide(a);
        waitFor(() -> dialogs(a).contains(a.getString(R.string.error_update_pickup_time)));
        // No success fragment means the 27-minute pre-order was not placed.
        assertFalse(a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FutureBookingSuccessFragment));
        settle(1000); // the slider slides back
        bookLater(a, inMinutes(30));
        waitFor(() -> thumb(a).endsWith(" kr >"));
        slide(a);
        waitFor(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FutureBookingSuccessFragment));
    }
}
