/*
 * Builds DataManager objects for Dagger. The factory keeps one Provider for each constructor
 * dependency. Each get() call asks every provider for a value and passes all six to the
 * DataManager constructor. The static create and newInstance methods let callers build the
 * factory, or the object itself, without going through get().
 */
package com.galrevio.app.data;

import android.content.Context;

import com.galrevio.app.data.local.DatabaseHelper;
import com.galrevio.app.data.local.PreferencesHelper;
import com.galrevio.app.data.remote.FrogneService;
import com.galrevio.app.data.remote.GoogleService;
import com.galrevio.app.data.remote.MooveService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataManager_Factory implements Factory<DataManager> {
  /**
   * Providers are stored here, not resolved. Dependencies are only obtained when get() runs, and
   * each field feeds one constructor argument in the order newInstance uses.
   */
  private final Provider<Context> contextProvider;

  private final Provider<FrogneService> frogneServiceProvider;

  private final Provider<MooveService> mooveServiceProvider;

  private final Provider<GoogleService> googleServiceProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  public DataManager_Factory(Provider<Context> contextProvider,
      Provider<FrogneService> frogneServiceProvider,
      Provider<MooveService> mooveServiceProvider,
      Provider<GoogleService> googleServiceProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider) {
    this.contextProvider = contextProvider;
    this.frogneServiceProvider = frogneServiceProvider;
    this.mooveServiceProvider = mooveServiceProvider;
    this.googleServiceProvider = googleServiceProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public DataManager get() {
    // The providers are called in argument order, from the context to the database helper. Each
    // provider decides whether it returns a shared or a new object, but a new DataManager is built
    // on every call.
    return newInstance(contextProvider.get(), frogneServiceProvider.get(), mooveServiceProvider.get(), googleServiceProvider.get(), preferencesHelperProvider.get(), databaseHelperProvider.get());
  }

  public static DataManager_Factory create(Provider<Context> contextProvider,
      Provider<FrogneService> frogneServiceProvider,
      Provider<MooveService> mooveServiceProvider,
      Provider<GoogleService> googleServiceProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider) {
    return new DataManager_Factory(contextProvider, frogneServiceProvider, mooveServiceProvider, googleServiceProvider, preferencesHelperProvider, databaseHelperProvider);
  }

  /**
   * The argument order must match the DataManager constructor. Any change to that constructor's
   * parameters needs this method, get() and create updated together.
   */
  public static DataManager newInstance(Context context, FrogneService frogneService,
      MooveService mooveService, GoogleService googleService,
      PreferencesHelper preferencesHelper, DatabaseHelper databaseHelper) {
    return new DataManager(context, frogneService, mooveService, googleService, preferencesHelper, databaseHelper);
  }
}
