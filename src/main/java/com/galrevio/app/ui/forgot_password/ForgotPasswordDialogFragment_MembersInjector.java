/*
 * Injects the presenter and progress dialog fields of ForgotPasswordDialogFragment from two
 * providers. injectMembers pulls one value from each provider and passes it to the matching static
 * method, which writes the field directly.
 */
package com.galrevio.app.ui.forgot_password;

import com.galrevio.app.ui.common.custom_dialogs.MooveProgressDialog;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ForgotPasswordDialogFragment_MembersInjector
    implements MembersInjector<ForgotPasswordDialogFragment> {
  private final Provider<ForgotPasswordPresenter> mForgotPasswordPresenterProvider;

  private final Provider<MooveProgressDialog> mProgressDialogProvider;

  public ForgotPasswordDialogFragment_MembersInjector(
      Provider<ForgotPasswordPresenter> mForgotPasswordPresenterProvider,
      Provider<MooveProgressDialog> mProgressDialogProvider) {
    this.mForgotPasswordPresenterProvider = mForgotPasswordPresenterProvider;
    this.mProgressDialogProvider = mProgressDialogProvider;
  }

  public static MembersInjector<ForgotPasswordDialogFragment> create(
      Provider<ForgotPasswordPresenter> mForgotPasswordPresenterProvider,
      Provider<MooveProgressDialog> mProgressDialogProvider) {
    return new ForgotPasswordDialogFragment_MembersInjector(mForgotPasswordPresenterProvider, mProgressDialogProvider);
  }

  @Override
  public void injectMembers(ForgotPasswordDialogFragment instance) {
    // The presenter is set before the progress dialog, and each call takes fresh values from the
    // providers.
    injectMForgotPasswordPresenter(instance, mForgotPasswordPresenterProvider.get());
    injectMProgressDialog(instance, mProgressDialogProvider.get());
  }

  @InjectedFieldSignature(
      "com.galrevio.app.ui.forgot_password.ForgotPasswordDialogFragment.mForgotPasswordPresenter")
  public static void injectMForgotPasswordPresenter(
      ForgotPasswordDialogFragment instance, ForgotPasswordPresenter mForgotPasswordPresenter) {
    // These plain field writes require both fields to be non-private and in this package; the
    // annotation names the field each method fills.
    instance.mForgotPasswordPresenter = mForgotPasswordPresenter;
  }

  @InjectedFieldSignature(
      "com.galrevio.app.ui.forgot_password.ForgotPasswordDialogFragment.mProgressDialog")
  public static void injectMProgressDialog(
      ForgotPasswordDialogFragment instance, MooveProgressDialog mProgressDialog) {
    instance.mProgressDialog = mProgressDialog;
  }
}
