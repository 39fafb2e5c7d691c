/*
 * Dagger factory that gets the Context binding from a FragmentModule on each get() call. It
 * delegates to the static providesContext below.
 */
package com.galrevio.app.injection.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentModule_ProvidesContextFactory
  implements Factory<Context> {
  private final FragmentModule module;

  public FragmentModule_ProvidesContextFactory(FragmentModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return providesContext(module);
  }

  public static FragmentModule_ProvidesContextFactory create(FragmentModule module) {
    return new FragmentModule_ProvidesContextFactory(module);
  }

  /**
   * Calls the module method each time, with no caching. A null result throws NullPointerException
   * instead of being injected.
   */
  public static Context providesContext(FragmentModule instance) {
    return Preconditions.checkNotNull(
        instance.providesContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
