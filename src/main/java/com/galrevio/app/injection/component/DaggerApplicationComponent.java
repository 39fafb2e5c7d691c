/*
 * Implements ApplicationComponent on Dagger's runtime classes. The Builder takes the required
 * ApplicationModule, the constructor runs initialize once to wire one Provider per binding, and
 * each provision method reads from those providers. Most providers are wrapped in DoubleCheck,
 * which creates the object on the first get() and returns that same object afterwards. Data flows
 * from the context and service providers through PreferencesHelper, DbOpenHelper and
 * DatabaseHelper into DataManager, and from the context and the events stream into the three
 * trackers.
 */
package com.galrevio.app.injection.component;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.Tracker;
import com.galrevio.app.analytics.AdjustEventsTracker;
import com.galrevio.app.analytics.AdjustEventsTracker_Factory;
import com.galrevio.app.analytics.EventsStreamProvider;
import com.galrevio.app.analytics.FirebaseTracker;
import com.galrevio.app.analytics.FirebaseTracker_Factory;
import com.galrevio.app.analytics.GoogleAnalyticsTracker;
import com.galrevio.app.analytics.GoogleAnalyticsTracker_Factory;
import com.galrevio.app.data.DataManager;
import com.galrevio.app.data.DataManager_Factory;
import com.galrevio.app.data.SyncService;
import com.galrevio.app.data.SyncService_MembersInjector;
import com.galrevio.app.data.local.DatabaseHelper;
import com.galrevio.app.data.local.DatabaseHelper_Factory;
import com.galrevio.app.data.local.DbOpenHelper;
import com.galrevio.app.data.local.DbOpenHelper_Factory;
import com.galrevio.app.data.local.PreferencesHelper;
import com.galrevio.app.data.local.PreferencesHelper_Factory;
import com.galrevio.app.data.remote.FrogneService;
import com.galrevio.app.data.remote.GoogleService;
import com.galrevio.app.data.remote.MooveService;
import com.galrevio.app.injection.module.ApplicationModule;
import com.galrevio.app.injection.module.ApplicationModule_EventsStreamProviderFactory;
import com.galrevio.app.injection.module.ApplicationModule_ProvideApplicationFactory;
import com.galrevio.app.injection.module.ApplicationModule_ProvideContextFactory;
import com.galrevio.app.injection.module.ApplicationModule_ProvideFrogneServiceFactory;
import com.galrevio.app.injection.module.ApplicationModule_ProvideGoogleAnalyticsTrackerFactory;
import com.galrevio.app.injection.module.ApplicationModule_ProvideGoogleServiceFactory;
import com.galrevio.app.injection.module.ApplicationModule_ProvideMooveServiceFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Not wrapped in DoubleCheck, so each get() asks the module again instead of reusing a stored
   * Context.
   */
  private Provider<Context> provideContextProvider;

  private Provider<FrogneService> provideFrogneServiceProvider;

  private Provider<MooveService> provideMooveServiceProvider;

  private Provider<GoogleService> provideGoogleServiceProvider;

  private Provider<PreferencesHelper> preferencesHelperProvider;

  private Provider<DbOpenHelper> dbOpenHelperProvider;

  private Provider<DatabaseHelper> databaseHelperProvider;

  private Provider<DataManager> dataManagerProvider;

  private Provider<EventsStreamProvider> eventsStreamProvider;

  private Provider<FirebaseTracker> firebaseTrackerProvider;

  private Provider<Tracker> provideGoogleAnalyticsTrackerProvider;

  private Provider<GoogleAnalyticsTracker> googleAnalyticsTrackerProvider;

  private Provider<AdjustEventsTracker> adjustEventsTrackerProvider;

  /**
   * Kept so that context() and application() can call the module's provide methods directly.
   */
  private ApplicationModule applicationModule;

  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider is assigned after the providers it is built from, for example
   * dbOpenHelperProvider before databaseHelperProvider and both before dataManagerProvider.
   * Reordering would hand a factory a field that is still null.
   */
  private void initialize(final Builder builder) {
    this.applicationModule = builder.applicationModule;
    this.provideContextProvider =
        ApplicationModule_ProvideContextFactory.create(builder.applicationModule);
    this.provideFrogneServiceProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideFrogneServiceFactory.create(builder.applicationModule));
    this.provideMooveServiceProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideMooveServiceFactory.create(builder.applicationModule));
    this.provideGoogleServiceProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideGoogleServiceFactory.create(builder.applicationModule));
    // PreferencesHelper and DbOpenHelper both depend only on the context, and each is created at
    // most once per component.
    this.preferencesHelperProvider =
        DoubleCheck.provider(PreferencesHelper_Factory.create(provideContextProvider));
    this.dbOpenHelperProvider =
        DoubleCheck.provider(DbOpenHelper_Factory.create(provideContextProvider));
    this.databaseHelperProvider =
        DoubleCheck.provider(DatabaseHelper_Factory.create(dbOpenHelperProvider));
    // DataManager is the widest node: its first get() may create the three services,
    // PreferencesHelper, DbOpenHelper and DatabaseHelper as well.
    this.dataManagerProvider =
        DoubleCheck.provider(
            DataManager_Factory.create(
                provideContextProvider,
                provideFrogneServiceProvider,
                provideMooveServiceProvider,
                provideGoogleServiceProvider,
                preferencesHelperProvider,
                databaseHelperProvider));
    // Shared by all three trackers; because of DoubleCheck they all receive the same
    // EventsStreamProvider instance.
    this.eventsStreamProvider =
        DoubleCheck.provider(
            ApplicationModule_EventsStreamProviderFactory.create(builder.applicationModule));
    this.firebaseTrackerProvider =
        DoubleCheck.provider(
            FirebaseTracker_Factory.create(provideContextProvider, eventsStreamProvider));
    // The analytics Tracker from the module is cached here and passed only into
    // GoogleAnalyticsTracker.
    this.provideGoogleAnalyticsTrackerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideGoogleAnalyticsTrackerFactory.create(
                builder.applicationModule));
    this.googleAnalyticsTrackerProvider =
        DoubleCheck.provider(
            GoogleAnalyticsTracker_Factory.create(
                provideContextProvider, provideGoogleAnalyticsTrackerProvider, eventsStreamProvider)
            );
    this.adjustEventsTrackerProvider =
        DoubleCheck.provider(
            AdjustEventsTracker_Factory.create(provideContextProvider, eventsStreamProvider));
  }

  @Override
  public void inject(SyncService syncService) {
    injectSyncService(syncService);
  }

  /**
   * Calls the module on every invocation and does not go through provideContextProvider.
   */
  @Override
  public Context context() {
    return ApplicationModule_ProvideContextFactory.provideContext(applicationModule);
  }

  @Override
  public Application application() {
    return ApplicationModule_ProvideApplicationFactory.provideApplication(applicationModule);
  }

  /**
   * Returns the cached FrogneService; the module's provide method runs only on the first call.
   */
  @Override
  public FrogneService frogneService() {
    return provideFrogneServiceProvider.get();
  }

  @Override
  public MooveService mooveService() {
    return provideMooveServiceProvider.get();
  }

  @Override
  public GoogleService googleService() {
    return provideGoogleServiceProvider.get();
  }

  @Override
  public PreferencesHelper preferencesHelper() {
    return preferencesHelperProvider.get();
  }

  @Override
  public DatabaseHelper databaseHelper() {
    return databaseHelperProvider.get();
  }

  @Override
  public DataManager dataManager() {
    return dataManagerProvider.get();
  }

  @Override
  public FirebaseTracker firebaseTracker() {
    return firebaseTrackerProvider.get();
  }

  @Override
  public GoogleAnalyticsTracker googleAnalyticsTracker() {
    return googleAnalyticsTrackerProvider.get();
  }

  @Override
  public AdjustEventsTracker adjustEventsTracker() {
    return adjustEventsTrackerProvider.get();
  }

  /**
   * Sets two fields on an existing SyncService. The first call may build the whole DataManager
   * chain, while later calls reuse the cached instances.
   */
  private SyncService injectSyncService(SyncService instance) {
    SyncService_MembersInjector.injectMDataManager(instance, dataManagerProvider.get());
    SyncService_MembersInjector.injectMPreferencesHelper(instance, preferencesHelperProvider.get());
    return instance;
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {}

    /**
     * Fails fast with IllegalStateException when no module was set, since every provider in
     * initialize is built from it.
     */
    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // A null module throws NullPointerException here rather than later in build.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
