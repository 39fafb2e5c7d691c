/*
 * Creates FavouriteAddressesPresenter instances for dependency injection, pairing a Context
 * provider with a DataManager provider.
 */
package com.galrevio.app.ui.favourite_addresses;

import android.content.Context;

import com.galrevio.app.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavouriteAddressesPresenter_Factory implements Factory<FavouriteAddressesPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> dataManagerProvider;

  public FavouriteAddressesPresenter_Factory(
      Provider<Context> contextProvider, Provider<DataManager> dataManagerProvider) {
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public FavouriteAddressesPresenter get() {
    // Both providers are queried on every get(), and a new presenter is built each time.
    return newInstance(contextProvider.get(), dataManagerProvider.get());
  }

  /**
   * Static entry point that wraps the two providers in a factory.
   */
  public static FavouriteAddressesPresenter_Factory create(
      Provider<Context> contextProvider, Provider<DataManager> dataManagerProvider) {
    return new FavouriteAddressesPresenter_Factory(contextProvider, dataManagerProvider);
  }

  /**
   * Builds a presenter from values already in hand, bypassing the providers.
   */
  public static FavouriteAddressesPresenter newInstance(Context context, DataManager dataManager) {
    return new FavouriteAddressesPresenter(context, dataManager);
  }
}
