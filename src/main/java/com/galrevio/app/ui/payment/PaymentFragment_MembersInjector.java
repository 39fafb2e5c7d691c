/*
 * Injects the presenter and adapter into PaymentFragment's fields. injectMembers asks each
 * provider for an instance and writes it through the matching static setter, the presenter first.
 */
package com.galrevio.app.ui.payment;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PaymentFragment_MembersInjector implements MembersInjector<PaymentFragment> {
  private final Provider<PaymentPresenter> mPaymentPresenterProvider;

  private final Provider<PaymentAdapter> mPaymentAdapterProvider;

  public PaymentFragment_MembersInjector(Provider<PaymentPresenter> mPaymentPresenterProvider,
      Provider<PaymentAdapter> mPaymentAdapterProvider) {
    this.mPaymentPresenterProvider = mPaymentPresenterProvider;
    this.mPaymentAdapterProvider = mPaymentAdapterProvider;
  }

  public static MembersInjector<PaymentFragment> create(
      Provider<PaymentPresenter> mPaymentPresenterProvider,
      Provider<PaymentAdapter> mPaymentAdapterProvider) {
    return new PaymentFragment_MembersInjector(mPaymentPresenterProvider, mPaymentAdapterProvider);
  }

  @Override
  public void injectMembers(PaymentFragment instance) {
    // The presenter is fetched and written before the adapter, each through its own provider.
    injectMPaymentPresenter(instance, mPaymentPresenterProvider.get());
    injectMPaymentAdapter(instance, mPaymentAdapterProvider.get());
  }

  /**
   * The annotation records which field the setter fills; the assignment needs the field to be
   * non-private.
   */
  @InjectedFieldSignature("com.galrevio.app.ui.payment.PaymentFragment.mPaymentPresenter")
  public static void injectMPaymentPresenter(PaymentFragment instance,
      PaymentPresenter mPaymentPresenter) {
    instance.mPaymentPresenter = mPaymentPresenter;
  }

  @InjectedFieldSignature("com.galrevio.app.ui.payment.PaymentFragment.mPaymentAdapter")
  public static void injectMPaymentAdapter(PaymentFragment instance,
      PaymentAdapter mPaymentAdapter) {
    instance.mPaymentAdapter = mPaymentAdapter;
  }
}
