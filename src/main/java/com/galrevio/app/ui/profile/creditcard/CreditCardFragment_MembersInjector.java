/*
 * Dagger members injector that sets CreditCardFragment.mCreditCardPresenter from a provider.
 * Injection has to happen before onCreateView, which attaches the presenter.
 */
package com.galrevio.app.ui.profile.creditcard;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CreditCardFragment_MembersInjector
		implements MembersInjector<CreditCardFragment> {
	private final Provider<CreditCardPresenter> mCreditCardPresenterProvider;

	public CreditCardFragment_MembersInjector(
			Provider<CreditCardPresenter> mCreditCardPresenterProvider) {
		this.mCreditCardPresenterProvider = mCreditCardPresenterProvider;
	}

	public static MembersInjector<CreditCardFragment> create(
			Provider<CreditCardPresenter> mCreditCardPresenterProvider) {
		return new CreditCardFragment_MembersInjector(mCreditCardPresenterProvider);
	}

	@Override
	public void injectMembers(CreditCardFragment instance) {
		// Takes a presenter from the provider on each call, so injecting twice may replace the
		// field with a different instance.
		injectMCreditCardPresenter(instance, mCreditCardPresenterProvider.get());
	}

	@InjectedFieldSignature("com.galrevio.app.ui.profile.creditcard.CreditCardFragment.mCreditCardPresenter")
	public static void injectMCreditCardPresenter(
			CreditCardFragment instance, CreditCardPresenter mCreditCardPresenter) {
		// The field is package-private, which lets this class assign it directly.
		instance.mCreditCardPresenter = mCreditCardPresenter;
	}
}
