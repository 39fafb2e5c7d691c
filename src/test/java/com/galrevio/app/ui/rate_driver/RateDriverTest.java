/*
 * Rates a completed trip in RateDriverDialogFragment on the monitor screen. The first test checks
 * when the submit button is enabled. It then expects the receipt with the rate-app dialog, and a
 * refusal from the server for a second rating. The second test rates an order that is already
 * rated and still expects the receipt.
 */
package com.galrevio.app.ui.rate_driver;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RatingBar;

import com.galrevio.app.R;
import com.galrevio.app.ui.common.custom_dialogs.RateAppDialog;
import com.galrevio.app.ui.monitor_trip.TripsBase;
import com.galrevio.app.ui.trip_detail.TripDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RateDriverTest extends TripsBase {
    @Test
    public void rateFiveStarsThenReceipt() {
        int id = order(null, "completed");
        Activity a = monitor(id, 300);
        View v = rating(a);
        View submit = v.findViewById(R.id.btn_rate_trip), options = v.findViewById(R.id.check_driving);
        RatingBar stars = v.findViewById(R.id.rating_bar_trip_rating);
        // Submit stays disabled with no stars given.
        assertFalse(submit.isEnabled());
        // At 2 stars the options appear, and submit is enabled only while an option is ticked.
        // Unticking it or going back to 0 stars disables submit again.
        stars.setRating(2);
        settle(100);
        assertTrue(options.isShown());
        assertFalse(submit.isEnabled());
        ((CheckBox) options).setChecked(true);
        assertTrue(submit.isEnabled());
        ((CheckBox) options).setChecked(false);
        assertFalse(submit.isEnabled());
        stars.setRating(0);
        assertFalse(submit.isEnabled());
        // At 5 stars the options are hidden, and submit goes on to the receipt screen.
        stars.setRating(5);
        settle(100);
        assertFalse(options.isShown());
        click(submit);
        Activity receipt = next(a);
        assertEquals(TripDetailActivity.class, receipt.getClass());
        waitFor(() -> dialog(receipt, RateAppDialog.class) != null);
        // A direct rate call for the same order afterwards must get a body saying AlreadyRated.
        assertTrue(post("api/v1/Driver/Rate", "orderId=" + id + "&stars=4").contains("AlreadyRated"));
    }

    @Test
    public void repeatRatingCountsAsDone() {
        int id = order(null, "completed");
        // The order is rated through the server before the screen opens, so the app's own submit
        // meets an order that is already rated.
        post("api/v1/Driver/Rate", "orderId=" + id + "&stars=1");
        Activity a = monitor(id, 300);
        View v = rating(a);
        ((RatingBar) v.findViewById(R.id.rating_bar_trip_rating)).setRating(1);
        ((CheckBox) v.findViewById(R.id.check_cleanliness)).setChecked(true);
        click(v.findViewById(R.id.btn_rate_trip));
        assertEquals(TripDetailActivity.class, next(a).getClass());
    }

    /**
     * Waits for the rating dialog, lets 300 ms pass, then returns its view.
     */
    private static View rating(Activity a) {
        waitFor(() -> dialog(a, RateDriverDialogFragment.class) != null);
        settle(300);
        return dialog(a, RateDriverDialogFragment.class).getView();
    }
}
