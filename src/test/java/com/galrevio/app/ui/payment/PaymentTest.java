/*
 * Tests that the cards screen's checkbox sets the default card. It also holds helpers: opening
 * PaymentActivity from the booking screen's drawer, reading a card row's checkbox and title, and
 * adding a card through the add-card call. The test adds a card, waits for row 0 to be checked,
 * then ticks row 1. It expects the checks to move and the server to get a SetDefaultCard call with
 * the phone number and card name.
 */
package com.galrevio.app.ui.payment;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrevio.app.AppTest;
import com.galrevio.app.R;
import com.galrevio.app.data.local.PreferencesHelper;
import com.galrevio.app.ui.LaunchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PaymentTest extends AppTest {
    @Test
    public void checkboxSetsTheDefaultCard() {
        String phone = signIn();
        addCard("5555555555554444", "business");
        RecyclerView list = openCards().get().findViewById(R.id.card_recycler_view);
        waitFor(() -> list.getChildCount() == 3 && checked(list, 0));
        // Ticks the second row's checkbox directly, not through a debounced click.
        list.getChildAt(1).findViewById(R.id.image_card_check).performClick();
        waitFor(() -> checked(list, 1) && !checked(list, 0));
        // The SetDefaultCard body must hold both the phone number signIn returned and the new
        // card's name.
        assertTrue(SERVER.received("SetDefaultCard").stream().anyMatch(b -> b.contains(phone) && b.contains("business")));
    }

    /** Starts the app, opens the cards screen from the drawer and keeps its controller, to resume it on return. */
    public static ActivityController<PaymentActivity> openCards() {
        // The activity after the launch activity is the booking screen, whose drawer holds the
        // payment entry.
        Activity book = next(start(LaunchActivity.class, new Intent(Intent.ACTION_MAIN)));
        book.findViewById(R.id.view_payment).performClick();
        Intent[] intent = new Intent[1];
        // The assignment inside the condition keeps the intent when it appears; the one-slot array
        // gives the lambda somewhere to write it.
        waitFor(() -> (intent[0] = shadowOf(book).getNextStartedActivity()) != null);
        // The started intent is captured, not followed, and Robolectric's setup() then runs
        // create, start and resume on a new activity built from it.
        return Robolectric.buildActivity(PaymentActivity.class, intent[0]).setup();
    }

    public static boolean checked(RecyclerView list, int row) {
        // getChildAt counts laid-out children, so row is a child index; it matches the adapter
        // position only while the list is at its top.
        return ((CheckBox) list.getChildAt(row).findViewById(R.id.image_card_check)).isChecked();
    }

    public static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.text_card_title)).getText().toString();
    }

    /** Gives the signed-in account one more card, as the ePay page and the add-card call would. */
    public static void addCard(String cardNo, String name) {
        // A random ticket links the card number given to recordCard with the add-card request that
        // follows.
        String ticket = UUID.randomUUID().toString();
        SERVER.recordCard(ticket, cardNo);
        // The path starts with "/" because this post appends it straight to baseUrl, unlike
        // TripsBase.post, which adds the slash.
        assertEquals(200, post("/api/v1/PaymentType/Add", "profile=creditcard&name=" + name + "&ccticket=" + ticket));
    }

    /** Posts a form to the stand-in server with the stored access token; returns the status. */
    public static int post(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER.baseUrl() + path).openConnection();
            // With output enabled, HttpURLConnection sends a POST without the method being set.
            c.setDoOutput(true);
            c.setRequestProperty("Authorization", "Access token=" + PreferencesHelper
                    .getInstance(RuntimeEnvironment.getApplication()).getString("AccessToken"));
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            // The status is returned for error codes too, so callers can assert on it.
            return c.getResponseCode();
        } catch (IOException e) {
            // I/O failures become unchecked, so test code needs no throws clause.
            throw new RuntimeException(e);
        }
    }
}
