package com.galrevio.app.ui.edit_card;

import android.os.Bundle;

import com.galrevio.app.R;
import com.galrevio.app.ui.base.ToolbarActivity;

/**
 * Screen that hosts EditCardFragment under the toolbar. PaymentFragment opens it with the card
 * and the isDelete flag as extras, which are handed on to the fragment.
 */
public class EditCardActivity extends ToolbarActivity {

    @Override
    protected String getScreenName() {
        // Left empty. The hosted fragment reports its own screen name.
        return "";
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setToolbarLabel(getString(R.string.label_betaling_head));
        setToolbarNavigationIcon(R.drawable.ic_close_24dp);
        addFragmentToActivity(EditCardFragment.newInstance(getIntent().getExtras()),
                EditCardFragment.class.getSimpleName());
    }
}
