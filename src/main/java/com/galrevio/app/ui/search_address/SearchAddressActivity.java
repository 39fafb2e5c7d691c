/*
 * Hosts the address search screen. getStartIntent packs the search options into intent extras, and
 * onCreateActivity passes that whole extras bundle unchanged to SearchAddressFragment, so the
 * fragment sees the same key strings used here.
 */
package com.galrevio.app.ui.search_address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galrevio.app.R;
import com.galrevio.app.ui.base.ToolbarActivity;

public class SearchAddressActivity extends ToolbarActivity {

    /**
     * Each parameter is stored under its own fixed key; icon and gravity are plain ints and
     * showToolbar is a boolean.
     */
    public static Intent getStartIntent(Context context, String addressType, int addressIcon, int addressIconGravity,
                                        String hint, String searchValue, boolean showToolbar, String toolbarTitle) {
        Intent intent = new Intent(context, SearchAddressActivity.class);
        intent.putExtra("AddressType", addressType);
        intent.putExtra("AddressIcon", addressIcon);
        intent.putExtra("AddressIconGravity", addressIconGravity);
        intent.putExtra("SearchHint", hint);
        intent.putExtra("SearchValue", searchValue);
        intent.putExtra("ShowToolbar", showToolbar);
        intent.putExtra("ToolbarTitle", toolbarTitle);

        return intent;
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        addFragmentToActivity(SearchAddressFragment.Companion.newInstance(bundle));

        // The toolbar is hidden here whatever ShowToolbar holds, and its back arrow is still set
        // up to call onBackPressed.
        hideToolbar();
        setToolbarNavigationIcon(R.drawable.ic_arrow_back_24dp);
        setToolbarNavigationIconClickListener(view -> onBackPressed());
    }

    @Override
    protected String getScreenName() {
        return "";
    }
}
