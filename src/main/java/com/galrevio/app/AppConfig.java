package com.galrevio.app;

import com.galrevio.app.data.remote.ApiEndpoints;
import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

/**
 * App settings. Every server address derives from SERVER, the stand-in server on this machine; the
 * system property "galrevio.server" points it at another address (the tests pick a free port).
 */
public class AppConfig {
    public static final LatLng DEFAULT_LOCATION = new LatLng(55.6761, 12.5683);
    public static final Locale LOCALE = new Locale("da", "DK");

    public static final String SERVER = System.getProperty("galrevio.server", "http://localhost:8040");
    public static final String DISPATCH_URL = SERVER + "/";
    public static final String BACKEND_URL = SERVER + "/ServiceApi/";
    public static final String GOOGLE_URL = SERVER + "/maps/api/";
    public static final String NEARBY_VEHICLES_URL = SERVER + "/" + ApiEndpoints.NEARBY_VEHICLES;
    public static final String MONITOR_ORDER_URL = SERVER + "/" + ApiEndpoints.MONITOR_ORDER;
    public static final String DRIVER_IMAGE_URL = SERVER + "/Image/Driver/";
    public static final String EPAY_URL = SERVER + "/epay/";
    public static final String EPAY_BACKEND_URL = SERVER + "/api/v1";
    public static final String WEBSITE_URL = SERVER + "/";
    public static final String FIREBASE_DATABASE_URL = SERVER + "/firebase/";
}
