/*
 * Dagger members injector for SignInDialogFragment. injectMembers takes a SignInPresenter from the
 * provider, and the static injectMSignInPresenter writes it straight into the package-visible
 * mSignInPresenter field.
 */
package com.galrevio.app.ui.signin;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SignInDialogFragment_MembersInjector implements MembersInjector<SignInDialogFragment> {
  private final Provider<SignInPresenter> mSignInPresenterProvider;

  public SignInDialogFragment_MembersInjector(Provider<SignInPresenter> mSignInPresenterProvider) {
    this.mSignInPresenterProvider = mSignInPresenterProvider;
  }

  public static MembersInjector<SignInDialogFragment> create(
      Provider<SignInPresenter> mSignInPresenterProvider) {
    return new SignInDialogFragment_MembersInjector(mSignInPresenterProvider);
  }

  /**
   * Each call takes a new value from the provider and overwrites the field.
   */
  @Override
  public void injectMembers(SignInDialogFragment instance) {
    injectMSignInPresenter(instance, mSignInPresenterProvider.get());
  }

  /**
   * The annotation records the fully qualified name of the field this method fills.
   */
  @InjectedFieldSignature("com.galrevio.app.ui.signin.SignInDialogFragment.mSignInPresenter")
  public static void injectMSignInPresenter(SignInDialogFragment instance,
      SignInPresenter mSignInPresenter) {
    instance.mSignInPresenter = mSignInPresenter;
  }
}
