/*
 * Builds SmsValidationPresenter from two providers. get() reads a Context and a DataManager from
 * them on every call and passes them to newInstance, so each get() constructs a new presenter. The
 * static create wraps the providers, while the static newInstance builds a presenter from values
 * already at hand.
 */
package com.galrevio.app.ui.signup.validation;

import android.content.Context;

import com.galrevio.app.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SmsValidationPresenter_Factory implements Factory<SmsValidationPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> dataManagerProvider;

  public SmsValidationPresenter_Factory(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider) {
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public SmsValidationPresenter get() {
    return newInstance(contextProvider.get(), dataManagerProvider.get());
  }

  public static SmsValidationPresenter_Factory create(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider) {
    return new SmsValidationPresenter_Factory(contextProvider, dataManagerProvider);
  }

  public static SmsValidationPresenter newInstance(Context context, DataManager dataManager) {
    return new SmsValidationPresenter(context, dataManager);
  }
}
