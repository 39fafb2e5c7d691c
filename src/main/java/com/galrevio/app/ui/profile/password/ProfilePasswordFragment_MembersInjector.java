/*
 * Dagger members injector that fills ProfilePasswordFragment's @Inject presenter field.
 * injectMembers draws a presenter from the provider and passes it to the static
 * injectMProfilePasswordPresenter, which writes the package-private field directly.
 */
package com.galrevio.app.ui.profile.password;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ProfilePasswordFragment_MembersInjector implements MembersInjector<ProfilePasswordFragment> {
  private final Provider<ProfilePasswordPresenter> mProfilePasswordPresenterProvider;

  public ProfilePasswordFragment_MembersInjector(
      Provider<ProfilePasswordPresenter> mProfilePasswordPresenterProvider) {
    this.mProfilePasswordPresenterProvider = mProfilePasswordPresenterProvider;
  }

  public static MembersInjector<ProfilePasswordFragment> create(
      Provider<ProfilePasswordPresenter> mProfilePasswordPresenterProvider) {
    return new ProfilePasswordFragment_MembersInjector(mProfilePasswordPresenterProvider);
  }

  @Override
  public void injectMembers(ProfilePasswordFragment instance) {
    // The provider is asked on each injection, so whether fragments share one presenter depends on
    // the provider's scope.
    injectMProfilePasswordPresenter(instance, mProfilePasswordPresenterProvider.get());
  }

  @InjectedFieldSignature("com.galrevio.app.ui.profile.password.ProfilePasswordFragment.mProfilePasswordPresenter")
  public static void injectMProfilePasswordPresenter(ProfilePasswordFragment instance,
      ProfilePasswordPresenter mProfilePasswordPresenter) {
    instance.mProfilePasswordPresenter = mProfilePasswordPresenter;
  }
}
