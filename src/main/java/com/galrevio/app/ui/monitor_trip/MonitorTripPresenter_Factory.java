/*
 * Dagger factory for MonitorTripPresenter. get takes a Context and a DataManager from the two
 * stored providers and passes them to newInstance, which calls the package-private constructor, so
 * this factory must stay in the presenter's package. create and newInstance serve callers holding
 * providers or plain values.
 */
package com.galrevio.app.ui.monitor_trip;

import android.content.Context;

import com.galrevio.app.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MonitorTripPresenter_Factory implements Factory<MonitorTripPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> dataManagerProvider;

  public MonitorTripPresenter_Factory(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider) {
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public MonitorTripPresenter get() {
    // A new presenter per get() unless a scoping wrapper around this factory caches it.
    return newInstance(contextProvider.get(), dataManagerProvider.get());
  }

  public static MonitorTripPresenter_Factory create(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider) {
    return new MonitorTripPresenter_Factory(contextProvider, dataManagerProvider);
  }

  public static MonitorTripPresenter newInstance(Context context, DataManager dataManager) {
    return new MonitorTripPresenter(context, dataManager);
  }
}
