/*
 * Hosts the favourite-addresses screen inside the toolbar activity base by adding a single
 * FavouriteAddressesFragment.
 */
package com.galrevio.app.ui.favourite_addresses;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galrevio.app.ui.base.ToolbarActivity;

public class FavouriteAddressesActivity extends ToolbarActivity {

    /**
     * Explicit intent for launching this screen from any context.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, FavouriteAddressesActivity.class);
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        // The fragment is tagged with its class's simple name, so it can be found later by that
        // tag.
        addFragmentToActivity(new FavouriteAddressesFragment(), FavouriteAddressesFragment.class.getSimpleName());
    }

    @Override
    protected String getScreenName() {
        return "";
    }
}
