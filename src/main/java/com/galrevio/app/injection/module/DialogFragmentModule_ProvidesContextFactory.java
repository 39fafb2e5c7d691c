/*
 * Factory for DialogFragmentModule's context binding. get() delegates to the static helper, which
 * reads the dialog fragment's context through the module.
 */
package com.galrevio.app.injection.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DialogFragmentModule_ProvidesContextFactory
  implements Factory<Context> {
  private final DialogFragmentModule module;

  public DialogFragmentModule_ProvidesContextFactory(DialogFragmentModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return providesContext(module);
  }

  public static DialogFragmentModule_ProvidesContextFactory create(DialogFragmentModule module) {
    return new DialogFragmentModule_ProvidesContextFactory(module);
  }

  /**
   * Throws NullPointerException when the dialog fragment is not yet attached, because getContext()
   * then returns null.
   */
  public static Context providesContext(DialogFragmentModule instance) {
    return Preconditions.checkNotNull(
        instance.providesContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
