/*
 * Holds one process-wide set of booking restrictions loaded from a JSON asset and answers whether
 * a booking is allowed. loadRulesFromAssets parses the asset with Gson into fields named like the
 * JSON keys and installs the result as the shared instance. isBookingAllowed then reads that
 * instance through getInstance on every check. If nothing was loaded, getInstance creates an empty
 * instance, which has no rules, so every booking is allowed.
 */
package com.galrevio.app.data.model.moove;

import android.content.Context;

import com.google.gson.Gson;

import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

public class NoBookingRules {
    public String fromTime;
    public int fromZipCodeStart;
    public int fromZipCodeEnd;
    public List<Integer> fromZipCodes;
    public String toTime;
    public int toZipCodeStart;
    public int toZipCodeEnd;
    public List<Integer> toZipCodes;
    public int viaZipCodeStart;
    public int viaZipCodeEnd;
    public List<Integer> viaZipCodes;

    public String getFromTime() {
        return fromTime;
    }

    public int getFromZipCodeStart() {
        return fromZipCodeStart;
    }

    public int getFromZipCodeEnd() {
        return fromZipCodeEnd;
    }

    public List<Integer> getFromZipCodes() {
        return fromZipCodes;
    }

    public String getToTime() {
        return toTime;
    }

    public int getToZipCodeStart() {
        return toZipCodeStart;
    }

    public int getToZipCodeEnd() {
        return toZipCodeEnd;
    }

    public List<Integer> getToZipCodes() {
        return toZipCodes;
    }

    public int getViaZipCodeStart() {
        return viaZipCodeStart;
    }

    public int getViaZipCodeEnd() {
        return viaZipCodeEnd;
    }

    public List<Integer> getViaZipCodes() {
        return viaZipCodes;
    }

    /**
     * Rules count as present only when both time bounds are non-empty and both pickup zip bounds
     * are non-zero; the destination and via ranges are not checked, so zeros there still leave the
     * rules active.
     */
    public boolean hasRules() {
        return fromTime == null || fromTime.isEmpty() || toTime == null || toTime.isEmpty() || fromZipCodeStart == 0 || fromZipCodeEnd == 0 ? false : true;
    }

    /**
     * Blocks a booking only when it falls strictly between fromTime and toTime; outside that
     * window, or with no rules, the answer is true. Inside the window, pickup is tested first,
     * then destination, then via, each against its inclusive zip range or its list. For example,
     * with a pickup range of 1000–2000 and a booking inside the window, pickup 1500 returns false,
     * while pickup 2500 moves on to the destination test.
     */
    public static boolean isBookingAllowed(Date bookingTime, long postalCodeStart, long postalCodeVia, long postalCodeDestination) {
        if (NoBookingRules.getInstance().hasRules()) {
            DateTime fromTime = new DateTime(NoBookingRules.getInstance().getFromTime());
            DateTime toTime = new DateTime(NoBookingRules.getInstance().getToTime());
            // A null booking time means now.
            if (bookingTime == null) {
                bookingTime = Calendar.getInstance().getTime();
            }
            if (fromTime.isBefore(bookingTime.getTime()) && toTime.isAfter(bookingTime.getTime())) {
                if ((postalCodeStart >= NoBookingRules.getInstance().getFromZipCodeStart()
                        && postalCodeStart <= NoBookingRules.getInstance().getFromZipCodeEnd())
                        || NoBookingRules.getInstance().getFromZipCodes().contains((int) postalCodeStart)) {
                    return false;
                }
                // A zero destination or via code skips the range test but is still looked up in
                // the list.
                if ((postalCodeDestination != 0 && postalCodeDestination >= NoBookingRules.getInstance().getToZipCodeStart()
                        && postalCodeDestination <= NoBookingRules.getInstance().getToZipCodeEnd())
                        || NoBookingRules.getInstance().getToZipCodes().contains((int) postalCodeDestination)) {
                    return false;
                }
                if ((postalCodeVia != 0 && postalCodeVia >= NoBookingRules.getInstance().getViaZipCodeStart()
                        && postalCodeVia <= NoBookingRules.getInstance().getViaZipCodeEnd())
                        || NoBookingRules.getInstance().getViaZipCodes().contains((int) postalCodeVia)) {
                    return false;
                }
            }
        }
        return true;
    }

    public static NoBookingRules sInstance;

    public static NoBookingRules getInstance() {
        if (sInstance == null) {
            sInstance = new NoBookingRules();
        }
        return sInstance;
    }

    public static void setInstance(NoBookingRules sInstance) {
        NoBookingRules.sInstance = sInstance;
    }

    /**
     * Any failure opening, reading or parsing the asset is swallowed and an empty instance is
     * installed, so a missing file leaves bookings unrestricted.
     */
    public static void loadRulesFromAssets(Context context) {
        NoBookingRules objectResult = new NoBookingRules();

        try {
            InputStream is = context.getAssets().open("no_booking_rules.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            String bufferString = new String(buffer,"UTF-8");

            objectResult = new Gson().fromJson(bufferString,NoBookingRules.class);
        } catch (Exception e) {
        }

        setInstance(objectResult);
    }
}
