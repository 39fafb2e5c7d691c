/*
 * Builds ProfileEmailPresenter objects from a Context provider and a DataManager provider. get()
 * asks both providers on every call and constructs a new presenter each time, while newInstance
 * builds one from values passed in directly.
 */
package com.galrevio.app.ui.profile.email;

import android.content.Context;

import com.galrevio.app.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileEmailPresenter_Factory implements Factory<ProfileEmailPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> dataManagerProvider;

  public ProfileEmailPresenter_Factory(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider) {
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ProfileEmailPresenter get() {
    return newInstance(contextProvider.get(), dataManagerProvider.get());
  }

  public static ProfileEmailPresenter_Factory create(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider) {
    return new ProfileEmailPresenter_Factory(contextProvider, dataManagerProvider);
  }

  /**
   * The argument order matches the presenter's constructor: the context first, then the data
   * manager.
   */
  public static ProfileEmailPresenter newInstance(Context context, DataManager dataManager) {
    return new ProfileEmailPresenter(context, dataManager);
  }
}
