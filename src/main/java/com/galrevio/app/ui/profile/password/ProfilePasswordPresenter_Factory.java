/*
 * Dagger factory for ProfilePasswordPresenter. Each get() takes a Context and a DataManager from
 * its providers and builds a new presenter through the static newInstance, so every call returns a
 * separate instance. create only wraps the two providers.
 */
package com.galrevio.app.ui.profile.password;

import android.content.Context;

import com.galrevio.app.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfilePasswordPresenter_Factory implements Factory<ProfilePasswordPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> dataManagerProvider;

  public ProfilePasswordPresenter_Factory(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider) {
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ProfilePasswordPresenter get() {
    return newInstance(contextProvider.get(), dataManagerProvider.get());
  }

  public static ProfilePasswordPresenter_Factory create(
      Provider<Context> contextProvider, Provider<DataManager> dataManagerProvider) {
    return new ProfilePasswordPresenter_Factory(contextProvider, dataManagerProvider);
  }

  public static ProfilePasswordPresenter newInstance(Context context, DataManager dataManager) {
    return new ProfilePasswordPresenter(context, dataManager);
  }
}
