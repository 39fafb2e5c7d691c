/*
 * Opens the moove.db SQLite file at schema version 4 and creates or rebuilds its four tables from
 * the CREATE strings in Db. Dagger injects it with the application context, and DatabaseHelper
 * wraps it.
 */
package com.galrevio.app.data.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galrevio.app.injection.ApplicationContext;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DbOpenHelper extends SQLiteOpenHelper {

    // If you change the database schema, you must increment the database version.
    public static final int DATABASE_VERSION = 4;
    public static final String DATABASE_NAME = "moove.db";

    @Inject
    public DbOpenHelper(@ApplicationContext Context context) {
        // A null cursor factory makes SQLite use its default cursors.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
    }

    /**
     * All four tables are created in one transaction, so a failed statement rolls back the
     * others.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            db.execSQL(Db.RecentAddressTable.CREATE);
            db.execSQL(Db.PeakFactorsTable.CREATE);
            db.execSQL(Db.PeakFactorDatesTable.CREATE);
            db.execSQL(Db.TripsTable.CREATE);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Any version change drops all four tables and recreates them empty, so cached trips, peak
     * factors and recent addresses are lost and no data is migrated.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Drop order does not matter because no foreign keys are declared.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + Db.RecentAddressTable.TABLE_NAME);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + Db.PeakFactorsTable.TABLE_NAME);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + Db.PeakFactorDatesTable.TABLE_NAME);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + Db.TripsTable.TABLE_NAME);
        onCreate(sqLiteDatabase);
    }
}
