// Stand-in for Firebase Realtime Database's FirebaseDatabase (served at no version): the database is read over HTTP from AppConfig.FIREBASE_DATABASE_URL.
package com.google.firebase.database;

import com.galrevio.app.AppConfig;

public class FirebaseDatabase {
    private static FirebaseDatabase sInstance;

    private FirebaseDatabase() {}

    public static synchronized FirebaseDatabase getInstance() {
        if (sInstance == null) sInstance = new FirebaseDatabase();
        return sInstance;
    }

    /** The root of the database. */
    public DatabaseReference getReference() {
        return new DatabaseReference(AppConfig.FIREBASE_DATABASE_URL);
    }
}
