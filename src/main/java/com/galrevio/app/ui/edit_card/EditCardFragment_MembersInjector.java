/*
 * Dagger injector that fills EditCardFragment's presenter field from a provider. The static
 * injectMEditCardPresenter writes the field directly, which Dagger can only do on a non-private
 * field.
 */
package com.galrevio.app.ui.edit_card;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class EditCardFragment_MembersInjector implements MembersInjector<EditCardFragment> {
  private final Provider<EditCardPresenter> mEditCardPresenterProvider;

  public EditCardFragment_MembersInjector(Provider<EditCardPresenter> mEditCardPresenterProvider) {
    this.mEditCardPresenterProvider = mEditCardPresenterProvider;
  }

  public static MembersInjector<EditCardFragment> create(
      Provider<EditCardPresenter> mEditCardPresenterProvider) {
    return new EditCardFragment_MembersInjector(mEditCardPresenterProvider);
  }

  @Override
  public void injectMembers(EditCardFragment instance) {
    // Each call takes whatever the provider gives; whether that is a new or a shared presenter
    // depends on the provider's scope.
    injectMEditCardPresenter(instance, mEditCardPresenterProvider.get());
  }

  @InjectedFieldSignature("com.galrevio.app.ui.edit_card.EditCardFragment.mEditCardPresenter")
  public static void injectMEditCardPresenter(EditCardFragment instance,
      EditCardPresenter mEditCardPresenter) {
    instance.mEditCardPresenter = mEditCardPresenter;
  }
}
