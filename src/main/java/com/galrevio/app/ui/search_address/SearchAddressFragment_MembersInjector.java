/*
 * Dagger members injector that fills the searchAddressPresenter field of a SearchAddressFragment.
 * injectMembers takes one presenter from the provider and passes it to the static
 * injectSearchAddressPresenter, which assigns the field directly, so that field must stay visible
 * to this package.
 */
package com.galrevio.app.ui.search_address;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SearchAddressFragment_MembersInjector implements MembersInjector<SearchAddressFragment> {
  private final Provider<SearchAddressPresenter> searchAddressPresenterProvider;

  public SearchAddressFragment_MembersInjector(
      Provider<SearchAddressPresenter> searchAddressPresenterProvider) {
    this.searchAddressPresenterProvider = searchAddressPresenterProvider;
  }

  public static MembersInjector<SearchAddressFragment> create(
      Provider<SearchAddressPresenter> searchAddressPresenterProvider) {
    return new SearchAddressFragment_MembersInjector(searchAddressPresenterProvider);
  }

  /**
   * Must run before the fragment uses its presenter, and each call takes a fresh value from the
   * provider.
   */
  @Override
  public void injectMembers(SearchAddressFragment instance) {
    injectSearchAddressPresenter(instance, searchAddressPresenterProvider.get());
  }

  @InjectedFieldSignature("com.galrevio.app.ui.search_address.SearchAddressFragment.searchAddressPresenter")
  public static void injectSearchAddressPresenter(SearchAddressFragment instance,
      SearchAddressPresenter searchAddressPresenter) {
    instance.searchAddressPresenter = searchAddressPresenter;
  }
}
