/*
 * Registers a second card for the signed-in user and opens the booking screen with a priced trip.
 * It then picks that card from the card dialog and checks that the choice survives a pause and
 * resume and is the default in the profile the API returns.
 */
package com.galrevio.app.ui.book_trip;

import android.app.Instrumentation;

import androidx.recyclerview.widget.RecyclerView;

import com.galrevio.app.R;
import com.galrevio.app.ui.book_trip.choose_credit_card.ChooseCardDialogFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowInstrumentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChooseCardTest extends BookingBase {

    /** The chosen card becomes the default on the server and stays on the booking card after a pause. */
    @Test
    public void chosenCardStaysChosen() {
        user();
        SERVER.recordCard("work-card", "5500000000000004");
        api("PaymentType/Add", "ccticket=work-card&profile=creditcard&name=Work");
        BookTripActivity a = launch(link(NORREBRO, NYHAVN));
        priced(a);
        assertEquals("private", text(a, R.id.text_card_type));
        tap(a.findViewById(R.id.linear_choose_card));
        // A one-element array lets the lambda below hand out the list it finds, since a lambda can
        // only capture effectively final locals.
        RecyclerView[] cards = new RecyclerView[1];
        // Waits until the dialog has a view and its list shows two rows; the second row, tapped
        // next, should then be the Work card.
        waitFor(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ChooseCardDialogFragment
                && f.getView() != null && (cards[0] = f.getView().findViewById(R.id.recycler_view_cards)).getChildCount() == 2));
        tap(cards[0].getChildAt(1));
        waitFor(() -> text(a, R.id.text_card_type).equals("Work"));
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        instrumentation.callActivityOnPause(a);
        instrumentation.callActivityOnResume(a);
        assertEquals("Work", text(a, R.id.text_card_type));
        // (?s) lets .* cross line breaks, and [^}]* keeps the name and the default flag inside one
        // JSON object.
        assertTrue(api("UserProfile/Get", "").matches("(?s).*\"name\":\"Work\"[^}]*\"default\":true.*"));
    }
}
