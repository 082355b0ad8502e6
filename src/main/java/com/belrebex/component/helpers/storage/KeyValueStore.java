/*
 * Wraps one private SharedPreferences file named by NAME behind a lazily created singleton, and
 * looks the file up again through AppContext's current context on every call. Reads return a fixed
 * default (empty string, false or 0) unless one is passed. Writes go through apply, except
 * putString2, which commits. Methods with different names but the same arguments behave alike.
 */
package com.belrebex.component.helpers.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrebex.component.AppContext;

import java.util.Map;

/** The app's own key-value settings, kept whoever is signed in. */
public class KeyValueStore {
    private static final String NAME = "key_value_store";
    private static KeyValueStore instance;

    /**
     * Synchronized so two first callers cannot create two instances; the instance keeps no state
     * of its own.
     */
    public static synchronized KeyValueStore getInstance() {
        if (instance == null) {
            instance = new KeyValueStore();
        }
        return instance;
    }

    /** The file of the application AppContext holds now. */
    private SharedPreferences prefs() {
        // Not cached, so AppContext must already hold a context before any method here runs.
        return AppContext.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public SharedPreferences.Editor edit() {
        return prefs().edit();
    }

    public SharedPreferences.Editor getEditor() {
        return prefs().edit();
    }

    public Map<String, ?> getAll() {
        // The map that SharedPreferences returns must not be modified by callers.
        return prefs().getAll();
    }

    public String getString(String key) {
        // A missing key gives the empty string, not null; getStringWithDefault with a null default
        // tells the two cases apart.
        return prefs().getString(key, "");
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    /** Written at once, not in the background. */
    public void putString2(String key, String value) {
        // commit blocks until the disk write ends, and its success result is dropped.
        prefs().edit().putString(key, value).commit();
    }

    public boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public boolean getBooleanWithDefault(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * Unlike putString2, this still writes through apply rather than commit.
     */
    public void putBoolean2(String key, boolean value) {
        putBoolean(key, value);
    }

    public String getStringWithDefault(String key, String def) {
        return prefs().getString(key, def);
    }

    public String getStringOrDefault(String key, String def) {
        return prefs().getString(key, def);
    }

    public int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public int getIntWithDefault(String key, int def) {
        return prefs().getInt(key, def);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void putInt2(String key, int value) {
        putInt(key, value);
    }

    public long getLong(String key) {
        return prefs().getLong(key, 0);
    }
}
