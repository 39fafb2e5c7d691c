/*
 * Fills TripDetailActivity's presenter field. injectMembers takes a presenter from the provider
 * given at construction and passes it to the static setter, which writes the field directly. The
 * annotation names the field being set, and the field must be filled before the activity uses it
 * in onCreate.
 */
package com.galrevio.app.ui.trip_detail;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class TripDetailActivity_MembersInjector implements MembersInjector<TripDetailActivity> {
  private final Provider<TripDetailPresenter> mTripDetailPresenterProvider;

  public TripDetailActivity_MembersInjector(
      Provider<TripDetailPresenter> mTripDetailPresenterProvider) {
    this.mTripDetailPresenterProvider = mTripDetailPresenterProvider;
  }

  public static MembersInjector<TripDetailActivity> create(
      Provider<TripDetailPresenter> mTripDetailPresenterProvider) {
    return new TripDetailActivity_MembersInjector(mTripDetailPresenterProvider);
  }

  @Override
  public void injectMembers(TripDetailActivity instance) {
    injectMTripDetailPresenter(instance, mTripDetailPresenterProvider.get());
  }

  @InjectedFieldSignature("com.galrevio.app.ui.trip_detail.TripDetailActivity.mTripDetailPresenter")
  public static void injectMTripDetailPresenter(TripDetailActivity instance,
      TripDetailPresenter mTripDetailPresenter) {
    instance.mTripDetailPresenter = mTripDetailPresenter;
  }
}
