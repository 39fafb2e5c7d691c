/*
 * Dagger members injector for MonitorTripActivity. injectMembers pulls a MonitorTripPresenter from
 * the provider held since construction and passes it to the static injectMMonitorTripPresenter,
 * which writes it into the activity's mMonitorTripPresenter field.
 */
package com.galrevio.app.ui.monitor_trip;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MonitorTripActivity_MembersInjector implements MembersInjector<MonitorTripActivity> {
  private final Provider<MonitorTripPresenter> mMonitorTripPresenterProvider;

  public MonitorTripActivity_MembersInjector(
      Provider<MonitorTripPresenter> mMonitorTripPresenterProvider) {
    this.mMonitorTripPresenterProvider = mMonitorTripPresenterProvider;
  }

  public static MembersInjector<MonitorTripActivity> create(
      Provider<MonitorTripPresenter> mMonitorTripPresenterProvider) {
    return new MonitorTripActivity_MembersInjector(mMonitorTripPresenterProvider);
  }

  @Override
  public void injectMembers(MonitorTripActivity instance) {
    // One provider lookup per injection, so whether the presenter is shared depends on the
    // provider's scope.
    injectMMonitorTripPresenter(instance, mMonitorTripPresenterProvider.get());
  }

  @InjectedFieldSignature("com.galrevio.app.ui.monitor_trip.MonitorTripActivity.mMonitorTripPresenter")
  public static void injectMMonitorTripPresenter(MonitorTripActivity instance,
      MonitorTripPresenter mMonitorTripPresenter) {
    // Direct assignment, which requires the field to be non-private and in this package.
    instance.mMonitorTripPresenter = mMonitorTripPresenter;
  }
}
