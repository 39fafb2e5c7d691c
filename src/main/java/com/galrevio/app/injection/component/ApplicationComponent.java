/*
 * Declares the app-wide, @Singleton Dagger component built from ApplicationModule. Its provision
 * methods expose the application context, three web service clients, local storage helpers,
 * DataManager and three analytics trackers, so that dependent components such as
 * ConfigPersistentComponent can read them. inject(SyncService) fills that service's fields.
 */
package com.galrevio.app.injection.component;

import android.app.Application;
import android.content.Context;

import com.galrevio.app.analytics.AdjustEventsTracker;
import com.galrevio.app.analytics.FirebaseTracker;
import com.galrevio.app.analytics.GoogleAnalyticsTracker;
import com.galrevio.app.data.DataManager;
import com.galrevio.app.data.SyncService;
import com.galrevio.app.data.local.DatabaseHelper;
import com.galrevio.app.data.local.PreferencesHelper;
import com.galrevio.app.data.remote.FrogneService;
import com.galrevio.app.data.remote.GoogleService;
import com.galrevio.app.data.remote.MooveService;
import com.galrevio.app.injection.ApplicationContext;
import com.galrevio.app.injection.module.ApplicationModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Object graph application component.
 */
@Singleton
@Component(modules = ApplicationModule.class)
public interface ApplicationComponent {

    void inject(SyncService syncService);

    /* Application Contexts */
    @ApplicationContext
    Context context();

    Application application();

    /* Frogne, Moove, Google web services */
    FrogneService frogneService();

    MooveService mooveService();

    GoogleService googleService();

    /* Local storage helpers */
    PreferencesHelper preferencesHelper();

    DatabaseHelper databaseHelper();

    /* DataManager */
    DataManager dataManager();

    /* Trackers */
    FirebaseTracker firebaseTracker();

    GoogleAnalyticsTracker googleAnalyticsTracker();

    AdjustEventsTracker adjustEventsTracker();
}
