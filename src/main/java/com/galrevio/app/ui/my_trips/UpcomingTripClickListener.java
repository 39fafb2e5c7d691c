package com.galrevio.app.ui.my_trips;

import android.view.View;

/**
 * Handle Trip click UI
 */
public interface UpcomingTripClickListener {

    /**
     * User wants to cancel trip
     * @param view clicked view
     * @param position position in the list of the selected trip
     */
    void cancelTrip(View view, int position);

    /**
     * User wants to edit trip
     * @param view clicked view
     * @param position position in the list of the selected trip
     */
    void editTrip(View view, int position);
}
