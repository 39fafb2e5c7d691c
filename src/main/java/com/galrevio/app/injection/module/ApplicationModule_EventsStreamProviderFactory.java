/*
 * Factory that obtains the events stream from ApplicationModule. get() delegates to a static
 * helper, which calls the module method and rejects a null result with a NullPointerException.
 */
package com.galrevio.app.injection.module;

import com.galrevio.app.analytics.EventsStreamProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_EventsStreamProviderFactory
  implements Factory<EventsStreamProvider> {
  private final ApplicationModule module;

  public ApplicationModule_EventsStreamProviderFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public EventsStreamProvider get() {
    return eventsStreamProvider(module);
  }

  public static ApplicationModule_EventsStreamProviderFactory create(ApplicationModule module) {
    return new ApplicationModule_EventsStreamProviderFactory(module);
  }

  /**
   * Static, so the value can be obtained without a factory instance; the module returns the shared
   * Analytics.INSTANCE.
   */
  public static EventsStreamProvider eventsStreamProvider(ApplicationModule instance) {
    return Preconditions.checkNotNull(
        instance.eventsStreamProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
