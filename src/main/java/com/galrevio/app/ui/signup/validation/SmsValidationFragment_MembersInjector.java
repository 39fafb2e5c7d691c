/*
 * Fills SmsValidationFragment's presenter field. injectMembers asks the stored provider for a
 * presenter on every call and passes it to the static injectMSmsValidationPresenter, which writes
 * the package-private field directly. The static create builds an injector from a provider, and
 * the static setter lets a caller assign a presenter it already holds.
 */
package com.galrevio.app.ui.signup.validation;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SmsValidationFragment_MembersInjector implements MembersInjector<SmsValidationFragment> {
  private final Provider<SmsValidationPresenter> mSmsValidationPresenterProvider;

  public SmsValidationFragment_MembersInjector(
      Provider<SmsValidationPresenter> mSmsValidationPresenterProvider) {
    this.mSmsValidationPresenterProvider = mSmsValidationPresenterProvider;
  }

  public static MembersInjector<SmsValidationFragment> create(
      Provider<SmsValidationPresenter> mSmsValidationPresenterProvider) {
    return new SmsValidationFragment_MembersInjector(mSmsValidationPresenterProvider);
  }

  @Override
  public void injectMembers(SmsValidationFragment instance) {
    // Each call takes a value from the provider, so whether fragments share a presenter depends on
    // what the provider returns.
    injectMSmsValidationPresenter(instance, mSmsValidationPresenterProvider.get());
  }

  @InjectedFieldSignature("com.galrevio.app.ui.signup.validation.SmsValidationFragment.mSmsValidationPresenter")
  public static void injectMSmsValidationPresenter(SmsValidationFragment instance,
      SmsValidationPresenter mSmsValidationPresenter) {
    instance.mSmsValidationPresenter = mSmsValidationPresenter;
  }
}
