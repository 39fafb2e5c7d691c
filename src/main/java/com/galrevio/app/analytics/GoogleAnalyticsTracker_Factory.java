/*
 * Builds a GoogleAnalyticsTracker from three dependencies, a Context, an analytics Tracker and the
 * EventsStreamProvider, each fetched from its Provider when get() runs, so each get() call
 * constructs a new tracker. create() only stores the providers; newInstance() is the plain
 * constructor call.
 */
package com.galrevio.app.analytics;

import android.content.Context;

import com.google.android.gms.analytics.Tracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoogleAnalyticsTracker_Factory implements Factory<GoogleAnalyticsTracker> {
  private final Provider<Context> contextProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<EventsStreamProvider> eventsProviderProvider;

  public GoogleAnalyticsTracker_Factory(Provider<Context> contextProvider, Provider<Tracker> trackerProvider, Provider<EventsStreamProvider> eventsProviderProvider) {
    this.contextProvider = contextProvider;
    this.trackerProvider = trackerProvider;
    this.eventsProviderProvider = eventsProviderProvider;
  }

  @Override
  public GoogleAnalyticsTracker get() {
    // The providers are asked in constructor-argument order: context, tracker, then events
    // provider; none of them is asked before the first get().
    return newInstance(contextProvider.get(), trackerProvider.get(), eventsProviderProvider.get());
  }

  public static GoogleAnalyticsTracker_Factory create(Provider<Context> contextProvider, Provider<Tracker> trackerProvider, Provider<EventsStreamProvider> eventsProviderProvider) {
    return new GoogleAnalyticsTracker_Factory(contextProvider, trackerProvider, eventsProviderProvider);
  }

  public static GoogleAnalyticsTracker newInstance(Context context, Tracker tracker, EventsStreamProvider eventsProvider) {
    return new GoogleAnalyticsTracker(context, tracker, eventsProvider);
  }
}
