/*
 * Dagger factory for MyTripsAdapter. create returns one shared factory that is built lazily
 * through a holder class, while get and newInstance return a new adapter on each call.
 */
package com.galrevio.app.ui.my_trips;

import dagger.internal.Factory;

public final class MyTripsAdapter_Factory implements Factory<MyTripsAdapter> {
  @Override
  public MyTripsAdapter get() {
    return newInstance();
  }

  public static MyTripsAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MyTripsAdapter newInstance() {
    return new MyTripsAdapter();
  }

  /**
   * The holder class is loaded only on the first call to create, and that load builds the single
   * factory instance.
   */
  private static final class InstanceHolder {
    private static final MyTripsAdapter_Factory INSTANCE = new MyTripsAdapter_Factory();
  }
}
