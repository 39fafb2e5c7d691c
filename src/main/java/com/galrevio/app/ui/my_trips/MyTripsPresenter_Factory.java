/*
 * Builds MyTripsPresenter instances for dependency injection, taking a Context and a DataManager
 * from the providers on each get call.
 */
package com.galrevio.app.ui.my_trips;

import android.content.Context;

import com.galrevio.app.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MyTripsPresenter_Factory implements Factory<MyTripsPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> dataManagerProvider;

  public MyTripsPresenter_Factory(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider) {
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public MyTripsPresenter get() {
    // Nothing is cached, so each call constructs a new presenter.
    return newInstance(contextProvider.get(), dataManagerProvider.get());
  }

  public static MyTripsPresenter_Factory create(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider) {
    return new MyTripsPresenter_Factory(contextProvider, dataManagerProvider);
  }

  // Lets callers build a presenter from values they already hold, without providers.
  public static MyTripsPresenter newInstance(Context context, DataManager dataManager) {
    return new MyTripsPresenter(context, dataManager);
  }
}
