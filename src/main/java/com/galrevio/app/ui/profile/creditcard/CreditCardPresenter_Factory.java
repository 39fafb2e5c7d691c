/*
 * Dagger factory that builds a new CreditCardPresenter from Context and DataManager providers on
 * each get call.
 */
package com.galrevio.app.ui.profile.creditcard;

import android.content.Context;

import com.galrevio.app.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreditCardPresenter_Factory implements Factory<CreditCardPresenter> {
	@Override
	public CreditCardPresenter get() {
		// The providers are read at each get, not at construction.
		return newInstance(contextProvider.get(), dataManagerProvider.get());
	}

	private final Provider<Context> contextProvider;
	private final Provider<DataManager> dataManagerProvider;

	public CreditCardPresenter_Factory(
			Provider<Context> contextProvider, Provider<DataManager> dataManagerProvider) {
		this.contextProvider = contextProvider;
		this.dataManagerProvider = dataManagerProvider;
	}

	/**
	 * Static alternative to the constructor taking the same two providers.
	 */
	public static CreditCardPresenter_Factory create(
			Provider<Context> contextProvider, Provider<DataManager> dataManagerProvider) {
		return new CreditCardPresenter_Factory(contextProvider, dataManagerProvider);
	}

	/** Proxies {@link CreditCardPresenter#CreditCardPresenter} */
	public static CreditCardPresenter newInstance(Context context, DataManager dataManager) {
		return new CreditCardPresenter(context, dataManager);
	}
}
