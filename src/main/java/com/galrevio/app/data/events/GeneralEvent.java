/*
 * Lists general events as an enum whose single constant is TRIP_CANCELED.
 */
package com.galrevio.app.data.events;

public enum GeneralEvent {
    TRIP_CANCELED
}
