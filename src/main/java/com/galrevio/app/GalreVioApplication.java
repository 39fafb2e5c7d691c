package com.galrevio.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.galrevio.app.data.SyncService;
import com.galrevio.app.injection.component.ApplicationComponent;
import com.galrevio.app.injection.component.DaggerApplicationComponent;
import com.galrevio.app.injection.module.ApplicationModule;

import timber.log.Timber;

/**
 * Builds the application graph and starts what lives for the whole process: logging, the three
 * trackers and the peak-factor sync.
 */
public class GalreVioApplication extends Application {

    private ApplicationComponent mApplicationComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.plant(new Timber.DebugTree());

        mApplicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build();

        // The Analytics stream does not replay, so the trackers subscribe before any screen
        // posts an event.
        mApplicationComponent.firebaseTracker().startTracking();
        mApplicationComponent.googleAnalyticsTracker().startTracking();
        mApplicationComponent.adjustEventsTracker().startTracking();

        startService(new Intent(this, SyncService.class));
    }

    public static GalreVioApplication get(Context context) {
        return (GalreVioApplication) context.getApplicationContext();
    }

    public ApplicationComponent getComponent() {
        return mApplicationComponent;
    }
}
