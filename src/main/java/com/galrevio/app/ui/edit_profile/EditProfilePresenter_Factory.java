/*
 * Builds EditProfilePresenter instances for dependency injection from a Context provider and a
 * DataManager provider.
 */
package com.galrevio.app.ui.edit_profile;

import android.content.Context;

import com.galrevio.app.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditProfilePresenter_Factory implements Factory<EditProfilePresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> dataManagerProvider;

  public EditProfilePresenter_Factory(
      Provider<Context> contextProvider, Provider<DataManager> dataManagerProvider) {
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public EditProfilePresenter get() {
    // get() reads both providers and constructs a fresh presenter on every call.
    return newInstance(contextProvider.get(), dataManagerProvider.get());
  }

  public static EditProfilePresenter_Factory create(
      Provider<Context> contextProvider, Provider<DataManager> dataManagerProvider) {
    return new EditProfilePresenter_Factory(contextProvider, dataManagerProvider);
  }

  /**
   * Constructs a presenter directly from values already resolved; get() uses it, and it also works
   * without providers.
   */
  public static EditProfilePresenter newInstance(Context context, DataManager dataManager) {
    return new EditProfilePresenter(context, dataManager);
  }
}
