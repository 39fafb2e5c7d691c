/*
 * Drives the forgot-PIN flow through the UI. The forgot link in the sign-in dialog opens
 * ForgotPasswordDialogFragment, and a phone number is sent from it. The SMS code the server
 * recorded is then typed into SmsValidationActivity, and a new PIN is set and confirmed in
 * ProfilePasswordActivity before signing in with it. A second test checks the dialog's errors for
 * a number that is too short and for a number with no account.
 */
package com.galrevio.app.ui.forgot_password;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.FragmentActivity;

import com.galrevio.app.R;
import com.galrevio.app.ui.AccountBase;
import com.galrevio.app.ui.custom.PinEntryView;
import com.galrevio.app.ui.profile.password.ProfilePasswordActivity;
import com.galrevio.app.ui.signup.validation.SmsValidationActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job "forgot PIN": from the sign-in dialog, the code read from the server, a new PIN, then sign-in with it. */
public class ForgotPinTest extends AccountBase {

    /**
     * Opens the sign-in dialog on the intro activity and taps its forgot-password link; the
     * fragment returned is the one then shown on that same activity.
     */
    private static ForgotPasswordDialogFragment openForgot(FragmentActivity intro) {
        click(openLogin(intro).getView().findViewById(R.id.text_forgot_password));
        return shown(intro, ForgotPasswordDialogFragment.class);
    }

    /**
     * Types the number into the dialog's phone field and taps its action button; callers pass the
     * local number without a country prefix.
     */
    private static void sendNumber(ForgotPasswordDialogFragment f, String number) {
        f.mEtPhoneNumber.setText(number);
        click(f.mBtnAction);
    }

    @Test
    public void newPinBySmsCode() {
        SERVER.addAccount("+4521000011", "1234", "Frida", "Lund", "frida@example.com");
        FragmentActivity intro = launch();
        // The account was added as +4521000011 but the user types 21000011, and the test expects
        // that local number to reach the same account.
        sendNumber(openForgot(intro), "21000011");
        Activity sms = next(intro);
        assertEquals(SmsValidationActivity.class, sms.getClass());
        ((PinEntryView) sms.findViewById(R.id.pev_sms_validation_code)).setText(SERVER.lastCode("+4521000011"));
        Activity pin = next(sms);
        assertEquals(ProfilePasswordActivity.class, pin.getClass());
        ((PinEntryView) pin.findViewById(R.id.pev_enter_pin)).setText("5678");
        PinEntryView confirm = pin.findViewById(R.id.pev_confirm_pin);
        confirm.setText("5678");
        // No button is tapped; the Done action on the confirm field is what the test uses to
        // submit the new PIN.
        confirm.getEditText().onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The PIN screen finishing is taken as the end of the change, before signing in again.
        waitFor(pin::isFinishing);

        // Sign-in with the new PIN 5678 is expected to move on to SmsValidationActivity, as a
        // normal sign-in does.
        send(openLogin(intro), "21000011", "5678");
        assertEquals(SmsValidationActivity.class, next(intro).getClass());
    }

    @Test
    public void invalidOrUnknownNumber() {
        FragmentActivity intro = launch();
        ForgotPasswordDialogFragment f = openForgot(intro);
        // "2100" is too short, so the app's own invalid-number error is expected. "21000012" is
        // well formed, but no account was added in this test, so the not-found error is expected.
        sendNumber(f, "2100");
        expectError(R.string.label_error_invalid_number);
        sendNumber(f, "21000012");
        expectError(R.string.error_account_not_found_message);
        // The progress dialog must be closed after the error, not left showing.
        waitFor(() -> !f.mProgressDialog.isShowing());
    }
}
