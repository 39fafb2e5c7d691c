/*
 * Builds SignInPresenter instances for Dagger. The constructor and create only store the two
 * providers. get reads a Context and a DataManager from them and passes both through newInstance
 * to the package-private constructor.
 */
package com.galrevio.app.ui.signin;

import android.content.Context;

import com.galrevio.app.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignInPresenter_Factory implements Factory<SignInPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> dataManagerProvider;

  public SignInPresenter_Factory(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider) {
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public SignInPresenter get() {
    // Both providers are queried on each call, so whether instances are shared depends on the
    // providers.
    return newInstance(contextProvider.get(), dataManagerProvider.get());
  }

  public static SignInPresenter_Factory create(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider) {
    return new SignInPresenter_Factory(contextProvider, dataManagerProvider);
  }

  public static SignInPresenter newInstance(Context context, DataManager dataManager) {
    return new SignInPresenter(context, dataManager);
  }
}
