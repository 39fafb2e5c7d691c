/*
 * Puts the presenter and the adapter into a MyTripsFragment. injectMembers gets one instance from
 * each provider, presenter first, and assigns it to the fragment's package-visible fields. The
 * static inject methods set a single field each.
 */
package com.galrevio.app.ui.my_trips;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MyTripsFragment_MembersInjector
    implements MembersInjector<MyTripsFragment> {
  private final Provider<MyTripsPresenter> mMyTripsPresenterProvider;

  private final Provider<MyTripsAdapter> mMyTripsAdapterProvider;

  /**
   * Stores the providers only. No instance is created until injectMembers runs.
   */
  public MyTripsFragment_MembersInjector(
      Provider<MyTripsPresenter> mMyTripsPresenterProvider,
      Provider<MyTripsAdapter> mMyTripsAdapterProvider) {
    this.mMyTripsPresenterProvider = mMyTripsPresenterProvider;
    this.mMyTripsAdapterProvider = mMyTripsAdapterProvider;
  }

  public static MembersInjector<MyTripsFragment> create(
      Provider<MyTripsPresenter> mMyTripsPresenterProvider,
      Provider<MyTripsAdapter> mMyTripsAdapterProvider) {
    return new MyTripsFragment_MembersInjector(
        mMyTripsPresenterProvider, mMyTripsAdapterProvider);
  }

  @Override
  public void injectMembers(MyTripsFragment instance) {
    injectMMyTripsPresenter(instance, mMyTripsPresenterProvider.get());
    injectMMyTripsAdapter(instance, mMyTripsAdapterProvider.get());
  }

  @InjectedFieldSignature("com.galrevio.app.ui.my_trips.MyTripsFragment.mMyTripsPresenter")
  public static void injectMMyTripsPresenter(
      MyTripsFragment instance, MyTripsPresenter mMyTripsPresenter) {
    instance.mMyTripsPresenter = mMyTripsPresenter;
  }

  @InjectedFieldSignature("com.galrevio.app.ui.my_trips.MyTripsFragment.mMyTripsAdapter")
  public static void injectMMyTripsAdapter(
      MyTripsFragment instance, MyTripsAdapter mMyTripsAdapter) {
    instance.mMyTripsAdapter = mMyTripsAdapter;
  }
}
