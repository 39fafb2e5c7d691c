package com.galrevio.app.ui.favourite_addresses;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrevio.app.R;
import com.galrevio.app.ui.book_trip.BookTripActivity;
import com.galrevio.app.ui.book_trip.BookingBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowInstrumentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FavouriteAddressesTest extends BookingBase {

    /** The home slot's address line, from the slot list showing. */
    private static String home(Activity f) {
        RecyclerView slots = f.findViewById(R.id.recycler_view);
        return slots == null || slots.getChildCount() == 0 ? "" : ((TextView) slots.getChildAt(0).findViewById(R.id.text_address)).getText().toString();
    }

    /**
     * The drawer's seven slots: home gets an address from the search, then its delete button empties it again. A stored
     * address of a type outside the slots is not listed, so each slot keeps its row.
     */
    @Test
    public void addAndDeleteHomeAddress() {
        user();
        api("Address/Add", "type=other&lat=55.6799&lon=12.5903&street=Nyhavn&houseno=17&zipcode=1051&city=København K");
        BookTripActivity a = launch(null);
        tap(a.findViewById(R.id.image_menu_icon));
        tap(a.findViewById(R.id.view_favourite));
        Activity f = next(a);
        // Android stops the screen underneath, so BookTrip no longer takes the searched address.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(a);
        ShadowInstrumentation.getInstrumentation().callActivityOnStop(a);
        String empty = f.getString(R.string.label_add_home_address);
        waitFor(() -> home(f).equals(empty));
        assertEquals(7, ((RecyclerView) f.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        tap(((RecyclerView) f.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.layout_address));
        waitFor(() -> f.findViewById(R.id.edit_enter_address) != null);
        ((EditText) f.findViewById(R.id.edit_enter_address)).setText("Nyhavn 17");
        RecyclerView found = f.findViewById(R.id.recyclerview_addresses);
        waitFor(() -> found.getChildCount() > 0 && texts(found.getChildAt(0)).contains("Nyhavn"));
        tap(found.getChildAt(0));
        waitFor(() -> home(f).startsWith("Nyhavn 17"));
        assertTrue(api("UserProfile/Get", "").contains("\"type\":\"home\""));

        tap(((RecyclerView) f.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.btn_delete_address));
        waitFor(() -> home(f).equals(empty));
        assertFalse(api("UserProfile/Get", "").contains("\"type\":\"home\""));
    }
}
