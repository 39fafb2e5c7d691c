package com.galrevio.app.analytics

import io.reactivex.Observable

/**
 * An interface providing an observable events stream. It can be easily implemented in classes
 * responsible for tracking events and interactions.
 */
interface EventsStreamProvider {
    /**
     * get an observable subject of events.
     * @return an observable of events.
     */
    fun eventsStream(): Observable<Event>
}
