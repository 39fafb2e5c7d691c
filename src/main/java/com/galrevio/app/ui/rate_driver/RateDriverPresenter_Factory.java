/*
 * Dagger factory that builds RateDriverPresenter from a Context and a DataManager supplied by
 * providers. create wraps the two providers, get resolves both and hands them to newInstance, and
 * newInstance calls the constructor directly.
 */
package com.galrevio.app.ui.rate_driver;

import android.content.Context;

import com.galrevio.app.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RateDriverPresenter_Factory implements Factory<RateDriverPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> dataManagerProvider;

  public RateDriverPresenter_Factory(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider) {
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  /**
   * Each call resolves both providers again and constructs a new presenter, because this class
   * keeps no instance of its own.
   */
  @Override
  public RateDriverPresenter get() {
    return newInstance(contextProvider.get(), dataManagerProvider.get());
  }

  public static RateDriverPresenter_Factory create(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider) {
    return new RateDriverPresenter_Factory(contextProvider, dataManagerProvider);
  }

  public static RateDriverPresenter newInstance(Context context, DataManager dataManager) {
    return new RateDriverPresenter(context, dataManager);
  }
}
