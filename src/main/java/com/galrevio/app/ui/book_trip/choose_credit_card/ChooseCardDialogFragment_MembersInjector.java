/*
 * Dagger's member injector for ChooseCardDialogFragment. injectMembers takes one instance from
 * each provider and writes it straight into the matching field, so those fields must stay
 * non-private. Each static inject method sets a single field, which lets a component fill the
 * fields without building this injector.
 */
package com.galrevio.app.ui.book_trip.choose_credit_card;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ChooseCardDialogFragment_MembersInjector implements MembersInjector<ChooseCardDialogFragment> {
  private final Provider<ChooseCardPresenter> mPresenterProvider;

  private final Provider<ChooseCardAdapter> mCardsAdapterProvider;

  public ChooseCardDialogFragment_MembersInjector(Provider<ChooseCardPresenter> mPresenterProvider,
      Provider<ChooseCardAdapter> mCardsAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mCardsAdapterProvider = mCardsAdapterProvider;
  }

  public static MembersInjector<ChooseCardDialogFragment> create(
      Provider<ChooseCardPresenter> mPresenterProvider,
      Provider<ChooseCardAdapter> mCardsAdapterProvider) {
    return new ChooseCardDialogFragment_MembersInjector(mPresenterProvider, mCardsAdapterProvider);
  }

  @Override
  public void injectMembers(ChooseCardDialogFragment instance) {
    // The providers are asked again on every injectMembers call. Whether they return new or shared
    // instances depends on how the component scopes them.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMCardsAdapter(instance, mCardsAdapterProvider.get());
  }

  @InjectedFieldSignature("com.galrevio.app.ui.book_trip.choose_credit_card.ChooseCardDialogFragment.mPresenter")
  public static void injectMPresenter(ChooseCardDialogFragment instance,
      ChooseCardPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  @InjectedFieldSignature("com.galrevio.app.ui.book_trip.choose_credit_card.ChooseCardDialogFragment.mCardsAdapter")
  public static void injectMCardsAdapter(ChooseCardDialogFragment instance,
      ChooseCardAdapter mCardsAdapter) {
    instance.mCardsAdapter = mCardsAdapter;
  }
}
