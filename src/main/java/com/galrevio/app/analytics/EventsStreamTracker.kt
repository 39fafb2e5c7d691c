package com.galrevio.app.analytics

/**
 * AdjustEventsTracker chains these in order: acceptEvent filters, then logEvent, transformEvent,
 * postEvent.
 */
interface EventsStreamTracker: AbstractTracker {

    /**
     * Determines what events the tracker should listen to.
     */
    fun acceptEvent(event: Event): Boolean

    /**
     * logs events that the tracker should specifically record
     */
    fun logEvent(event: Event)

    /**
     * Converts input events to an appropriate format for third party libraries.
     */
    fun transformEvent(event: Event): Event

    /**
     * Tracker should implement tracking specific events and logging them.
     * @param event the event to be tracked.
     */
    fun postEvent(event: Event)
}
