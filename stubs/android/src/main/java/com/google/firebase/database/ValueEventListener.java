// Stand-in for Firebase Realtime Database's ValueEventListener: told the data read, or the error.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
