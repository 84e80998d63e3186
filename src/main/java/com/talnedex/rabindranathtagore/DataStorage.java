package com.talnedex.rabindranathtagore;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the reader's settings in the app's SharedPreferences, so they last across screens and
 * restarts. {@link #read} takes the kind of value: 1 for an int (0 when never set), 4 for a
 * boolean (false when never set).
 */
public class DataStorage {
    private final SharedPreferences preferences;

    public DataStorage(Context ctx) {
        // Every instance opens the one private "DataStorage" file, so a value written through one
        // is read through another; renaming it loses all saved settings.
        preferences = ctx.getSharedPreferences("DataStorage", Context.MODE_PRIVATE);
    }

    public Object read(String key, int type) {
        switch (type) {
            case 1:
                return preferences.getInt(key, 0);
            case 4:
                return preferences.getBoolean(key, false);
            default:
                throw new IllegalArgumentException("Unknown type " + type + " for " + key);
        }
    }

    public void write(String key, int value) {
        // apply() updates memory at once and saves to disk later, so a read straight after sees
        // the new value.
        preferences.edit().putInt(key, value).apply();
    }

    public void write(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
