package com.galrevio.app.ui.favourite_addresses;

import android.app.Activity;
import android.widget.EditText;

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

    /** The drawer's seven slots: home gets an address from the search, then its delete button empties it again. */
    @Test
    public void addAndDeleteHomeAddress() {
        user();
        BookTripActivity a = launch(null);
        tap(a.findViewById(R.id.image_menu_icon));
        tap(a.findViewById(R.id.view_favourite));
        Activity f = next(a);
        // Android stops the screen underneath, so BookTrip no longer takes the searched address.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(a);
        ShadowInstrumentation.getInstrumentation().callActivityOnStop(a);
        RecyclerView slots = f.findViewById(R.id.recycler_view);
        waitFor(() -> slots.getAdapter().getItemCount() == 7 && slots.getChildCount() > 0);
        assertEquals(f.getString(R.string.label_add_home_address), text(slots, 0, R.id.text_address));

        tap(slots.getChildAt(0).findViewById(R.id.layout_address));
        EditText search = waitForView(f, R.id.edit_enter_address);
        search.setText("Nyhavn 17");
        RecyclerView found = f.findViewById(R.id.recyclerview_addresses);
        waitFor(() -> found.getChildCount() > 0 && texts(found.getChildAt(0)).contains("Nyhavn"));
        tap(found.getChildAt(0));
        waitFor(() -> f.findViewById(R.id.recycler_view) != null && text((RecyclerView) f.findViewById(R.id.recycler_view), 0, R.id.text_address).startsWith("Nyhavn 17"));
        assertTrue(api("UserProfile/Get", "").contains("\"type\":\"home\""));

        RecyclerView list = f.findViewById(R.id.recycler_view);
        tap(list.getChildAt(0).findViewById(R.id.btn_delete_address));
        waitFor(() -> text(list, 0, R.id.text_address).equals(f.getString(R.string.label_add_home_address)));
        assertFalse(api("UserProfile/Get", "").contains("\"type\":\"home\""));
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((android.widget.TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static <T extends android.view.View> T waitForView(Activity a, int id) {
        waitFor(() -> a.findViewById(id) != null);
        return a.findViewById(id);
    }
}
