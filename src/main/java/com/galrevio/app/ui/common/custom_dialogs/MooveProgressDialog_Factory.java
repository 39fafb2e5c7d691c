package com.galrevio.app.ui.common.custom_dialogs;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory: each get() builds a new dialog from the context the provider returns.
 */
public final class MooveProgressDialog_Factory implements Factory<MooveProgressDialog> {
  private final Provider<Context> contextProvider;

  public MooveProgressDialog_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MooveProgressDialog get() {
    return newInstance(contextProvider.get());
  }

  public static MooveProgressDialog_Factory create(Provider<Context> contextProvider) {
    return new MooveProgressDialog_Factory(contextProvider);
  }

  public static MooveProgressDialog newInstance(Context context) {
    return new MooveProgressDialog(context);
  }
}
