/*
 * Static helpers that read device and app facts: the OS name and release, a fixed app version, the
 * current locale and the secure Android ID.
 */
package com.galrevio.app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

public class AndroidUtil {

    /**
     * The version getUserAgent sends.
     */
    private static final String APP_VERSION = "1.7.2";

    public static String getOSName() {
        return "Android";
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAppVersion() {
        return APP_VERSION;
    }

    public static Locale getCurrentLocale(Context context) {
        return context.getResources().getConfiguration().locale;
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        // The HardwareIds lint warning is silenced for this read; ANDROID_ID comes from the system
        // settings, not from the app.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
