/*
 * Factory that supplies RxThreadingCallAdapterFactory from ApplicationModule; this is the same
 * adapter type the three service providers pass to their clients. get() goes through the static
 * helper, which calls the module and throws NullPointerException on null.
 */
package com.galrevio.app.injection.module;

import com.galrevio.app.util.RxThreadingCallAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideRxThreadingCallAdapterFactoryFactory
  implements Factory<RxThreadingCallAdapterFactory> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideRxThreadingCallAdapterFactoryFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public RxThreadingCallAdapterFactory get() {
    return provideRxThreadingCallAdapterFactory(module);
  }

  public static ApplicationModule_ProvideRxThreadingCallAdapterFactoryFactory create(
    ApplicationModule module) {
    return new ApplicationModule_ProvideRxThreadingCallAdapterFactoryFactory(module);
  }

  /**
   * Each call reaches RxThreadingCallAdapterFactory.create() through the module, so sharing one
   * instance depends on the Singleton scope outside this class.
   */
  public static RxThreadingCallAdapterFactory provideRxThreadingCallAdapterFactory(
    ApplicationModule instance) {
    return Preconditions.checkNotNull(
        instance.provideRxThreadingCallAdapterFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
