/*
 * Injects the DataManager into NewsActivity's mDataManager field. create wraps a provider, and
 * injectMembers asks the provider for an instance on each call and writes it through the static
 * setter. The field must not be private, because the setter assigns it directly.
 */
package com.galrevio.app.ui.news;

import com.galrevio.app.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class NewsActivity_MembersInjector implements MembersInjector<NewsActivity> {
  private final Provider<DataManager> mDataManagerProvider;

  public NewsActivity_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<NewsActivity> create(Provider<DataManager> mDataManagerProvider) {
    return new NewsActivity_MembersInjector(mDataManagerProvider);
  }

  @Override
  public void injectMembers(NewsActivity instance) {
    // The provider decides whether each call gets a shared or a new DataManager.
    injectMDataManager(instance, mDataManagerProvider.get());
  }

  @InjectedFieldSignature("com.galrevio.app.ui.news.NewsActivity.mDataManager")
  public static void injectMDataManager(NewsActivity instance, DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }
}
