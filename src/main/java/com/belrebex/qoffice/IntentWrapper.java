package com.belrebex.qoffice;

import android.content.Intent;
import android.os.Bundle;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands any object (lists of models, presenters, views) from one screen to another inside the
 * process. The object stays in memory; the intent or bundle carries only a generated key under
 * the caller's name, so the object needs to be neither Parcelable nor Serializable.
 */
public class IntentWrapper {

    private static final Map<String, Object> OBJECTS = new ConcurrentHashMap<>();

    public static void putExtra(Intent intent, String name, Object value) {
        if (intent != null) {
            intent.putExtra(name, store(value));
        }
    }

    public static void putExtra(Bundle bundle, String name, Object value) {
        if (bundle != null) {
            bundle.putString(name, store(value));
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getExtra(Intent intent, String name) {
        return intent == null ? null : (T) find(intent.getStringExtra(name));
    }

    @SuppressWarnings("unchecked")
    public static <T> T getExtra(Bundle bundle, String name) {
        return bundle == null ? null : (T) find(bundle.getString(name));
    }

    /** Lets go of the object the bundle's key names. */
    public static void removeExtra(Bundle bundle, String name) {
        String key = bundle == null ? null : bundle.getString(name);
        if (key != null) {
            OBJECTS.remove(key);
        }
    }

    private static String store(Object value) {
        if (value == null) {
            return null;
        }
        String key = UUID.randomUUID().toString();
        OBJECTS.put(key, value);
        return key;
    }

    private static Object find(String key) {
        return key == null ? null : OBJECTS.get(key);
    }
}
