/*
 * Books a trip to AIRPORT, marks it completed on the server and rates it four stars, then opens it
 * from My Trips. The receipt screen must list four price lines by name, show a total equal to the
 * trip price and three map items. Its send-receipt button must end up disabled after a press.
 */
package com.galrevio.app.ui.trip_detail;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrevio.app.R;
import com.galrevio.app.ui.monitor_trip.TripsBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class TripDetailTest extends TripsBase {
    @Test
    public void receiptFromMyTripsAndResend() {
        int id = book(AIRPORT, null);
        SERVER.setOrderStatus(id, "completed");
        post("api/v1/Driver/Rate", "orderId=" + id + "&stars=4");
        Activity trips = myTrips(booking());
        RecyclerView list = trips.findViewById(R.id.recycler_view);
        // Waits until adapter position 1 is bound, since the list fills only after the trips load;
        // that row is the one opened.
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        click(list.findViewHolderForAdapterPosition(1).itemView);
        Activity a = next(trips);
        assertEquals(TripDetailActivity.class, a.getClass());
        TextView price = a.findViewById(R.id.text_trip_price);
        waitFor(() -> price.length() > 0);
        ViewGroup lines = a.findViewById(R.id.linear_price_detail);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < lines.getChildCount(); i++) names.add(((TextView) lines.getChildAt(i).findViewById(R.id.text_price_name)).getText().toString());
        assertEquals("[Start fee, Distance, Time, Discount]", names.toString());
        assertEquals(price.getText(), ((TextView) a.findViewById(R.id.text_total_amount)).getText());
        waitFor(() -> map(a).items.size() == 3);
        click(a.findViewById(R.id.btn_send_receipt));
        // The press is checked only through the button turning disabled.
        waitFor(() -> !a.findViewById(R.id.btn_send_receipt).isEnabled());
    }
}
