/*
 * Checks the booking screen's side menu: each listed entry starts its own screen, and logout opens
 * the intro, empties the stored access token and drops the recent addresses.
 */
package com.galrevio.app.ui.book_trip;

import com.galrevio.app.GalreVioApplication;
import com.galrevio.app.R;
import com.galrevio.app.data.DataManager;
import com.galrevio.app.data.model.frogne.AccessToken;
import com.galrevio.app.data.model.google.address_details.GoogleAddressDetail;
import com.galrevio.app.ui.edit_profile.EditProfileActivity;
import com.galrevio.app.ui.favourite_addresses.FavouriteAddressesActivity;
import com.galrevio.app.ui.intro.IntroActivity;
import com.galrevio.app.ui.my_trips.MyTripsActivity;
import com.galrevio.app.ui.payment.PaymentActivity;
import com.galrevio.app.ui.support.SupportActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DrawerTest extends BookingBase {

    @Test
    public void entriesOpenTheirScreens() {
        user();
        BookTripActivity a = launch(null);
        tap(a.findViewById(R.id.image_menu_icon));
        // Map.of gives no iteration order, but each tap is followed at once by reading the next
        // started intent, so every pair is checked on its own.
        Map.of(R.id.view_payment, PaymentActivity.class, R.id.view_my_trips, MyTripsActivity.class,
                R.id.view_favourite, FavouriteAddressesActivity.class, R.id.view_support, SupportActivity.class,
                R.id.image_user, EditProfileActivity.class).forEach((id, screen) -> {
            tap(a.findViewById(id));
            // getNextStartedActivity takes the intent off Robolectric's queue, so each check sees
            // only what its own tap started.
            assertEquals(screen.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        });
    }

    @Test
    public void logoutDropsRecentAddressesAndOpensIntro() {
        user();
        BookTripActivity a = launch(null);
        DataManager data = GalreVioApplication.get(a).getComponent().dataManager();
        // Stores one destination built from JSON in Google's place-details shape, so logout has
        // something to remove.
        data.saveRecentAddresses(List.of(new Gson().fromJson("{\"result\":{\"formatted_address\":\"Nyhavn 17\","
                + "\"geometry\":{\"location\":{\"lat\":55.6799,\"lng\":12.5903}}},\"type\":\"Destination\"}", GoogleAddressDetail.class)));
        // Proves the save took effect, so the empty check after logout means something.
        assertFalse(data.getRecentAddress().blockingFirst().isEmpty());
        tap(a.findViewById(R.id.image_menu_icon));
        tap(a.findViewById(R.id.btn_logout));
        assertTrue(next(a) instanceof IntroActivity);
        // After logout the token reads as an empty string, not null.
        assertEquals("", AccessToken.getAccessToken(a));
        assertTrue(data.getRecentAddress().blockingFirst().isEmpty());
    }
}
