/*
 * Wraps one private SharedPreferences file for storing strings and Gson-serialized objects.
 * Objects are saved as JSON strings under a key and read back by class. Writes use apply, so they
 * reach memory at once and disk later.
 */
package com.galrevio.app.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.galrevio.app.injection.ApplicationContext;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PreferencesHelper {

    private final SharedPreferences mPref;

    /**
     * Backs getInstance and is separate from any injected instance, though both read the same
     * file.
     */
    private static PreferencesHelper mPrefHelperLegacy;

    public static final String PREF_FILE_NAME = "moove_taxi_pref_file";

    @Inject
    public PreferencesHelper(@ApplicationContext Context context) {
        mPref = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    public void remove(String key) {
        mPref.edit().remove(key).apply();
    }

    public void clear() {
        mPref.edit().clear().apply();
    }

    public void saveString(String key, String value) {
        mPref.edit().putString(key, value).apply();
    }

    /**
     * Returns an empty string, not null, for a missing key.
     */
    public String getString(String key) {
        return mPref.getString(key, "");
    }

    public void saveObject(String key, Object value){
        saveString(key, new Gson().toJson(value));
    }

    public <T> T getObject(String key, Class<T> tClass) {
        String json = getString(key);

        T value = null;

        // A missing key or a stored empty string gives null instead of a parse.
        if (!json.isEmpty()) {
            value = new Gson().fromJson(json, tClass);
        }
        return value;
    }

    public static PreferencesHelper getInstance(Context context) {
        if (mPrefHelperLegacy == null) {
            mPrefHelperLegacy = new PreferencesHelper(context);
        }

        return mPrefHelperLegacy;
    }
}
