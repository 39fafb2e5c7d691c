/*
 * Builds an AdjustEventsTracker from a Context and an EventsStreamProvider, each taken from its
 * Provider when get() runs, so every get() call constructs a new tracker; create() only stores the
 * two providers, and newInstance() is the plain constructor call that get() delegates to.
 */
package com.galrevio.app.analytics;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdjustEventsTracker_Factory implements Factory<AdjustEventsTracker> {
  private final Provider<Context> contextProvider;

  private final Provider<EventsStreamProvider> eventsProviderProvider;

  public AdjustEventsTracker_Factory(Provider<Context> contextProvider, Provider<EventsStreamProvider> eventsProviderProvider) {
    this.contextProvider = contextProvider;
    this.eventsProviderProvider = eventsProviderProvider;
  }

  @Override
  public AdjustEventsTracker get() {
    // Both providers are asked at this moment, context first, so anything they create lazily is
    // created on the first get().
    return newInstance(contextProvider.get(), eventsProviderProvider.get());
  }

  public static AdjustEventsTracker_Factory create(Provider<Context> contextProvider, Provider<EventsStreamProvider> eventsProviderProvider) {
    return new AdjustEventsTracker_Factory(contextProvider, eventsProviderProvider);
  }

  public static AdjustEventsTracker newInstance(Context context, EventsStreamProvider eventsProvider) {
    return new AdjustEventsTracker(context, eventsProvider);
  }
}
