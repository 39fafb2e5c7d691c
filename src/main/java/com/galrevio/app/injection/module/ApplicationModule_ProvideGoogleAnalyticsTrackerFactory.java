/*
 * Factory for the Google Analytics Tracker. get() forwards to the static helper, which asks the
 * module for a tracker configured from the global_tracker XML resource and throws
 * NullPointerException if none is returned.
 */
package com.galrevio.app.injection.module;

import com.google.android.gms.analytics.Tracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideGoogleAnalyticsTrackerFactory
  implements Factory<Tracker> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideGoogleAnalyticsTrackerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Tracker get() {
    return provideGoogleAnalyticsTracker(module);
  }

  public static ApplicationModule_ProvideGoogleAnalyticsTrackerFactory create(
    ApplicationModule module) {
    return new ApplicationModule_ProvideGoogleAnalyticsTrackerFactory(module);
  }

  /**
   * Runs on every get(), and each run asks GoogleAnalytics for a new tracker, so reuse depends on
   * the Singleton scope around this factory.
   */
  public static Tracker provideGoogleAnalyticsTracker(ApplicationModule instance) {
    return Preconditions.checkNotNull(
        instance.provideGoogleAnalyticsTracker(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
