/*
 * Dagger factory for SearchAddressPresenter. The instance holds a Context provider and a
 * DataManager provider, get resolves both and passes them to newInstance, and newInstance invokes
 * the constructor.
 */
package com.galrevio.app.ui.search_address;

import android.content.Context;

import com.galrevio.app.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchAddressPresenter_Factory implements Factory<SearchAddressPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> dataManagerProvider;

  public SearchAddressPresenter_Factory(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider) {
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public SearchAddressPresenter get() {
    return newInstance(contextProvider.get(), dataManagerProvider.get());
  }

  public static SearchAddressPresenter_Factory create(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider) {
    return new SearchAddressPresenter_Factory(contextProvider, dataManagerProvider);
  }

  /**
   * Usable without providers when the Context and DataManager are already resolved, and it adds no
   * checks of its own.
   */
  public static SearchAddressPresenter newInstance(Context context, DataManager dataManager) {
    return new SearchAddressPresenter(context, dataManager);
  }
}
