/*
 * Fills the injected fields of a SyncService. injectMembers takes one value from each of two
 * providers and writes them straight into the service's mDataManager and mPreferencesHelper
 * fields. The static inject methods let callers set either field on its own.
 */
package com.galrevio.app.data;

import com.galrevio.app.data.local.PreferencesHelper;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SyncService_MembersInjector implements MembersInjector<SyncService> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  public SyncService_MembersInjector(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
  }

  public static MembersInjector<SyncService> create(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider) {
    return new SyncService_MembersInjector(mDataManagerProvider, mPreferencesHelperProvider);
  }

  @Override
  public void injectMembers(SyncService instance) {
    // The data manager is set before the preferences helper. Both fields are assigned directly
    // from this class, so they cannot be private in SyncService.
    injectMDataManager(instance, mDataManagerProvider.get());
    injectMPreferencesHelper(instance, mPreferencesHelperProvider.get());
  }

  /**
   * The annotation names the exact field this method writes. Renaming the field in SyncService
   * requires this string to change with it.
   */
  @InjectedFieldSignature("com.galrevio.app.data.SyncService.mDataManager")
  public static void injectMDataManager(SyncService instance, DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }

  @InjectedFieldSignature("com.galrevio.app.data.SyncService.mPreferencesHelper")
  public static void injectMPreferencesHelper(SyncService instance,
      PreferencesHelper mPreferencesHelper) {
    instance.mPreferencesHelper = mPreferencesHelper;
  }
}
