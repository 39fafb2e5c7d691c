/*
 * Supplies the fragment's presenter: injectMembers gets an instance from the stored provider and
 * writes it into the package-visible mRateDriverPresenter field through
 * injectMRateDriverPresenter. That method can also be called directly with a ready presenter.
 * create and the constructor only store the provider, so no presenter is requested until
 * injectMembers runs.
 */
package com.galrevio.app.ui.rate_driver;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class RateDriverDialogFragment_MembersInjector implements MembersInjector<RateDriverDialogFragment> {
  private final Provider<RateDriverPresenter> mRateDriverPresenterProvider;

  public RateDriverDialogFragment_MembersInjector(
      Provider<RateDriverPresenter> mRateDriverPresenterProvider) {
    this.mRateDriverPresenterProvider = mRateDriverPresenterProvider;
  }

  public static MembersInjector<RateDriverDialogFragment> create(
      Provider<RateDriverPresenter> mRateDriverPresenterProvider) {
    return new RateDriverDialogFragment_MembersInjector(mRateDriverPresenterProvider);
  }

  @Override
  public void injectMembers(RateDriverDialogFragment instance) {
    injectMRateDriverPresenter(instance, mRateDriverPresenterProvider.get());
  }

  @InjectedFieldSignature("com.galrevio.app.ui.rate_driver.RateDriverDialogFragment.mRateDriverPresenter")
  public static void injectMRateDriverPresenter(RateDriverDialogFragment instance,
      RateDriverPresenter mRateDriverPresenter) {
    instance.mRateDriverPresenter = mRateDriverPresenter;
  }
}
