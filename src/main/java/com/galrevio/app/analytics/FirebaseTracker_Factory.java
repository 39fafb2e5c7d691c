/*
 * Builds a FirebaseTracker from a Context and an EventsStreamProvider pulled from their providers
 * at each get() call, so every call constructs a new tracker; create() just wraps the two
 * providers, and newInstance() is the direct constructor path that get() uses.
 */
package com.galrevio.app.analytics;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseTracker_Factory implements Factory<FirebaseTracker> {
  private final Provider<Context> contextProvider;

  private final Provider<EventsStreamProvider> eventsProviderProvider;

  public FirebaseTracker_Factory(Provider<Context> contextProvider, Provider<EventsStreamProvider> eventsProviderProvider) {
    this.contextProvider = contextProvider;
    this.eventsProviderProvider = eventsProviderProvider;
  }

  @Override
  public FirebaseTracker get() {
    // Providers are read here, not in the constructor, so the factory can be built before its
    // dependencies exist.
    return newInstance(contextProvider.get(), eventsProviderProvider.get());
  }

  public static FirebaseTracker_Factory create(Provider<Context> contextProvider, Provider<EventsStreamProvider> eventsProviderProvider) {
    return new FirebaseTracker_Factory(contextProvider, eventsProviderProvider);
  }

  public static FirebaseTracker newInstance(Context context, EventsStreamProvider eventsProvider) {
    return new FirebaseTracker(context, eventsProvider);
  }
}
