/*
 * Dagger factory that gets the @ActivityContext Context from an ActivityModule on each get() call.
 * It delegates to the static providesContext below.
 */
package com.galrevio.app.injection.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvidesContextFactory
  implements Factory<Context> {
  private final ActivityModule module;

  public ActivityModule_ProvidesContextFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return providesContext(module);
  }

  public static ActivityModule_ProvidesContextFactory create(ActivityModule module) {
    return new ActivityModule_ProvidesContextFactory(module);
  }

  /**
   * Calls the module method each time, with no caching. A null result throws NullPointerException
   * instead of reaching the injected field.
   */
  public static Context providesContext(ActivityModule instance) {
    return Preconditions.checkNotNull(
        instance.providesContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
