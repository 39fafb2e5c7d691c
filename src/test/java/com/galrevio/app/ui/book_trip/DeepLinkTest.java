package com.galrevio.app.ui.book_trip;

import android.widget.ImageView;

import com.galrevio.app.R;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.robolectric.Shadows;

import java.text.SimpleDateFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class DeepLinkTest extends BookingBase {

    /** The launcher hands the link (the intent's data) to BookTrip; a time two hours ahead makes it a pre-order. */
    @Test
    public void linkSetsPickupDestinationAndTime() {
        user();
        // The offset's "+" arrives as a space in the query parameter.
        DateTime time = new DateTime(DateTimeZone.forOffsetHours(1)).plusHours(2).withMillisOfSecond(0);
        BookTripActivity a = launch(link(NORREBRO, NYHAVN) + "&time=" + time.toString("yyyy-MM-dd'T'HH:mm:ssZZ"));
        priced(a);
        assertEquals("Nørrebrogade 45, 2200 København N", text(a, R.id.text_from_address));
        assertEquals("Nyhavn 17, 1051 København K", text(a, R.id.text_to_address));
        assertEquals(new SimpleDateFormat("dd. MMMM HH:mm").format(time.toDate()), text(a, R.id.text_booking_time));
        assertEquals(R.drawable.ic_order_later, Shadows.shadowOf(((ImageView) a.findViewById(R.id.image_booking_type_icon))
                .getDrawable()).getCreatedFromResId());
        assertFalse(a.findViewById(R.id.ic_toolbar_campaign).isShown());
    }
}
