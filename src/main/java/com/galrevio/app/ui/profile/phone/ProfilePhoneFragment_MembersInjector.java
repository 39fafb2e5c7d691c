/*
 * Fills the fragment's injected presenter field from a Provider. Each injectMembers call asks the
 * provider once and writes the result straight into the package-visible field, which is why that
 * field cannot be private. The fragment triggers this through its component in onCreate, before
 * the field is first used.
 */
package com.galrevio.app.ui.profile.phone;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ProfilePhoneFragment_MembersInjector implements MembersInjector<ProfilePhoneFragment> {
  private final Provider<ProfilePhonePresenter> mProfilePhonePresenterProvider;

  public ProfilePhoneFragment_MembersInjector(
      Provider<ProfilePhonePresenter> mProfilePhonePresenterProvider) {
    this.mProfilePhonePresenterProvider = mProfilePhonePresenterProvider;
  }

  public static MembersInjector<ProfilePhoneFragment> create(
      Provider<ProfilePhonePresenter> mProfilePhonePresenterProvider) {
    return new ProfilePhoneFragment_MembersInjector(mProfilePhonePresenterProvider);
  }

  @Override
  public void injectMembers(ProfilePhoneFragment instance) {
    injectMProfilePhonePresenter(instance, mProfilePhonePresenterProvider.get());
  }

  /**
   * The annotation records the fully qualified field this static setter writes.
   */
  @InjectedFieldSignature("com.galrevio.app.ui.profile.phone.ProfilePhoneFragment.mProfilePhonePresenter")
  public static void injectMProfilePhonePresenter(ProfilePhoneFragment instance,
      ProfilePhonePresenter mProfilePhonePresenter) {
    instance.mProfilePhonePresenter = mProfilePhonePresenter;
  }
}
