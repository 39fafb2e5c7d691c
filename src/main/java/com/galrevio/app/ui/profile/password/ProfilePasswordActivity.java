/*
 * Hosts the PIN screen that sets a new password. getStartIntent packs the forgot-password flag,
 * phone number and code as extras, and onCreateActivity unpacks them into
 * ProfilePasswordFragment.newInstance, then sets the toolbar title and a back arrow that calls
 * onBackPressed.
 */
package com.galrevio.app.ui.profile.password;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galrevio.app.R;
import com.galrevio.app.ui.base.ToolbarActivity;

public class ProfilePasswordActivity extends ToolbarActivity {

    public static Intent getStartIntent(Context context, boolean forgotPassword, String phone, String code) {
        Intent intent = new Intent(context, ProfilePasswordActivity.class);
        intent.putExtra(ProfilePasswordFragment.PARAM_FORGOT_PASSWORD, forgotPassword);
        intent.putExtra(ProfilePasswordFragment.PARAM_PHONE, phone);
        intent.putExtra(ProfilePasswordFragment.PARAM_CODE, code);
        return intent;
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        // The extras are read under the fragment's own PARAM keys, the same keys getStartIntent
        // wrote. A missing flag reads false and missing strings read null.
        addFragmentToActivity(ProfilePasswordFragment.newInstance(getIntent().getBooleanExtra(ProfilePasswordFragment.PARAM_FORGOT_PASSWORD, false),
                getIntent().getStringExtra(ProfilePasswordFragment.PARAM_PHONE),
                getIntent().getStringExtra(ProfilePasswordFragment.PARAM_CODE)));
        setToolbarLabel(getString(R.string.label_choose_password));
        setToolbarNavigationIcon(R.drawable.ic_arrow_back_24dp);
        setToolbarNavigationIconClickListener(view -> onBackPressed());
    }

    @Override
    protected String getScreenName() {
        return "";
    }

    /**
     * Applies the same label, icon and back action as onCreateActivity, so the two must be kept in
     * step when either changes.
     */
    @Override
    public void setToolbar() {
        setToolbarLabel(getString(R.string.label_choose_password));
        setToolbarNavigationIcon(R.drawable.ic_arrow_back_24dp);
        setToolbarNavigationIconClickListener(view -> onBackPressed());
    }
}
