package com.galrevio.app.ui.common.enums;

/**
 * Now or at a chosen time; name() is the value the server takes.
 */
public enum BookingType {
    immediate,
    time
}
