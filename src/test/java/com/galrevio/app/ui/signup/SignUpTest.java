/*
 * Walks the sign-up pager from the intro to BookTrip. Pages 0 to 4 take the name, phone, SMS code,
 * e-mail and a PIN entered twice, and page 5 is a WebView holding a payment form. The test plays
 * the browser itself: it scrapes the form's hidden fields from the loaded HTML, posts them with a
 * test card to the form's action, and feeds the redirect's Location to the WebViewClient. After
 * the terms screen it checks the welcome dialog, the stored profile, the terms preference, a login
 * with the new PIN and the requests the server recorded.
 */
package com.galrevio.app.ui.signup;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.galrevio.app.R;
import com.galrevio.app.data.model.frogne.UserProfile;
import com.galrevio.app.ui.AccountBase;
import com.galrevio.app.ui.book_trip.BookTripActivity;
import com.galrevio.app.ui.custom.PinEntryView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job "sign up": the six pages, the terms, the account on the server, then BookTrip with the welcome. */
public class SignUpTest extends AccountBase {

    /**
     * The cast fails unless the create-profile button starts SignUpActivity next.
     */
    private static SignUpActivity open() {
        FragmentActivity intro = launch();
        click(intro.findViewById(R.id.btn_create_profile));
        return (SignUpActivity) next(intro);
    }

    /** The page on screen, once the pager shows the given one. */
    private static View page(SignUpActivity s, int position) {
        ViewPager pager = s.findViewById(R.id.viewPagerSignup);
        // The pager must be on the wanted position with its pages attached before the adapter is
        // asked for that position's fragment; the cast assumes a fragment-backed adapter.
        waitFor(() -> pager.getCurrentItem() == position && pager.getChildCount() > 0);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    private static void phone(SignUpActivity s, String number) {
        // The phone page is index 1, and the number is typed without a country code.
        done(page(s, 1), R.id.edit_phone_number, number);
    }

    @Test
    public void signUpWithCardAndTerms() throws Exception {
        SignUpActivity s = open();
        assertEquals(mContext.getString(R.string.label_signup_enter_name), ((TextView) s.findViewById(R.id.text_toolbar_label)).getText().toString());
        // A three-word name: the profile check at the end expects the first word as first name and
        // the other two as last name.
        done(page(s, 0), R.id.edit_enter_name, "Sara Maria Berg");
        phone(s, "21000021");
        ((PinEntryView) page(s, 2).findViewById(R.id.pev_sms_validation_code)).setText(SERVER.lastCode("+4521000021"));
        done(page(s, 3), R.id.edt_signup_enter_email, "sara@example.com");
        ((PinEntryView) page(s, 4).findViewById(R.id.pev_enter_pin)).setText("2468");
        PinEntryView confirm = page(s, 4).findViewById(R.id.pev_confirm_pin);
        confirm.setText("2468");
        // Done on the confirmation field's own EditText submits the PIN "2468", which the login
        // check later uses as the password.
        confirm.getEditText().onEditorAction(EditorInfo.IME_ACTION_DONE);

        // The browser's part: post the ePay form with a card, and report the page it leads to.
        WebView web = (WebView) page(s, 5);
        // The shadow records what the WebView loaded; the form HTML arrives through
        // loadDataWithBaseURL.
        ShadowWebView browser = shadowOf(web);
        waitFor(() -> browser.getLastLoadDataWithBaseURL() != null);
        String html = browser.getLastLoadDataWithBaseURL().data;
        // The test card number is form-encoded with '+' for spaces; expiry 12/30, CVC 123.
        StringBuilder form = new StringBuilder("cardno=4111+1111+1111+1111&expmonth=12&expyear=30&cvc=123");
        // Copies each name and value pair, UTF-8 form-encoding the value; the pattern needs double
        // quotes and name before value, so fields written otherwise are skipped.
        Matcher hidden = Pattern.compile("name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(html);
        while (hidden.find()) form.append('&').append(hidden.group(1)).append('=').append(URLEncoder.encode(hidden.group(2), "UTF-8"));
        Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(html);
        assertTrue(action.find());
        // The redirect is not followed: its Location header goes straight to onLoadResource, as
        // the browser would report on reaching the result page.
        HttpURLConnection posted = post(action.group(1), form.toString());
        browser.getWebViewClient().onLoadResource(web, posted.getHeaderField("Location"));

        Activity tos = next(s);
        click(tos.findViewById(R.id.checkbox_tos));
        click(tos.findViewById(R.id.btn_confirm));
        // The terms screen's result is handed to the sign-up activity by hand through
        // receiveResult.
        shadowOf(s).receiveResult(tos.getIntent(), shadowOf(tos).getResultCode(), null);
        assertEquals(BookTripActivity.class, next(s).getClass());
        settle(3000);
        // After three seconds of settling nothing more has started, so BookTrip stays the last
        // screen.
        assertNull(shadowOf(s).getNextStartedActivity());

        // The welcome text is formatted with the first name only.
        String welcome = String.format(mContext.getString(R.string.text_welcome_user), "Sara");
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.text_moove_progress) != null
                && welcome.equals(((TextView) d.findViewById(R.id.text_moove_progress)).getText().toString())));
        UserProfile p = UserProfile.getInstance(mContext);
        // The card is stored masked: its first six and last four digits, the rest as X.
        assertEquals("Sara|Maria Berg|sara@example.com|+4521000021|411111XXXXXX1111", String.join("|", p.getFirstName(),
                p.getLastName(), p.getEmail(), p.getPhoneNo(), p.getPaymentTypes().get(0).getCardNo()));
        assertTrue(mPrefs.getString("com.galrevio.app.ui.signup.tos.TOS").contains("+4521000021"));
        assertEquals(200, post(SERVER.baseUrl() + "/api/v1/UserProfile/Login", "phoneNo=%2B4521000021&password=2468").getResponseCode());
        // The card and the profile update reach the server after the screens move on, so the test
        // polls the request bodies it recorded.
        waitFor(() -> SERVER.received("AddNewCard").stream().anyMatch(b -> b.contains("411111XXXXXX1111")));
        waitFor(() -> SERVER.received("SaveUserInformation").stream().anyMatch(b -> b.contains("\"Maria Berg\"")));
    }

    @Test
    public void invalidNameOrNumberStaysOnItsPage() {
        SignUpActivity s = open();
        done(page(s, 0), R.id.edit_enter_name, "Sara");
        // A single word is refused as a name: after half a second the pager is still on page 0.
        settle(500);
        assertEquals(0, ((ViewPager) s.findViewById(R.id.viewPagerSignup)).getCurrentItem());
        done(page(s, 0), R.id.edit_enter_name, "Sara Berg");
        phone(s, "2100");
        settle(1000);
        assertEquals(1, ((ViewPager) s.findViewById(R.id.viewPagerSignup)).getCurrentItem());
        // The four-digit number keeps the pager on page 1 and turns the field's text moove_red.
        assertEquals(mContext.getColor(R.color.moove_red), ((TextView) page(s, 1).findViewById(R.id.edit_phone_number)).getCurrentTextColor());
    }

    /** Types the text into the field and presses the keyboard's Done. */
    private static void done(View root, int id, String text) {
        EditText field = root.findViewById(id);
        field.setText(text);
        // onEditorAction with IME_ACTION_DONE calls the field's editor-action listener as the
        // keyboard's Done key would.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** Posts a form as a browser does, without following a redirect; returns the connection. */
    private static HttpURLConnection post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Redirects must not be followed, so the caller can read the Location header.
        c.setInstanceFollowRedirects(false);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request and waits for the reply, so the returned connection
        // already holds its status and headers.
        c.getResponseCode();
        return c;
    }
}
