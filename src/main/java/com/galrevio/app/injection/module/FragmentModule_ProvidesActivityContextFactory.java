/*
 * Factory for FragmentModule's ActivityContext binding. get() forwards to a static helper that
 * asks the module for the fragment's host activity.
 */
package com.galrevio.app.injection.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentModule_ProvidesActivityContextFactory
  implements Factory<Context> {
  private final FragmentModule module;

  public FragmentModule_ProvidesActivityContextFactory(FragmentModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return providesActivityContext(module);
  }

  public static FragmentModule_ProvidesActivityContextFactory create(FragmentModule module) {
    return new FragmentModule_ProvidesActivityContextFactory(module);
  }

  /**
   * getActivity() is null while the fragment is detached, so injecting before attachment throws
   * NullPointerException here instead of handing out a null context.
   */
  public static Context providesActivityContext(FragmentModule instance) {
    return Preconditions.checkNotNull(
        instance.providesActivityContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
