/*
 * Supplies LaunchActivity's injected DataManager. The constructor keeps a provider, and
 * injectMembers asks it for an instance and assigns the field through injectMDataManager.
 */
package com.galrevio.app.ui;

import com.galrevio.app.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LaunchActivity_MembersInjector implements MembersInjector<LaunchActivity> {
  private final Provider<DataManager> mDataManagerProvider;

  public LaunchActivity_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<LaunchActivity> create(Provider<DataManager> mDataManagerProvider) {
    return new LaunchActivity_MembersInjector(mDataManagerProvider);
  }

  @Override
  public void injectMembers(LaunchActivity instance) {
    // get() is called on each injection; whether it returns the same instance depends on the
    // provider's binding.
    injectMDataManager(instance, mDataManagerProvider.get());
  }

  @InjectedFieldSignature("com.galrevio.app.ui.LaunchActivity.mDataManager")
  public static void injectMDataManager(LaunchActivity instance, DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }
}
