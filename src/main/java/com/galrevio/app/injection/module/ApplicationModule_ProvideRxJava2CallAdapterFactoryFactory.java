/*
 * Factory that supplies the RxJava2 call adapter factory from ApplicationModule. get() delegates
 * to the static helper, which calls the module method and turns a null result into a
 * NullPointerException with a fixed message.
 */
package com.galrevio.app.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class ApplicationModule_ProvideRxJava2CallAdapterFactoryFactory
  implements Factory<RxJava2CallAdapterFactory> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideRxJava2CallAdapterFactoryFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public RxJava2CallAdapterFactory get() {
    return provideRxJava2CallAdapterFactory(module);
  }

  public static ApplicationModule_ProvideRxJava2CallAdapterFactoryFactory create(
    ApplicationModule module) {
    return new ApplicationModule_ProvideRxJava2CallAdapterFactoryFactory(module);
  }

  /**
   * Public and static, so the value can be produced without constructing this factory.
   */
  public static RxJava2CallAdapterFactory provideRxJava2CallAdapterFactory(
    ApplicationModule instance) {
    return Preconditions.checkNotNull(
        instance.provideRxJava2CallAdapterFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
