/*
 * Hosts the SMS code screen. getStartIntent packs the validation type, phone number, password and
 * access token as extras, and onCreateActivity copies them into a new SmsValidationFragment using
 * the same keys the fragment reads from its arguments. The toolbar back arrow and the system back
 * button both go through onBackPressed, which also hides the keyboard.
 */
package com.galrevio.app.ui.signup.validation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galrevio.app.R;
import com.galrevio.app.ui.base.ToolbarActivity;
import com.galrevio.app.util.ViewUtil;

public class SmsValidationActivity extends ToolbarActivity {

    @Override
    protected String getScreenName() {
        return "";
    }

    public static Intent getStartIntent(Context context, int validationType, String phoneNo,
                                        String password, String accessToken) {
        Intent intent = new Intent(context, SmsValidationActivity.class);
        intent.putExtra(SmsValidationFragment.PARAM_VALIDATION_TYPE, validationType);
        intent.putExtra(SmsValidationFragment.PARAM_PHONE_NO, phoneNo);
        intent.putExtra(SmsValidationFragment.PARAM_PASSWORD, password);
        intent.putExtra(SmsValidationFragment.PARAM_ACCESS_TOKEN, accessToken);
        return intent;
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        // A missing type extra reads as 0, which matches none of the three type constants, so the
        // fragment's success handling falls through to its final branch and posts a PIN event.
        super.addFragmentToActivity(SmsValidationFragment.newInstance(
                getIntent().getIntExtra(SmsValidationFragment.PARAM_VALIDATION_TYPE, 0),
                getIntent().getStringExtra(SmsValidationFragment.PARAM_PHONE_NO),
                getIntent().getStringExtra(SmsValidationFragment.PARAM_PASSWORD),
                getIntent().getStringExtra(SmsValidationFragment.PARAM_ACCESS_TOKEN)));

        setToolbarLabel(getString(R.string.label_sms_validation));
        setToolbarNavigationIcon(R.drawable.ic_arrow_back_24dp);
        setToolbarNavigationIconClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, which may already have popped or finished the
        // screen.
        ViewUtil.hideKeyboardForced(this);
    }
}
