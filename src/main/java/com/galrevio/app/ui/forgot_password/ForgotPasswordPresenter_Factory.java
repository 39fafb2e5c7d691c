/*
 * Supplies ForgotPasswordPresenter instances for dependency injection from a Context provider and
 * a DataManager provider.
 */
package com.galrevio.app.ui.forgot_password;

import android.content.Context;

import com.galrevio.app.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForgotPasswordPresenter_Factory implements Factory<ForgotPasswordPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> dataManagerProvider;

  public ForgotPasswordPresenter_Factory(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider) {
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ForgotPasswordPresenter get() {
    // Every get() pulls both dependencies again and returns a newly constructed presenter.
    return newInstance(contextProvider.get(), dataManagerProvider.get());
  }

  public static ForgotPasswordPresenter_Factory create(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider) {
    return new ForgotPasswordPresenter_Factory(contextProvider, dataManagerProvider);
  }

  /**
   * Constructs a presenter directly from values already resolved; get() uses this too.
   */
  public static ForgotPasswordPresenter newInstance(Context context, DataManager dataManager) {
    return new ForgotPasswordPresenter(context, dataManager);
  }
}
