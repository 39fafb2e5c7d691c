package com.galrevio.app.data;

import android.content.Intent;

import com.galrevio.app.AppTest;
import com.galrevio.app.GalreVioApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;

public class SyncTest extends AppTest {
    @Test
    public void syncFillsDatabase() {
        GalreVioApplication app = (GalreVioApplication) RuntimeEnvironment.getApplication();
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(SyncService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(SyncService.class, started).create().startCommand(0, 1);
        DataManager dm = app.getComponent().dataManager();
        waitFor(() -> dm.getPeakFactor(Arrays.asList("2770"), 3, new GregorianCalendar(2024, 0, 1, 8, 0).getTime()) != 0);
        assertEquals(20, dm.getPeakFactor(Arrays.asList("2770"), 3, new GregorianCalendar(2024, 0, 1, 8, 0).getTime()));
    }
}
