/*
 * Builds ChooseCardPresenter instances for dependency injection from two providers, one for the
 * application Context and one for the DataManager. The static create wraps the providers in a
 * factory, and newInstance builds a presenter from already-resolved values.
 */
package com.galrevio.app.ui.book_trip.choose_credit_card;

import android.content.Context;

import com.galrevio.app.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChooseCardPresenter_Factory implements Factory<ChooseCardPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> dataManagerProvider;

  public ChooseCardPresenter_Factory(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider) {
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ChooseCardPresenter get() {
    // Every call asks both providers for values again and returns a new presenter, so no instance
    // is cached here.
    return newInstance(contextProvider.get(), dataManagerProvider.get());
  }

  public static ChooseCardPresenter_Factory create(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider) {
    return new ChooseCardPresenter_Factory(contextProvider, dataManagerProvider);
  }

  public static ChooseCardPresenter newInstance(Context context, DataManager dataManager) {
    return new ChooseCardPresenter(context, dataManager);
  }
}
