/*
 * Signs in against SERVER, where each test first stores an account with a phone number and the
 * password "1234". The main test enters the number and password in the intro's login dialog and
 * types the SMS code the server last issued. It then expects BookTripActivity, a non-empty access
 * token and the profile's first name. The others check that bad input and a wrong code leave no
 * token and start nothing, and that closing the dialog during a failing login does not crash.
 */
package com.galrevio.app.ui.signin;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galrevio.app.R;
import com.galrevio.app.data.model.frogne.UserProfile;
import com.galrevio.app.ui.AccountBase;
import com.galrevio.app.ui.book_trip.BookTripActivity;
import com.galrevio.app.ui.custom.PinEntryView;
import com.galrevio.app.ui.signup.validation.SmsValidationActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job "sign in": the intro's login dialog, the SMS code read from the server, then BookTrip. */
public class SignInTest extends AccountBase {

    @Test
    public void signInWithSmsCode() {
        SERVER.addAccount("+4521000001", "1234", "Signe", "Holm", "signe@example.com");
        FragmentActivity intro = launch();
        // Only the local digits are typed, yet the code is looked up under "+4521000001", so the
        // app must send the number with the +45 prefix.
        send(openLogin(intro), "21000001", "1234");
        SmsValidationActivity sms = (SmsValidationActivity) next(intro);
        ((PinEntryView) sms.findViewById(R.id.pev_sms_validation_code)).setText(SERVER.lastCode("+4521000001"));
        assertEquals(BookTripActivity.class, next(intro).getClass());
        assertFalse(mPrefs.getString("AccessToken").isEmpty());
        assertEquals("Signe", UserProfile.getInstance(mContext).getFirstName());
    }

    @Test
    public void badInputAndWrongSmsCode() {
        SERVER.addAccount("+4521000002", "1234", "Signe", "Holm", "signe2@example.com");
        FragmentActivity intro = launch();
        Fragment d = openLogin(intro);
        // "2100" is too short to pass as a number and an empty password is refused; neither sends
        // an SMS, as the null lastCode confirms.
        send(d, "2100", "1234");
        expectError(R.string.label_error_invalid_number);
        send(d, "21000002", "");
        expectError(R.string.label_error_invalid_password);
        assertNull(SERVER.lastCode("+4521000002"));

        send(d, "21000002", "1234");
        SmsValidationActivity sms = (SmsValidationActivity) next(intro);
        String code = SERVER.lastCode("+4521000002");
        ((PinEntryView) sms.findViewById(R.id.pev_sms_validation_code)).setText(code.equals("0000") ? "1111" : "0000");
        expectError(R.string.error_wrong_code_message);
        // A wrong code keeps the validation screen open, starts nothing further and leaves
        // AccessToken empty.
        assertFalse(sms.isFinishing());
        assertNull(shadowOf(intro).getNextStartedActivity());
        assertEquals("", mPrefs.getString("AccessToken"));
    }

    @Test
    public void closingTheDialogWhileAWrongPinIsChecked() {
        SERVER.addAccount("+4521000003", "1234", "Signe", "Holm", "signe3@example.com");
        FragmentActivity intro = launch();
        Fragment d = openLogin(intro);
        // "9999" does not match the stored "1234", so the dialog is dismissed while a failing
        // login is pending; settle then lets any late reply arrive after the dialog is gone.
        send(d, "21000003", "9999");
        ((DialogFragment) d).dismiss();
        intro.getSupportFragmentManager().executePendingTransactions();
        noCrash(() -> settle(2000));
    }
}
