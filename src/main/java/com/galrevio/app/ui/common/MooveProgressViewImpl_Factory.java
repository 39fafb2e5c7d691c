package com.galrevio.app.ui.common;

import com.galrevio.app.ui.common.custom_dialogs.MooveProgressDialog;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory: get() asks the provider for a dialog on each call, and newInstance builds the
 * view directly from a dialog.
 */
public final class MooveProgressViewImpl_Factory implements Factory<MooveProgressViewImpl> {
  private final Provider<MooveProgressDialog> mooveProgressDialogProvider;

  public MooveProgressViewImpl_Factory(Provider<MooveProgressDialog> mooveProgressDialogProvider) {
    this.mooveProgressDialogProvider = mooveProgressDialogProvider;
  }

  @Override
  public MooveProgressViewImpl get() {
    return newInstance(mooveProgressDialogProvider.get());
  }

  public static MooveProgressViewImpl_Factory create(
      Provider<MooveProgressDialog> mooveProgressDialogProvider) {
    return new MooveProgressViewImpl_Factory(mooveProgressDialogProvider);
  }

  public static MooveProgressViewImpl newInstance(MooveProgressDialog mooveProgressDialog) {
    return new MooveProgressViewImpl(mooveProgressDialog);
  }
}
