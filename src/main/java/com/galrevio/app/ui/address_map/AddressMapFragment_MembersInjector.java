/*
 * Fills the fragment's presenter field. injectMembers takes one value from the provider on each
 * call and passes it to the static setter, which writes the field directly; for that to compile,
 * the field must not be private.
 */
package com.galrevio.app.ui.address_map;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AddressMapFragment_MembersInjector implements MembersInjector<AddressMapFragment> {
  private final Provider<AddressMapPresenter> mAddressMapPresenterProvider;

  public AddressMapFragment_MembersInjector(
      Provider<AddressMapPresenter> mAddressMapPresenterProvider) {
    this.mAddressMapPresenterProvider = mAddressMapPresenterProvider;
  }

  public static MembersInjector<AddressMapFragment> create(
      Provider<AddressMapPresenter> mAddressMapPresenterProvider) {
    return new AddressMapFragment_MembersInjector(mAddressMapPresenterProvider);
  }

  @Override
  public void injectMembers(AddressMapFragment instance) {
    // Each injection calls get() once, so whether fragments share one presenter depends on the
    // provider's scope.
    injectMAddressMapPresenter(instance, mAddressMapPresenterProvider.get());
  }

  @InjectedFieldSignature("com.galrevio.app.ui.address_map.AddressMapFragment.mAddressMapPresenter")
  public static void injectMAddressMapPresenter(AddressMapFragment instance,
      AddressMapPresenter mAddressMapPresenter) {
    instance.mAddressMapPresenter = mAddressMapPresenter;
  }
}
