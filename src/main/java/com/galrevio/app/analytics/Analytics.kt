/*
 * Acts as the app-wide hub: callers push events and user properties, and trackers subscribe to the
 * matching streams. A PublishSubject delivers each item only to observers subscribed at that
 * moment, and earlier items are not replayed.
 */
package com.galrevio.app.analytics

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Analytics class is used to abstract away tracking third-party for easier replacement.
 */
object Analytics : EventsStreamProvider, PropertiesStreamProvider {
    private val eventPubSub = PublishSubject.create<Event>()
    private val propertyPubSub = PublishSubject.create<UserProperty>()

    /**
     * The cast exposes only the Observable type, so subscribers cannot push items into the
     * subject.
     */
    override fun eventsStream() = eventPubSub as Observable<Event>
    override fun propertiesStream() = propertyPubSub as Observable<UserProperty>

    fun trackEvent(event: Event) {
        eventPubSub.onNext(event)
    }

    fun updateUserProperty(userProperty: UserProperty) {
        propertyPubSub.onNext(userProperty)
    }
}
