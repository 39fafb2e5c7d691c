/*
 * Screen that hosts the trips list. It does no work of its own and, when created, adds a
 * MyTripsFragment tagged with that class's simple name.
 */
package com.galrevio.app.ui.my_trips;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galrevio.app.ui.base.ToolbarActivity;

public class MyTripsActivity extends ToolbarActivity {

    @Override
    protected String getScreenName() {
        return "";
    }

    /**
     * Builds an explicit intent for this activity from any Context.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, MyTripsActivity.class);
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        addFragmentToActivity(MyTripsFragment.newInstance(), MyTripsFragment.class.getSimpleName());
    }
}
