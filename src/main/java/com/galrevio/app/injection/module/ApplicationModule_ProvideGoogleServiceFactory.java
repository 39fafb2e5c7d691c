/*
 * Factory that exposes ApplicationModule's Google service client to the graph. get() delegates to
 * the static helper, so the module call and its null check live in one place.
 */
package com.galrevio.app.injection.module;

import com.galrevio.app.data.remote.GoogleService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideGoogleServiceFactory
  implements Factory<GoogleService> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideGoogleServiceFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public GoogleService get() {
    return provideGoogleService(module);
  }

  public static ApplicationModule_ProvideGoogleServiceFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideGoogleServiceFactory(module);
  }

  /**
   * The client is built on the plain, non-secure HTTP builder; a null result raises
   * NullPointerException instead of reaching consumers.
   */
  public static GoogleService provideGoogleService(ApplicationModule instance) {
    return Preconditions.checkNotNull(
        instance.provideGoogleService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
