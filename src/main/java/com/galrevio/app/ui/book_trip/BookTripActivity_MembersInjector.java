/*
 * Dagger members injector that fills the mBookTripPresenter field of a BookTripActivity.
 * injectMembers asks the provider for a presenter on each call and passes it to the static
 * injectMBookTripPresenter, which other injection code can also call directly with a presenter it
 * already holds.
 */
package com.galrevio.app.ui.book_trip;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BookTripActivity_MembersInjector implements MembersInjector<BookTripActivity> {
  private final Provider<BookTripPresenter> mBookTripPresenterProvider;

  public BookTripActivity_MembersInjector(Provider<BookTripPresenter> mBookTripPresenterProvider) {
    this.mBookTripPresenterProvider = mBookTripPresenterProvider;
  }

  public static MembersInjector<BookTripActivity> create(
      Provider<BookTripPresenter> mBookTripPresenterProvider) {
    return new BookTripActivity_MembersInjector(mBookTripPresenterProvider);
  }

  @Override
  public void injectMembers(BookTripActivity instance) {
    injectMBookTripPresenter(instance, mBookTripPresenterProvider.get());
  }

  /**
   * The annotation names the exact field that this method writes.
   */
  @InjectedFieldSignature("com.galrevio.app.ui.book_trip.BookTripActivity.mBookTripPresenter")
  public static void injectMBookTripPresenter(BookTripActivity instance,
      BookTripPresenter mBookTripPresenter) {
    instance.mBookTripPresenter = mBookTripPresenter;
  }
}
