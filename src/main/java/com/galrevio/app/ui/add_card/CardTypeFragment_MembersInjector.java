/*
 * Dagger members injector for CardTypeFragment: it holds a DataManager provider and, on each
 * injectMembers call, takes a value from that provider and assigns it straight into the fragment's
 * package-visible mDataManager field.
 */
package com.galrevio.app.ui.add_card;

import com.galrevio.app.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CardTypeFragment_MembersInjector implements MembersInjector<CardTypeFragment> {
  private final Provider<DataManager> mDataManagerProvider;

  public CardTypeFragment_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<CardTypeFragment> create(Provider<DataManager> mDataManagerProvider) {
    return new CardTypeFragment_MembersInjector(mDataManagerProvider);
  }

  @Override
  public void injectMembers(CardTypeFragment instance) {
    // The provider is asked again on every call; whether the same DataManager comes back depends
    // on how it is scoped.
    injectMDataManager(instance, mDataManagerProvider.get());
  }

  @InjectedFieldSignature("com.galrevio.app.ui.add_card.CardTypeFragment.mDataManager")
  public static void injectMDataManager(CardTypeFragment instance, DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }
}
