/*
 * Dagger factory for SignUpPresenter. get pulls a Context and a DataManager from the two providers
 * on every call and passes them to newInstance, which only calls the constructor. create wraps the
 * providers, while newInstance takes values that are already resolved.
 */
package com.galrevio.app.ui.signup;

import android.content.Context;

import com.galrevio.app.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignUpPresenter_Factory implements Factory<SignUpPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> dataManagerProvider;

  public SignUpPresenter_Factory(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider) {
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public SignUpPresenter get() {
    // Each call builds a new presenter, with no caching in this class.
    return newInstance(contextProvider.get(), dataManagerProvider.get());
  }

  public static SignUpPresenter_Factory create(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider) {
    return new SignUpPresenter_Factory(contextProvider, dataManagerProvider);
  }

  public static SignUpPresenter newInstance(Context context, DataManager dataManager) {
    return new SignUpPresenter(context, dataManager);
  }
}
