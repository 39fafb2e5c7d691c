/*
 * Picks a destination on the map. From the booking screen the user opens the address picker and
 * switches to its map page, and the test moves the map camera as a drag would. The picker shows
 * the address under the map centre, and confirming it fills the booking screen's destination.
 */
package com.galrevio.app.ui.address_map;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galrevio.app.R;
import com.galrevio.app.ui.book_trip.BookTripActivity;
import com.galrevio.app.ui.book_trip.BookingPathBase;
import com.galrevio.app.ui.custom.TouchableMapFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;

public class AddressMapTest extends BookingPathBase {

    @Test
    public void mapCentreBecomesTheAddress() {
        BookTripActivity a = startAt(55.6737, 12.5681);
        // Waits for the pickup address at the start location, so the destination is chosen from a
        // known state.
        waitFor(() -> text(a, R.id.text_from_address).startsWith("Tivoli"));
        click(a.findViewById(R.id.ll_to_address));
        Activity s = open(a);
        click(s.findViewById(R.id.cardview_select_address_map));
        // The address view exists only once the map page is shown, so null is checked first.
        waitFor(() -> s.findViewById(R.id.text_selected_address) != null
                && text(s, R.id.text_selected_address).equals("Tivoli, Vesterbrogade 3, 1630 København V"));

        // The user drags the map to Nyhavn.
        Fragment page = ((FragmentActivity) s).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AddressMapFragment).findFirst().get();
        ((TouchableMapFragment) page.getChildFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(map -> map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(55.6799, 12.5903), 16)));
        waitFor(() -> text(s, R.id.text_selected_address).equals("Nyhavn 17, 1051 København K"));
        click(s.findViewById(R.id.btn_add_address));
        // The picker closes, and the booking screen's destination shows the address the map last
        // showed.
        waitFor(() -> s.isFinishing() && text(a, R.id.text_to_address).equals("Nyhavn 17, 1051 København K"));
    }
}
