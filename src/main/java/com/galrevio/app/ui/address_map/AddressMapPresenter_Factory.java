/*
 * Builds AddressMapPresenter instances for injection. get() asks both providers for a context and
 * a data manager on each call and passes them to newInstance, so every call yields a new
 * presenter. The static create and newInstance let callers build a factory or a presenter without
 * an instance.
 */
package com.galrevio.app.ui.address_map;

import android.content.Context;

import com.galrevio.app.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddressMapPresenter_Factory implements Factory<AddressMapPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> dataManagerProvider;

  public AddressMapPresenter_Factory(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider) {
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public AddressMapPresenter get() {
    return newInstance(contextProvider.get(), dataManagerProvider.get());
  }

  public static AddressMapPresenter_Factory create(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider) {
    return new AddressMapPresenter_Factory(contextProvider, dataManagerProvider);
  }

  public static AddressMapPresenter newInstance(Context context, DataManager dataManager) {
    return new AddressMapPresenter(context, dataManager);
  }
}
