/*
 * Fills the presenter field of a FavouriteAddressesFragment from a provider during dependency
 * injection.
 */
package com.galrevio.app.ui.favourite_addresses;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class FavouriteAddressesFragment_MembersInjector
    implements MembersInjector<FavouriteAddressesFragment> {
  private final Provider<FavouriteAddressesPresenter> mPresenterProvider;

  public FavouriteAddressesFragment_MembersInjector(
      Provider<FavouriteAddressesPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FavouriteAddressesFragment> create(
      Provider<FavouriteAddressesPresenter> mPresenterProvider) {
    return new FavouriteAddressesFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FavouriteAddressesFragment instance) {
    // Each call asks the provider for a presenter and writes it straight into the fragment.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  @InjectedFieldSignature(
      "com.galrevio.app.ui.favourite_addresses.FavouriteAddressesFragment.mPresenter")
  public static void injectMPresenter(
      FavouriteAddressesFragment instance, FavouriteAddressesPresenter mPresenter) {
    // Because this is a direct field assignment, mPresenter must be visible within this package;
    // the annotation records which field this method fills.
    instance.mPresenter = mPresenter;
  }
}
