/*
 * Dagger factory for BookTripPresenter. get pulls a Context and a DataManager from their providers
 * on every call and passes them to newInstance, which builds a new presenter each time. create
 * builds the factory, and newInstance lets other injection code build a presenter from values it
 * already has.
 */
package com.galrevio.app.ui.book_trip;

import android.content.Context;

import com.galrevio.app.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookTripPresenter_Factory implements Factory<BookTripPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> dataManagerProvider;

  public BookTripPresenter_Factory(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider) {
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public BookTripPresenter get() {
    return newInstance(contextProvider.get(), dataManagerProvider.get());
  }

  public static BookTripPresenter_Factory create(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider) {
    return new BookTripPresenter_Factory(contextProvider, dataManagerProvider);
  }

  public static BookTripPresenter newInstance(Context context, DataManager dataManager) {
    return new BookTripPresenter(context, dataManager);
  }
}
