/*
 * Dagger factory for LaunchPresenterKt. get resolves a Context and a DataManager from its two
 * providers on each call and hands them to newInstance, which runs the presenter's constructor.
 * create builds the factory from providers, and newInstance builds a presenter from ready values.
 */
package com.galrevio.app.ui.launch;

import android.content.Context;

import com.galrevio.app.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LaunchPresenterKt_Factory implements Factory<LaunchPresenterKt> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> dataManagerProvider;

  public LaunchPresenterKt_Factory(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider) {
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public LaunchPresenterKt get() {
    // Each get() builds a new presenter. Context is fetched before DataManager, matching the
    // constructor's argument order.
    return newInstance(contextProvider.get(), dataManagerProvider.get());
  }

  public static LaunchPresenterKt_Factory create(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider) {
    return new LaunchPresenterKt_Factory(contextProvider, dataManagerProvider);
  }

  public static LaunchPresenterKt newInstance(Context context, DataManager dataManager) {
    return new LaunchPresenterKt(context, dataManager);
  }
}
