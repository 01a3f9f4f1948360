/*
 * Opens the "TinyDB" preferences file through the application context, so an Activity passed in
 * isn't held. putBoolean writes in the background through apply.
 */
package com.bramerel.recovery.video.file.recovery.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key-value store over the app's SharedPreferences. A missing string reads as "".
 */
public class TinyDB {
    private static TinyDB instance;
    private final SharedPreferences preferences;

    private TinyDB(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("TinyDB", Context.MODE_PRIVATE);
    }

    /**
     * synchronized stops two threads from each building an instance; after the first call, the
     * context argument is ignored.
     */
    public static synchronized TinyDB getInstance(Context context) {
        if (instance == null) {
            instance = new TinyDB(context);
        }
        return instance;
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
