/*
 * Factory for the Moove service client. get() calls provideMooveService on the held module through
 * a static helper that rejects null with NullPointerException.
 */
package com.galrevio.app.injection.module;

import com.galrevio.app.data.remote.MooveService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideMooveServiceFactory
  implements Factory<MooveService> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideMooveServiceFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public MooveService get() {
    return provideMooveService(module);
  }

  public static ApplicationModule_ProvideMooveServiceFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideMooveServiceFactory(module);
  }

  /**
   * Every call builds through the module again, passing the application context and the plain HTTP
   * builder.
   */
  public static MooveService provideMooveService(ApplicationModule instance) {
    return Preconditions.checkNotNull(
        instance.provideMooveService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
