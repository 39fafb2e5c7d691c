/*
 * Fills the two injected fields of SignUpActivity, the presenter and the progress dialog, from
 * providers stored at construction. injectMembers reads each provider once per call and assigns
 * through the static per-field methods, which can also be called directly. The assignments work
 * because both fields are package-private and this class is in the same package.
 */
package com.galrevio.app.ui.signup;

import com.galrevio.app.ui.common.custom_dialogs.MooveProgressDialog;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SignUpActivity_MembersInjector implements MembersInjector<SignUpActivity> {
  private final Provider<SignUpPresenter> mSignUpPresenterProvider;

  private final Provider<MooveProgressDialog> mProgressDialogProvider;

  public SignUpActivity_MembersInjector(Provider<SignUpPresenter> mSignUpPresenterProvider,
      Provider<MooveProgressDialog> mProgressDialogProvider) {
    this.mSignUpPresenterProvider = mSignUpPresenterProvider;
    this.mProgressDialogProvider = mProgressDialogProvider;
  }

  public static MembersInjector<SignUpActivity> create(
      Provider<SignUpPresenter> mSignUpPresenterProvider,
      Provider<MooveProgressDialog> mProgressDialogProvider) {
    return new SignUpActivity_MembersInjector(mSignUpPresenterProvider, mProgressDialogProvider);
  }

  @Override
  public void injectMembers(SignUpActivity instance) {
    // The presenter is set before the dialog. Both are read from their providers at injection
    // time, which is the inject call in the activity's onCreate.
    injectMSignUpPresenter(instance, mSignUpPresenterProvider.get());
    injectMProgressDialog(instance, mProgressDialogProvider.get());
  }

  @InjectedFieldSignature("com.galrevio.app.ui.signup.SignUpActivity.mSignUpPresenter")
  public static void injectMSignUpPresenter(SignUpActivity instance,
      SignUpPresenter mSignUpPresenter) {
    instance.mSignUpPresenter = mSignUpPresenter;
  }

  @InjectedFieldSignature("com.galrevio.app.ui.signup.SignUpActivity.mProgressDialog")
  public static void injectMProgressDialog(SignUpActivity instance,
      MooveProgressDialog mProgressDialog) {
    instance.mProgressDialog = mProgressDialog;
  }
}
