/*
 * Defines the SQLite schema and row mapping for the local database, with one nested class per
 * table. Each class holds its table name, column names, CREATE statement and converters between
 * model objects and ContentValues or Cursor rows. DbOpenHelper runs the CREATE strings and
 * DatabaseHelper uses the converters. Lists are flattened into comma-joined text and addresses
 * into Gson JSON, so queries on those columns match text.
 */
package com.galrevio.app.data.local;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galrevio.app.data.model.frogne.Trip;
import com.galrevio.app.data.model.google.address_details.GoogleAddressDetail;
import com.galrevio.app.data.model.google.google_directions.GAPrediction;
import com.galrevio.app.data.model.moove.BookingTime;
import com.galrevio.app.data.model.moove.PeakFactor;

public class Db {
    public static abstract class TripsTable {
        static final String TABLE_NAME = "moove_trips";

        static final String COLUMN_ID = "id";
        static final String COLUMN_PRICE = "price";
        static final String COLUMN_RATING= "rating";

        /**
         * id is the primary key, so inserting a trip with an existing id under CONFLICT_REPLACE
         * replaces that row.
         */
        public static final String CREATE = "CREATE TABLE " + TABLE_NAME + " (" +
                COLUMN_ID + " TEXT PRIMARY KEY, " +
                COLUMN_PRICE + " INTEGER NOT NULL, " +
                COLUMN_RATING + " INTEGER); ";

        static ContentValues toContentValues(Trip trip) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_ID, trip.getId());
            values.put(COLUMN_PRICE, trip.getPrice().getTotalAmount());
            // A null rating leaves the column out, so it is stored as NULL.
            if (trip.getRating() != null) {
                values.put(COLUMN_RATING, trip.getRating());
            }
            return values;
        }

        static Trip parseCursor(Cursor cursor) {
            return new Trip();
        }
    }

    static abstract class PeakFactorsTable {
        static final String TABLE_NAME = "moove_peak_factors";

        static final String COLUMN_POSTAL_CODES = "postal_codes";
        static final String COLUMN_PEAK_FACTOR = "peak_factor";
        static final String COLUMN_WEEK_DAYS = "week_days";

        /**
         * There is no id column; DatabaseHelper links booking times to a factor through SQLite's
         * implicit rowid.
         */
        static final String CREATE = "CREATE TABLE " + TABLE_NAME + " (" +
                COLUMN_POSTAL_CODES + " TEXT NOT NULL, " +
                COLUMN_WEEK_DAYS + " TEXT NOT NULL, " +
                COLUMN_PEAK_FACTOR + " INTEGER NOT NULL" +
                " ); ";

        static ContentValues toContentValues(PeakFactor pf) {
            ContentValues values = new ContentValues();
            // Lists are joined with commas, so [1000, 2000] becomes 1000,2000, which
            // DatabaseHelper.getPeakFactor matches with LIKE %code%.
            values.put(COLUMN_POSTAL_CODES, TextUtils.join(",", pf.getPostalCodes()));
            values.put(COLUMN_WEEK_DAYS, TextUtils.join(",", pf.getWeekDays()));
            values.put(COLUMN_PEAK_FACTOR, pf.getPeakFactor());

            return values;
        }

        /**
         * Reads only the first row, which the ORDER BY DESC LIMIT 1 query makes the highest
         * factor, and returns 0 when there are no rows.
         */
        static int parseCursor(Cursor cursor) {
            if (cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_PEAK_FACTOR));
            }
            return 0;
        }
    }

    static abstract class PeakFactorDatesTable {
        static final String TABLE_NAME = "moove_peak_factor_dates";

        static final String COLUMN_PEAK_FACTOR_ID = "peak_factor_id";
        static final String COLUMN_START_TIME = "start_time";
        static final String COLUMN_END_TIME = "end_time";

        static final String CREATE = "CREATE TABLE " + TABLE_NAME + " (" +
                COLUMN_PEAK_FACTOR_ID + " INTEGER NOT NULL, " +
                COLUMN_START_TIME + " TEXT NOT NULL, " +
                COLUMN_END_TIME + " TEXT NOT NULL" +
                " ); ";

        /**
         * peakFactorId is the rowid returned by inserting the parent PeakFactor row.
         */
        static ContentValues toContentValues(long peakFactorId, BookingTime bt) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_PEAK_FACTOR_ID, peakFactorId);
            values.put(COLUMN_START_TIME, bt.getStartTime());
            values.put(COLUMN_END_TIME, bt.getEndTime());

            return values;
        }
    }

    static abstract class RecentAddressTable {
        static final String TABLE_NAME = "moove_recent_addresses";

        static final String COLUMN_ID = "id";
        static final String COLUMN_JSON_OBJECT = "jsonObject";
        static final String COLUMN_FORMATTED_ADDRESS = "formattedAddress";
        static final String COLUMN_USAGE_COUNT = "usageCount";

        /**
         * id holds the geometry's toString, so addresses whose geometry prints the same share one
         * row. usageCount defaults to 1, though toContentValues always supplies it.
         */
        static final String CREATE = "CREATE TABLE " + TABLE_NAME + " (" +
                COLUMN_ID + " TEXT PRIMARY KEY, " +
                COLUMN_FORMATTED_ADDRESS + " TEXT, " +
                COLUMN_USAGE_COUNT + " INTEGER DEFAULT 1, " +
                COLUMN_JSON_OBJECT + " TEXT" +
                ");";

        static ContentValues toContentValues(GoogleAddressDetail googleAddressDetail, int usageCount) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_ID, googleAddressDetail.getAddress().getGeometry().toString());
            // The full detail object is stored as JSON so that parseCursor can rebuild it; only
            // this column is read back.
            values.put(COLUMN_JSON_OBJECT, new Gson().toJson(googleAddressDetail));
            values.put(COLUMN_FORMATTED_ADDRESS, googleAddressDetail.getAddress().toString());
            values.put(COLUMN_USAGE_COUNT, usageCount);

            return values;
        }

        static GAPrediction parseCursor(Cursor cursor) {
            // getColumnIndexOrThrow throws if the jsonObject column is absent. The JSON is turned
            // back into a GoogleAddressDetail and wrapped with GAPrediction.builder.
            GoogleAddressDetail googleAddressDetail = new Gson().fromJson(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_JSON_OBJECT)), GoogleAddressDetail.class);
            return GAPrediction.builder(googleAddressDetail);
        }
    }
}
