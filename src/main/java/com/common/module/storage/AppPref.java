/*
 * Thin wrapper over one private SharedPreferences file that stores boolean and string values by
 * key. getInstance builds a new wrapper on every call, but all wrappers read and write the same
 * file.
 */
package com.common.module.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key-value settings kept in the app's shared preferences.
 */
public class AppPref {
    private static final String PREF_NAME = "AppPref";
    private final SharedPreferences preferences;

    private AppPref(Context context) {
        // The application context is used so that a wrapper kept longer than an activity doesn't
        // hold a reference to that activity.
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static AppPref getInstance(Context context) {
        return new AppPref(context);
    }

    public boolean getValue(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public String getValue(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void setValue(String key, boolean value) {
        // apply writes to disk asynchronously, but a read made right after it already sees the new
        // value in memory.
        preferences.edit().putBoolean(key, value).apply();
    }

    public void setValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
