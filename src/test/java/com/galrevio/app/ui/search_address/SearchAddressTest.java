/*
 * Runs the address search from the trip-booking screen under Robolectric. One test types queries
 * and checks the listed matches, the no-results text and that a picked match fills the booking
 * screen's destination. The other cuts the network before picking and checks the error dialog and
 * the progress bar. Both first wait until the pickup text starts with "Tivoli", so the search
 * opens from a filled-in booking screen.
 */
package com.galrevio.app.ui.search_address;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galrevio.app.R;
import com.galrevio.app.ui.book_trip.BookTripActivity;
import com.galrevio.app.ui.book_trip.BookingPathBase;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class SearchAddressTest extends BookingPathBase {

    @Test
    public void typedTextListsAddressesAndTheChoiceReturns() {
        BookTripActivity a = startAt(55.6737, 12.5681);
        waitFor(() -> text(a, R.id.text_from_address).startsWith("Tivoli"));
        Activity s = search(a, R.id.ll_to_address, "lufthavn");
        RecyclerView list = s.findViewById(R.id.recyclerview_addresses);
        List<String> rows = new ArrayList<>();
        // Reads only the rows the RecyclerView has laid out as children, so the expected list must
        // fit on screen at once: four rows for "lufthavn".
        for (int i = 0; i < list.getChildCount(); i++) rows.add(text(list.getChildAt(i), R.id.text_address_description));
        assertEquals(List.of("Copenhagen Airport, Lufthavnsboulevarden 6, 2770 Kastrup",
                "Billund Airport, Passagerterminalen 10, 7190 Billund", "Aalborg Airport, Ny Lufthavnsvej 100, 9400 Nørresundby",
                "CPH Terminal 3, Lufthavnsboulevarden 6, 2770 Kastrup, Danmark"), rows);

        ((EditText) s.findViewById(R.id.edit_enter_address)).setText("qqq");
        // The label echoes the query, so "qqq" must give exactly "No addresses found for qqq".
        waitFor(() -> text(s, R.id.text_search_no_results).equals("No addresses found for qqq"));

        ((EditText) s.findViewById(R.id.edit_enter_address)).setText("Nyhavn");
        // Waits on the list's content rather than a fixed delay; exactly one row, starting with
        // "Nyhavn", must replace the earlier four.
        waitFor(() -> list.getChildCount() == 1 && text(list.getChildAt(0), R.id.text_address_description).startsWith("Nyhavn"));
        click(list.getChildAt(0));
        // The pick is checked on the booking activity a, which shows the search screen hands its
        // choice back.
        waitFor(() -> text(a, R.id.text_to_address).equals("Nyhavn 17, 1051 København K"));
    }

    /** A match picked without a network shows the no-network dialog and no lasting progress bar. */
    @Test
    public void offlinePickStopsTheProgressBar() {
        BookTripActivity a = startAt(55.6737, 12.5681);
        waitFor(() -> text(a, R.id.text_from_address).startsWith("Tivoli"));
        Activity s = search(a, R.id.ll_to_address, "Nyhavn");
        // The active network is set to null only after the results are listed, so only the pick
        // itself meets the missing connection.
        Shadows.shadowOf((ConnectivityManager) s.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(((RecyclerView) s.findViewById(R.id.recyclerview_addresses)).getChildAt(0));
        // The null checks cover the time before any dialog with a message view exists; the wait
        // ends only on the no-internet text.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().equals(s.getString(R.string.error_no_internet)));
        // Reads the progress bar of the SearchAddressFragment itself; get() throws if no such
        // fragment is attached.
        View screen = ((FragmentActivity) s).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SearchAddressFragment).findFirst().get().requireView();
        assertNotEquals(View.VISIBLE, screen.findViewById(R.id.progress_bar).getVisibility());
    }
}
