package com.galrevio.app.analytics

/**
 * An abstract interface for a data provider.
 * By starting tracking, we expect the tracker to listen for new data updates.
 * By ending tracking, we expect the tracker to stop listening for new data.
 *
 */
interface AbstractTracker {
    /**
     * start listening for new data or updates.
     */
    fun startTracking()

    /**
     * stop listening for new data or updates.
     */
    fun stopTracking()
}
