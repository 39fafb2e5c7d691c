/*
 * Dagger factory for the adapter, which has no dependencies. create returns one shared factory,
 * and each get builds a new adapter.
 */
package com.galrevio.app.ui.payment;

import dagger.internal.Factory;

public final class PaymentAdapter_Factory implements Factory<PaymentAdapter> {
  @Override
  public PaymentAdapter get() {
    return newInstance();
  }

  public static PaymentAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PaymentAdapter newInstance() {
    return new PaymentAdapter();
  }

  /**
   * The nested holder class creates the shared factory only when create is first called.
   */
  private static final class InstanceHolder {
    private static final PaymentAdapter_Factory INSTANCE = new PaymentAdapter_Factory();
  }
}
