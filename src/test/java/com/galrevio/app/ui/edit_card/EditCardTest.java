/*
 * Adds two cards, then renames the first list row on the edit screen and afterwards deletes it.
 * After each step the card list is reloaded by a pause and resume. Once the row is deleted, the
 * business card must be first and checked.
 */
package com.galrevio.app.ui.edit_card;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galrevio.app.AppTest;
import com.galrevio.app.R;
import com.galrevio.app.ui.payment.PaymentActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static com.galrevio.app.ui.payment.PaymentTest.addCard;
import static com.galrevio.app.ui.payment.PaymentTest.checked;
import static com.galrevio.app.ui.payment.PaymentTest.openCards;
import static com.galrevio.app.ui.payment.PaymentTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class EditCardTest extends AppTest {
    @Test
    public void renameThenDeleteTheDefaultCard() {
        signIn();
        addCard("5555555555554444", "business");
        addCard("5019100000000006", "joint");
        ActivityController<PaymentActivity> cards = openCards();
        RecyclerView list = cards.get().findViewById(R.id.card_recycler_view);
        // Four rows: the two cards added here and two more that were already listed.
        waitFor(() -> list.getChildCount() == 4);

        Activity edit = editRow(cards, list, 0);
        ((EditText) edit.findViewById(R.id.edit_card_name)).setText("Family");
        edit.findViewById(R.id.btn_save).performClick();
        waitFor(edit::isFinishing);
        // The rename shows only after the card screen is paused and resumed.
        cards.pause().resume();
        waitFor(() -> "Family".equals(title(list, 0)));

        edit = editRow(cards, list, 0);
        edit.findViewById(R.id.btn_delete).performClick();
        waitFor(edit::isFinishing);
        cards.pause().resume();
        waitFor(() -> list.getChildCount() == 3);
        assertEquals(cards.get().getString(R.string.label_business), title(list, 0));
        // The card that moves up to the first row must be the one shown as checked.
        assertTrue(checked(list, 0));
    }

    private static Activity editRow(ActivityController<PaymentActivity> cards, RecyclerView list, int row) {
        list.getChildAt(row).performClick();
        Activity edit = next(cards.get());
        // Gives the edit screen time to load the card before its fields are used.
        settle(500);
        return edit;
    }
}
