/*
 * Dagger members injector that fills the launchPresenter field of a LaunchActivityKt.
 * injectMembers takes one presenter from the stored provider and passes it to the static
 * injectLaunchPresenter, which assigns the field directly.
 */
package com.galrevio.app.ui.launch;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class LaunchActivityKt_MembersInjector implements MembersInjector<LaunchActivityKt> {
  private final Provider<LaunchPresenterKt> launchPresenterProvider;

  public LaunchActivityKt_MembersInjector(Provider<LaunchPresenterKt> launchPresenterProvider) {
    this.launchPresenterProvider = launchPresenterProvider;
  }

  public static MembersInjector<LaunchActivityKt> create(
      Provider<LaunchPresenterKt> launchPresenterProvider) {
    return new LaunchActivityKt_MembersInjector(launchPresenterProvider);
  }

  @Override
  public void injectMembers(LaunchActivityKt instance) {
    // The provider is asked again on every call, so whether two injections share a presenter
    // depends on how that provider is scoped.
    injectLaunchPresenter(instance, launchPresenterProvider.get());
  }

  @InjectedFieldSignature("com.galrevio.app.ui.launch.LaunchActivityKt.launchPresenter")
  public static void injectLaunchPresenter(LaunchActivityKt instance,
      LaunchPresenterKt launchPresenter) {
    // A plain field write from another class, so launchPresenter must stay non-private.
    instance.launchPresenter = launchPresenter;
  }
}
