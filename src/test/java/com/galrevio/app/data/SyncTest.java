/*
 * Checks that the sync service the application starts at launch fills the database with peak
 * factors, and that a second start with an unchanged update time fetches nothing new. It also
 * checks that a trip written through the database helper can be read back. The first test takes
 * the started-service intent from the application and runs the service by hand with it, so the
 * service runs as Android would run it.
 */
package com.galrevio.app.data;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.galrevio.app.AppTest;
import com.galrevio.app.GalreVioApplication;
import com.galrevio.app.data.local.DatabaseHelper;
import com.galrevio.app.data.model.frogne.Trip;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/** Job "peak-factor sync": the service the application starts copies the server's peak factors into the database. */
public class SyncTest extends AppTest {
    @Test
    public void startedSyncFillsDatabaseOncePerUpdateTime() {
        GalreVioApplication app = (GalreVioApplication) RuntimeEnvironment.getApplication();
        DataManager dataManager = app.getComponent().dataManager();
        // A Tuesday at 08:00, inside the weekday factor's time range; before the sync runs, the
        // lookup for "2770" gives 0.
        Date tuesdayMorning = new GregorianCalendar(2024, Calendar.JANUARY, 2, 8, 0).getTime();
        assertEquals(0, dataManager.getPeakFactor(List.of("2770"), Calendar.TUESDAY, tuesdayMorning));

        // The host runs the service the application started.
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(SyncService.class.getName(), started.getComponent().getClassName());
        // The fetch count before this run, so the last assertion counts only this test's fetches:
        // exactly one, not two.
        int fetched = SERVER.received("GetAllPeakFactors").size();
        Robolectric.buildService(SyncService.class, started).create().startCommand(0, 1);
        // Waits until the 08:00 lookup returns 20; the same lookup at 12:00 must still give 0,
        // outside the range.
        waitFor(() -> dataManager.getPeakFactor(List.of("2770"), Calendar.TUESDAY, tuesdayMorning) == 20);
        assertEquals(0, dataManager.getPeakFactor(List.of("2770"), Calendar.TUESDAY, new GregorianCalendar(2024, Calendar.JANUARY, 2, 12, 0).getTime()));
        // 22:30 lies in the weekend factor's time range, not in the weekday factor's.
        assertEquals(0, dataManager.getPeakFactor(List.of("2770"), Calendar.TUESDAY, new GregorianCalendar(2024, Calendar.JANUARY, 2, 22, 30).getTime()));

        // Same update time on the server: the next start fetches nothing.
        Robolectric.buildService(SyncService.class, started).create().startCommand(0, 2);
        // Nothing is expected to happen here, so there is no condition to wait on; a fixed time
        // passes before the count is checked.
        settle(1000);
        assertEquals(fetched + 1, SERVER.received("GetAllPeakFactors").size());
    }

    @Test
    public void setTripsStoresTheTrips() {
        DatabaseHelper db = ((GalreVioApplication) RuntimeEnvironment.getApplication()).getComponent().databaseHelper();
        // A trip parsed from JSON holding only an id and a total amount is enough for setTrips to
        // store one trip.
        db.setTrips(List.of(new Gson().fromJson("{\"id\":5,\"price\":{\"totalAmount\":100}}", Trip.class)));
        assertEquals(1, db.getTrips().blockingFirst().size());
    }
}
