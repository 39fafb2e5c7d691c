/*
 * Fills ProfileEmailFragment's presenter field from a Provider. Each injectMembers call asks the
 * provider for a presenter and passes it to the static setter, which writes the field.
 */
package com.galrevio.app.ui.profile.email;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ProfileEmailFragment_MembersInjector implements MembersInjector<ProfileEmailFragment> {
  private final Provider<ProfileEmailPresenter> mProfileEmailPresenterProvider;

  public ProfileEmailFragment_MembersInjector(
      Provider<ProfileEmailPresenter> mProfileEmailPresenterProvider) {
    this.mProfileEmailPresenterProvider = mProfileEmailPresenterProvider;
  }

  public static MembersInjector<ProfileEmailFragment> create(
      Provider<ProfileEmailPresenter> mProfileEmailPresenterProvider) {
    return new ProfileEmailFragment_MembersInjector(mProfileEmailPresenterProvider);
  }

  @Override
  public void injectMembers(ProfileEmailFragment instance) {
    injectMProfileEmailPresenter(instance, mProfileEmailPresenterProvider.get());
  }

  /**
   * Writes the package-visible field directly, so mProfileEmailPresenter must stay non-private and
   * keep the name given in the signature string.
   */
  @InjectedFieldSignature("com.galrevio.app.ui.profile.email.ProfileEmailFragment.mProfileEmailPresenter")
  public static void injectMProfileEmailPresenter(ProfileEmailFragment instance,
      ProfileEmailPresenter mProfileEmailPresenter) {
    instance.mProfileEmailPresenter = mProfileEmailPresenter;
  }
}
