/*
 * Signs in and opens the profile screen from the booking screen. The tests edit the name, email
 * and phone (the phone with an SMS code), change the PIN, refuse a bad email and a mismatched PIN,
 * and delete the account, with results checked through the API's profile and login calls.
 * openProfile has to run first in each test because it sets mPhone and mBook. Sub-screens are
 * fragments on the profile activity, and top reaches the newest one.
 */
package com.galrevio.app.ui.edit_profile;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galrevio.app.AppTest;
import com.galrevio.app.R;
import com.galrevio.app.ui.LaunchActivity;
import com.galrevio.app.ui.common.custom_dialogs.DeleteDialogFragment;
import com.galrevio.app.ui.custom.PinEntryView;
import com.galrevio.app.ui.custom.ProgressButton;
import com.galrevio.app.ui.intro.IntroActivity;
import com.galrevio.app.ui.monitor_trip.TripsBase;
import com.hbb20.PhoneNumberFormatUtil;

import org.junit.Test;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static com.galrevio.app.ui.payment.PaymentTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditProfileTest extends AppTest {
    /**
     * The signed-in number, set by openProfile; login, the test email and the new number are all
     * built from it.
     */
    private String mPhone;
    /**
     * The booking screen the profile was opened from; the delete test waits for it to finish.
     */
    private Activity mBook;

    @Test
    public void editNameEmailAndPhone() {
        FragmentActivity edit = openProfile();
        open(edit, R.id.layout_name);
        done(edit, R.id.edit_enter_name, "Mads Peter Østergaard");
        waitFor(() -> text(edit, R.id.text_name).equals("Mads Peter Østergaard"));
        // The name is split at its first space, with the first word as firstName and the rest as
        // lastName.
        assertTrue(TripsBase.post("api/v1/UserProfile/Get", "").contains("\"firstName\":\"Mads\",\"lastName\":\"Peter Østergaard\""));

        // Builds the email from the phone number without its first three characters, so each run's
        // address follows its own number.
        String email = "anna" + mPhone.substring(3) + "@example.com";
        open(edit, R.id.layout_email);
        done(edit, R.id.edt_signup_enter_email, email);
        waitFor(() -> text(edit, R.id.text_email).equals(email));

        // Puts "+453" in front of the signed-in number from its fifth character on; it is typed
        // without its first three characters.
        String phone = "+453" + mPhone.substring(4);
        open(edit, R.id.layout_phone);
        done(edit, R.id.edit_phone_number, phone.substring(3));
        Activity sms = next(edit);
        ((PinEntryView) sms.findViewById(R.id.pev_sms_validation_code)).setText(SERVER.lastCode(phone));
        waitFor(() -> text(edit, R.id.text_phone).equals(PhoneNumberFormatUtil.formatNumber(edit, phone)));
        // The SMS screen finishes once the code is accepted.
        assertTrue(sms.isFinishing());
    }

    @Test
    public void changePinThenSignInWithIt() {
        FragmentActivity edit = openProfile();
        newPin(edit, "5678", "5678");
        // waitFor repeats the login until the new PIN gets HTTP 200.
        waitFor(() -> login("5678") == 200);
    }

    @Test
    public void refusesInvalidEmailAndMismatchedPin() {
        FragmentActivity edit = openProfile();
        open(edit, R.id.layout_email);
        EditText email = done(edit, R.id.edt_signup_enter_email, "anna@example");
        settle(1000);
        // A refused email turns the field red, and the shown email keeps its old value.
        assertEquals(edit.getColor(R.color.moove_red), email.getCurrentTextColor());
        assertEquals("test@example.com", text(edit, R.id.text_email));
        // Nothing under the empty tag means no error dialog; the mismatched-PIN check below finds
        // its dialog under that same tag.
        assertNull("refused here, not by the server", edit.getSupportFragmentManager().findFragmentByTag(""));
        edit.onBackPressed();

        newPin(edit, "5678", "8765");
        waitFor(() -> edit.getSupportFragmentManager().findFragmentByTag("") != null);
        assertEquals(edit.getString(R.string.label_error_mismatched_pin),
                ((TextView) edit.getSupportFragmentManager().findFragmentByTag("").getView().findViewById(R.id.text_dialog_content)).getText().toString());
        // The old PIN still logs in, so the mismatch changed nothing.
        assertEquals(200, login("1234"));
    }

    @Test
    public void deleteAccountOpensIntro() {
        FragmentActivity edit = openProfile();
        open(edit, R.id.btn_delete_account);
        Fragment profile = edit.getSupportFragmentManager().findFragmentByTag("EditProfileFragment");
        DeleteDialogFragment dialog = (DeleteDialogFragment) profile.getChildFragmentManager().getFragments().get(0);
        View button = ((ProgressButton) dialog.getView().findViewById(R.id.btn_progress)).getFontButton();
        // A hold that the screen takes over (a cancelled gesture) confirms nothing.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        settle(1500);
        assertTrue(dialog.isAdded());
        // A DOWN with no CANCEL keeps the hold going until the PIN screen appears.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        waitFor(() -> top(edit).findViewById(R.id.pev_enter_pin) != null);
        PinEntryView pin = top(edit).findViewById(R.id.pev_enter_pin);
        pin.setText("1234");
        pin.getEditText().onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The booking screen finishing and the intro opening mark the deletion, and the old PIN
        // then gets 400.
        waitFor(mBook::isFinishing);
        assertEquals(IntroActivity.class, next(mBook).getClass());
        assertEquals(400, login("1234"));
    }

    private FragmentActivity openProfile() {
        mPhone = signIn();
        mBook = next(start(LaunchActivity.class, new Intent(Intent.ACTION_MAIN)));
        mBook.findViewById(R.id.image_user).performClick();
        FragmentActivity edit = (FragmentActivity) next(mBook);
        // Drops what the booking screen started besides (permission request, terms).
        while (shadowOf(mBook).getNextStartedActivity() != null) ;
        return edit;
    }

    /** Current PIN, then the new one and its confirmation, on the PIN screen. */
    private void newPin(FragmentActivity edit, String pin, String confirm) {
        open(edit, R.id.layout_password);
        // Captured once, because the old, new and confirm PIN fields are all on this screen.
        View screen = top(edit);
        ((PinEntryView) screen.findViewById(R.id.pev_enter_pin)).setText("1234");
        // The sign-in PIN 1234 must be accepted before the description asks for the new PIN.
        waitFor(() -> text(screen, R.id.text_password_description).equals(edit.getString(R.string.label_signup_enter_pin)));
        ((PinEntryView) screen.findViewById(R.id.pev_enter_pin)).setText(pin);
        PinEntryView second = screen.findViewById(R.id.pev_confirm_pin);
        second.setText(confirm);
        second.getEditText().onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private int login(String pin) {
        // The number is URL-encoded so that its "+" is not read as a space.
        return post("/api/v1/UserProfile/Login", "phoneno=" + URLEncoder.encode(mPhone, StandardCharsets.UTF_8) + "&password=" + pin);
    }

    /** Clicks a row of the profile screen once the last click's debounce time has passed. */
    private static void open(FragmentActivity edit, int row) {
        // The 500 ms wait lets the previous click's debounce pass; the 300 ms after lets the
        // opened screen settle.
        settle(500);
        edit.findViewById(row).performClick();
        settle(300);
    }

    private static EditText done(FragmentActivity edit, int field, String text) {
        EditText e = top(edit).findViewById(field);
        e.setText(text);
        e.onEditorAction(EditorInfo.IME_ACTION_DONE);
        return e;
    }

    private static View top(FragmentActivity a) {
        List<Fragment> fragments = a.getSupportFragmentManager().getFragments();
        // The last fragment in the manager is taken as the one on top.
        return fragments.get(fragments.size() - 1).getView();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
