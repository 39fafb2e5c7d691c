/*
 * Keeps the app's local SQLite data in one BriteDatabase: trips, peak factors with booking time
 * windows, and recently used addresses. Whole-table replacements run in a transaction, so a
 * failure keeps the old rows. getTrips and getRecentAddresses return observables that re-query
 * when their table changes, while getPeakFactor runs one query and returns a number. Db's nested
 * classes convert rows.
 */
package com.galrevio.app.data.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.galrevio.app.data.model.frogne.Trip;
import com.galrevio.app.data.model.google.address_details.GoogleAddressDetail;
import com.galrevio.app.data.model.google.google_directions.GAPrediction;
import com.galrevio.app.data.model.moove.BookingTime;
import com.galrevio.app.data.model.moove.PeakFactor;
import com.squareup.sqlbrite2.BriteDatabase;
import com.squareup.sqlbrite2.SqlBrite;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DatabaseHelper {

    private final BriteDatabase mDb;

    @Inject
    public DatabaseHelper(DbOpenHelper dbOpenHelper) {
        mDb = new SqlBrite.Builder()
                .build()
                .wrapDatabaseHelper(dbOpenHelper, Schedulers.io());
    }

    public BriteDatabase getBriteDb() {
        return mDb;
    }

    /**
     * Replaces the whole trips table in one transaction, so trips missing from newTrips do not
     * survive. With no scheduler set, subscribe() runs the work at once on the calling thread.
     */
    public void setTrips(final Collection<Trip> newTrips) {
        Observable.create(subscriber -> {
            if (subscriber.isDisposed()) return;

            final BriteDatabase.Transaction transaction = mDb.newTransaction();
            try {
                mDb.delete(Db.TripsTable.TABLE_NAME, null);

                for (Trip trip : newTrips) {
                    mDb.insert(Db.TripsTable.TABLE_NAME,
                            Db.TripsTable.toContentValues(trip),
                            SQLiteDatabase.CONFLICT_REPLACE);
                }
                transaction.markSuccessful();
                subscriber.onComplete();
            } finally {
                transaction.end();
            }
        }).subscribe();
    }

    public Observable<List<Trip>> getTrips() {
        return mDb.createQuery(Db.TripsTable.TABLE_NAME, "SELECT * FROM " + Db.TripsTable.TABLE_NAME  )
                .mapToList(Db.TripsTable::parseCursor);
    }

    /**
     * Returns a cold Observable, so nothing is written until it is subscribed. On subscription it
     * clears both peak factor tables, inserts each PeakFactor and then its BookingTimes keyed by
     * the new row id, and emits each PeakFactor whose insert gave an id of zero or more, all
     * committed in one transaction.
     */
    public Observable<PeakFactor> setPeakFactors(final Collection<PeakFactor> newPeakFactors) {
        return Observable.create(subscriber -> {

            if (subscriber.isDisposed()) return;

            final BriteDatabase.Transaction transaction = mDb.newTransaction();
            try {
                mDb.delete(Db.PeakFactorsTable.TABLE_NAME, null);
                mDb.delete(Db.PeakFactorDatesTable.TABLE_NAME, null);

                // Set peak factors and their booking times
                for (PeakFactor pf : newPeakFactors) {
                    long peakFactorId = mDb.insert(Db.PeakFactorsTable.TABLE_NAME,
                            Db.PeakFactorsTable.toContentValues(pf),
                            SQLiteDatabase.CONFLICT_REPLACE);
                    // insert returns -1 when no row was written, so booking times are stored only
                    // under a real parent row.
                    if (peakFactorId >= 0) {
                        for (BookingTime bt : pf.getBookingTimes()) {
                            mDb.insert(Db.PeakFactorDatesTable.TABLE_NAME,
                                    Db.PeakFactorDatesTable.toContentValues(peakFactorId, bt),
                                    SQLiteDatabase.CONFLICT_REPLACE);
                        }
                        subscriber.onNext(pf);
                    }
                }

                transaction.markSuccessful();
                subscriber.onComplete();
            } finally {
                // If an exception escapes before markSuccessful, ending the transaction rolls back
                // the deletes as well, so the old rows remain.
                transaction.end();
            }
        });

    }

    /**
     * Returns the highest peak factor whose postal codes contain any of postalCodes, whose week
     * days contain dayOfWeek, and that has a window with start <= bookingTime <= end. Returns 0
     * when nothing matches or the query fails.
     */
    public int getPeakFactor(List<String> postalCodes, int dayOfWeek, String bookingTime) {
        final StringBuilder whereBuilder = new StringBuilder();
        final List<String> args = new ArrayList<>();
        // The two time placeholders come first in the SQL, inside the JOIN condition, and
        // arguments bind in order, so these two must be added before the postal code arguments.
        args.add(String.valueOf(bookingTime));
        args.add(String.valueOf(bookingTime));
        whereBuilder.append('(');
        for (int i = 0; i < postalCodes.size(); i++) {
            if (whereBuilder.length() > 1) {
                whereBuilder.append(" OR ");
            }
            whereBuilder.append(Db.PeakFactorsTable.COLUMN_POSTAL_CODES + " LIKE ?");
            args.add("%" + postalCodes.get(i) + "%");
        }
        whereBuilder.append(')');
        // For postalCodes [1000, 2000], dayOfWeek 3 and bookingTime 08:30:00, the WHERE is
        // (postal_codes LIKE ? OR postal_codes LIKE ?) and the arguments are 08:30:00, 08:30:00,
        // %1000%, %2000%, %3%. LIKE matches substrings of the comma-joined columns. An empty list
        // leaves () in the SQL, which SQLite rejects, so the catch returns 0.
        args.add("%" + dayOfWeek + "%");

        Cursor cursor = null;
        try {
            // time() yields HH:MM:SS text, which is compared as text, so bookingTime must use the
            // same form for the comparison to order correctly.
            cursor = mDb.query(
                    " SELECT " + Db.PeakFactorsTable.COLUMN_PEAK_FACTOR +
                            " FROM " + Db.PeakFactorsTable.TABLE_NAME +
                            " INNER JOIN " + Db.PeakFactorDatesTable.TABLE_NAME + " ON  " +
                            Db.PeakFactorDatesTable.COLUMN_PEAK_FACTOR_ID + " = " + Db.PeakFactorsTable.TABLE_NAME + ".rowid AND " +
                            "time(" + Db.PeakFactorDatesTable.COLUMN_START_TIME + ") <= ? AND " +
                            "time(" + Db.PeakFactorDatesTable.COLUMN_END_TIME + ") >= ?" +
                            " WHERE " + whereBuilder.toString() +
                            " AND " + Db.PeakFactorsTable.COLUMN_WEEK_DAYS + " LIKE ?" +
                            " ORDER BY " + Db.PeakFactorsTable.COLUMN_PEAK_FACTOR + " DESC LIMIT 1",
                    args.toArray(new String[0])
            );
            return Db.PeakFactorsTable.parseCursor(cursor);
        } catch (SQLiteException e) {
            return 0;
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Each address is keyed by its geometry's toString. Its current usage count is read and the
     * row is rewritten with count + 1, so the first save stores 1 and the second stores 2.
     */
    public void saveRecentAddresses(Collection<GoogleAddressDetail> googleAddressDetails) {
        for(GoogleAddressDetail googleAddressDetail: googleAddressDetails) {
            int oldUsageCount = 0;
            try {
                Cursor cursor = mDb.query("SELECT " + Db.RecentAddressTable.COLUMN_USAGE_COUNT +
                        " FROM " + Db.RecentAddressTable.TABLE_NAME + " WHERE " + Db.RecentAddressTable.COLUMN_ID + " = ?",
                        googleAddressDetail.getAddress().getGeometry().toString());

                if(cursor.moveToFirst()) {
                    oldUsageCount = cursor.getInt(cursor.getColumnIndexOrThrow(Db.RecentAddressTable.COLUMN_USAGE_COUNT));
                }
                cursor.close();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            mDb.insert(Db.RecentAddressTable.TABLE_NAME,
                    Db.RecentAddressTable.toContentValues(googleAddressDetail, oldUsageCount+1),
                    SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * Emits the stored addresses, most used first.
     */
    public Observable<List<GAPrediction>> getRecentAddresses() {
        return mDb.createQuery(Db.RecentAddressTable.TABLE_NAME,
                "SELECT * FROM "+Db.RecentAddressTable.TABLE_NAME+" ORDER BY " + Db.RecentAddressTable.COLUMN_USAGE_COUNT + " DESC")
                .mapToList(Db.RecentAddressTable::parseCursor);
    }

    /**
     * Deletes every row but keeps the table.
     */
    public void dropRecentAddressTable() {
        mDb.execute("DELETE FROM " + Db.RecentAddressTable.TABLE_NAME);
    }
}
