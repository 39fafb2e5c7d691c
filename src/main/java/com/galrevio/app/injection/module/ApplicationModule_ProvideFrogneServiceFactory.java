/*
 * Wraps ApplicationModule.provideFrogneService as a Dagger Factory. Each get() calls the module
 * method through the static helper, which throws NullPointerException with a fixed message if the
 * module returns null.
 */
package com.galrevio.app.injection.module;

import com.galrevio.app.data.remote.FrogneService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideFrogneServiceFactory
  implements Factory<FrogneService> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideFrogneServiceFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public FrogneService get() {
    return provideFrogneService(module);
  }

  public static ApplicationModule_ProvideFrogneServiceFactory create(
    ApplicationModule module) {
    return new ApplicationModule_ProvideFrogneServiceFactory(module);
  }

  /**
   * Nothing is cached in this class; the module method runs on every call.
   */
  public static FrogneService provideFrogneService(ApplicationModule instance) {
    return Preconditions.checkNotNull(
        instance.provideFrogneService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
