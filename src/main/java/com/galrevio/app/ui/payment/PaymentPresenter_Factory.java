/*
 * Dagger factory that builds a PaymentPresenter from a Context provider and a DataManager
 * provider, asking each provider once per get call.
 */
package com.galrevio.app.ui.payment;

import android.content.Context;

import com.galrevio.app.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentPresenter_Factory implements Factory<PaymentPresenter> {
	@Override
	public PaymentPresenter get() {
		// Each call returns a new presenter; nothing here keeps the instance.
		return newInstance(contextProvider.get(), dataManagerProvider.get());
	}

	private final Provider<Context> contextProvider;
	private final Provider<DataManager> dataManagerProvider;

	public PaymentPresenter_Factory(
			Provider<Context> contextProvider, Provider<DataManager> dataManagerProvider) {
		this.contextProvider = contextProvider;
		this.dataManagerProvider = dataManagerProvider;
	}

	/**
	 * Static alternative to the constructor taking the same two providers.
	 */
	public static PaymentPresenter_Factory create(
			Provider<Context> contextProvider, Provider<DataManager> dataManagerProvider) {
		return new PaymentPresenter_Factory(contextProvider, dataManagerProvider);
	}

	/** Proxies {@link PaymentPresenter#PaymentPresenter} */
	public static PaymentPresenter newInstance(Context context, DataManager dataManager) {
		return new PaymentPresenter(context, dataManager);
	}
}
