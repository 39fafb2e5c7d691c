/*
 * Supplies EditCardPresenter instances to Dagger. Each get() pulls a Context and a DataManager
 * from the two providers and passes them to the presenter constructor through newInstance.
 */
package com.galrevio.app.ui.edit_card;

import android.content.Context;

import com.galrevio.app.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditCardPresenter_Factory implements Factory<EditCardPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> dataManagerProvider;

  public EditCardPresenter_Factory(
      Provider<Context> contextProvider, Provider<DataManager> dataManagerProvider) {
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public EditCardPresenter get() {
    // Both providers are queried on every call, and newInstance always constructs a new presenter,
    // so nothing is cached here.
    return newInstance(contextProvider.get(), dataManagerProvider.get());
  }

  public static EditCardPresenter_Factory create(
      Provider<Context> contextProvider, Provider<DataManager> dataManagerProvider) {
    return new EditCardPresenter_Factory(contextProvider, dataManagerProvider);
  }

  public static EditCardPresenter newInstance(Context context, DataManager dataManager) {
    return new EditCardPresenter(context, dataManager);
  }
}
