// Stand-in for Firebase Realtime Database's DataSnapshot: the JSON read, converted with Gson on request.
package com.google.firebase.database;

import com.google.gson.Gson;

public class DataSnapshot {
    private static final Gson GSON = new Gson();
    private final String mJson;

    DataSnapshot(String json) {
        mJson = json;
    }

    /** Maps, lists, strings, numbers and booleans as the JSON holds them; null for no data. */
    public Object getValue() {
        return GSON.fromJson(mJson, Object.class);
    }

    public <T> T getValue(GenericTypeIndicator<T> type) {
        return GSON.fromJson(mJson, type.getType());
    }
}
