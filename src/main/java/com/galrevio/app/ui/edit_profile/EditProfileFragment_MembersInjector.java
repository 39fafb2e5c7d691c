/*
 * Fills EditProfileFragment's injected mEditProfilePresenter field. injectMembers takes a
 * presenter from the provider and assigns it directly, which requires that field to be
 * non-private.
 */
package com.galrevio.app.ui.edit_profile;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class EditProfileFragment_MembersInjector implements MembersInjector<EditProfileFragment> {
  private final Provider<EditProfilePresenter> mEditProfilePresenterProvider;

  public EditProfileFragment_MembersInjector(
      Provider<EditProfilePresenter> mEditProfilePresenterProvider) {
    this.mEditProfilePresenterProvider = mEditProfilePresenterProvider;
  }

  public static MembersInjector<EditProfileFragment> create(
      Provider<EditProfilePresenter> mEditProfilePresenterProvider) {
    return new EditProfileFragment_MembersInjector(mEditProfilePresenterProvider);
  }

  @Override
  public void injectMembers(EditProfileFragment instance) {
    // The provider is asked again for every injected fragment.
    injectMEditProfilePresenter(instance, mEditProfilePresenterProvider.get());
  }

  @InjectedFieldSignature("com.galrevio.app.ui.edit_profile.EditProfileFragment.mEditProfilePresenter")
  public static void injectMEditProfilePresenter(EditProfileFragment instance,
      EditProfilePresenter mEditProfilePresenter) {
    instance.mEditProfilePresenter = mEditProfilePresenter;
  }
}
