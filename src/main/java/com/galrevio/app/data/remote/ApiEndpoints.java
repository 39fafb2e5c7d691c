/*
 * Holds two relative API path strings as shared compile-time constants.
 */
package com.galrevio.app.data.remote;

public class ApiEndpoints {
    public static final String NEARBY_VEHICLES = "api/v1/Map/NearMe";
    public static final String MONITOR_ORDER = "api/v1/Order/Monitor";
}
