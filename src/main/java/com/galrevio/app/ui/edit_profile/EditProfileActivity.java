/*
 * Hosts the edit-profile screen and adds EditProfileFragment when created. On every back press it
 * restores the top-level toolbar title and close icon and hides the keyboard, so returning from a
 * nested field screen resets the toolbar.
 */
package com.galrevio.app.ui.edit_profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galrevio.app.R;
import com.galrevio.app.ui.base.ToolbarActivity;
import com.galrevio.app.util.ViewUtil;

public class EditProfileActivity extends ToolbarActivity {

    public static Intent getStartIntent(Context context) {
        return new Intent(context, EditProfileActivity.class);
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        addFragmentToActivity(EditProfileFragment.newInstance(), EditProfileFragment.class.getSimpleName());

    }

    @Override
    public void onBackPressed() {
        // The toolbar reset runs after super has handled the back press, whatever that did.
        super.onBackPressed();
        setToolbarLabel(getString(R.string.label_edit_profile));
        setToolbarNavigationIcon(R.drawable.ic_close_24dp);
        ViewUtil.hideKeyboard(this);
    }

    @Override
    protected String getScreenName() {
        return "";
    }
}
