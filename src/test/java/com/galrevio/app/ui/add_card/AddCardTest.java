/*
 * Adds a payment card end to end. The cards list opens the add-card screen, and the test plays the
 * browser: it posts the card form found in the web view's page and hands the URL of the resulting
 * page to the web view's client, as if that page had loaded. The first test picks a card type and
 * checks that the list gains the new card. The second leaves the screen before an invalid card is
 * checked, then checks that nothing crashes afterwards.
 */
package com.galrevio.app.ui.add_card;

import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galrevio.app.AppTest;
import com.galrevio.app.R;
import com.galrevio.app.ui.payment.PaymentActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.galrevio.app.ui.payment.PaymentTest.openCards;
import static com.galrevio.app.ui.payment.PaymentTest.title;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AddCardTest extends AppTest {
    @Test
    public void addCardThroughEpayPage() throws IOException {
        signIn();
        ActivityController<PaymentActivity> cards = openCards();
        FragmentActivity add = addCard(cards, "5555555555554444");
        RecyclerView list = cards.get().findViewById(R.id.card_recycler_view);
        // The card type choice appears only after the client has handled the returned page.
        waitFor(() -> add.getSupportFragmentManager().findFragmentByTag("CardTypeFragment") != null);
        add.findViewById(R.id.radio_group_card_type).findViewWithTag("business").performClick();
        add.findViewById(R.id.btn_add_card).performClick();
        waitFor(add::isFinishing);
        // The list screen is paused and resumed before it is expected to show three children, one
        // more than the two it had.
        cards.pause().resume();
        waitFor(() -> list.getChildCount() == 3);
        // The new card's title at position 1 is the business label picked above.
        assertEquals(add.getString(R.string.label_business), title(list, 1));
    }

    @Test
    public void leavingBeforeAnInvalidCardIsChecked() throws IOException {
        signIn();
        FragmentActivity add = addCard(openCards(), "4111111111111112");
        add.onBackPressed();
        // Destroyed at once, while the invalid card may still be checked; the five seconds that
        // follow let any late callback touch the ended screen.
        destroy(add);
        noCrash(() -> settle(5000));
    }

    /** Taps "add card" in the list, and sends the ePay form with the card as a browser does; returns the add card screen. */
    private static FragmentActivity addCard(ActivityController<PaymentActivity> cards, String cardNo) throws IOException {
        RecyclerView list = cards.get().findViewById(R.id.card_recycler_view);
        // Two children before adding; child 1 is the add-card entry that is tapped.
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        FragmentActivity add = (FragmentActivity) next(cards.get());
        WebView web = (WebView) add.getSupportFragmentManager().findFragmentByTag("CreditCardFragment").getView();
        // The HTML the fragment loaded into the web view holds the form to post.
        String accept = submitCardForm(shadowOf(web).getLastLoadDataWithBaseURL().data, cardNo);
        // Tells the client that the page the form led to has loaded, as the web view would on
        // being sent there.
        web.getWebViewClient().onLoadResource(web, accept);
        return add;
    }

    /** The browser's part: posts the card form to its target and returns the page it is sent on to. */
    private static String submitCardForm(String html, String cardNo) throws IOException {
        StringBuilder form = new StringBuilder("cardno=" + cardNo + "&expmonth=12&expyear=30&cvc=123");
        // Appends every hidden input's name and URL-encoded value after the fixed card, expiry and
        // CVC fields.
        Matcher m = Pattern.compile("type=\"hidden\" name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(html);
        while (m.find()) form.append('&').append(m.group(1)).append('=').append(URLEncoder.encode(m.group(2), "UTF-8"));
        Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(html);
        // The page must have an action attribute; without a match, group(1) throws
        // IllegalStateException.
        action.find();
        HttpURLConnection c = (HttpURLConnection) new URL(action.group(1)).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        // After any redirect HttpURLConnection followed, getURL is the final page address, and
        // that is what the client is given.
        return c.getURL().toString();
    }
}
