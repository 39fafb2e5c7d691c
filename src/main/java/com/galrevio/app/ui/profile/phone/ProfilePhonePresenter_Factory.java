/*
 * Builds ProfilePhonePresenter from a context Provider and a DataManager Provider. Each get call
 * pulls fresh values from both providers and calls the constructor, so it returns a new presenter
 * every time. create only wraps the providers; newInstance skips them and takes ready values.
 */
package com.galrevio.app.ui.profile.phone;

import android.content.Context;

import com.galrevio.app.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfilePhonePresenter_Factory implements Factory<ProfilePhonePresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> dataManagerProvider;

  public ProfilePhonePresenter_Factory(
      Provider<Context> contextProvider, Provider<DataManager> dataManagerProvider) {
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ProfilePhonePresenter get() {
    return newInstance(contextProvider.get(), dataManagerProvider.get());
  }

  public static ProfilePhonePresenter_Factory create(
      Provider<Context> contextProvider, Provider<DataManager> dataManagerProvider) {
    return new ProfilePhonePresenter_Factory(contextProvider, dataManagerProvider);
  }

  public static ProfilePhonePresenter newInstance(Context context, DataManager dataManager) {
    return new ProfilePhonePresenter(context, dataManager);
  }
}
