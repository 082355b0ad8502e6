/*
 * Stores per-account settings in a SharedPreferences file opened lazily by ensurePrefsReady, whose
 * name joins a fixed prefix, the server host unless it is "dispatch.example", and the current
 * account. ensurePrefsReady returns true while no account is set, and every accessor then skips
 * its read or write and returns its default. The file stays open on this instance until reset
 * clears it; getEditor falls back to the KeyValueStore editor when no account is available.
 */
package com.belrebex.base.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belrebex.base.component.aace.DeviceInfoProvider;
import com.belrebex.component.AppContext;
import com.belrebex.component.helpers.JsonUtils;
import com.belrebex.component.helpers.storage.KeyValueStore;

import java.lang.reflect.Type;
import java.util.Map;

public class PreferenceHelper {
    private static PreferenceHelper instance;
    private static KeyValueStore cacheHelper;
    private SharedPreferences prefs;

    private PreferenceHelper() {
    }

    public static PreferenceHelper getInstance() {
        if (instance == null) {
            instance = new PreferenceHelper();
        }
        return instance;
    }

    public static KeyValueStore getCacheHelper() {
        if (cacheHelper == null) {
            cacheHelper = KeyValueStore.getInstance();
        }
        return cacheHelper;
    }

    public boolean contains(String key) {
        // Returns false when no account is available, the same as a missing key.
        if (ensurePrefsReady()) return false;
        return prefs.contains(key);
    }

    public void putBoolean2(String key, boolean value) {
        if (ensurePrefsReady()) return;
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putString2(String key, String value) {
        if (ensurePrefsReady()) return;
        // Unlike the other putters this commits synchronously instead of applying in the
        // background.
        prefs.edit().putString(key, value).commit();
    }

    public void putInt2(String key, int value) {
        if (ensurePrefsReady()) return;
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong2(String key, long value) {
        if (ensurePrefsReady()) return;
        prefs.edit().putLong(key, value).apply();
    }

    public long getLong(String key) {
        if (ensurePrefsReady()) return 0;
        return prefs.getLong(key, 0);
    }

    public long getLongWithDefault(String key, long def) {
        if (ensurePrefsReady()) return def;
        return prefs.getLong(key, def);
    }

    public int getInt(String key) {
        if (ensurePrefsReady()) return 0;
        return prefs.getInt(key, 0);
    }

    public int getIntWithDefault(String key, int def) {
        if (ensurePrefsReady()) return def;
        return prefs.getInt(key, def);
    }

    public SharedPreferences.Editor getEditor() {
        if (ensurePrefsReady()) return getCacheHelper().edit();
        return prefs.edit();
    }

    public String getString(String key) {
        if (ensurePrefsReady()) return "";
        return prefs.getString(key, "");
    }

    public String getStringWithDefault(String key, String def) {
        if (ensurePrefsReady()) return def;
        return prefs.getString(key, def);
    }

    public boolean getBooleanOrFalse(String key) {
        if (ensurePrefsReady()) return false;
        if (!prefs.contains(key)) return false;
        return prefs.getBoolean(key, false);
    }

    public boolean getBooleanWithDefault(String key, boolean def) {
        if (ensurePrefsReady()) return def;
        if (!prefs.contains(key)) return def;
        return prefs.getBoolean(key, def);
    }

    /**
     * 按当前账号(及非默认服务器地址)打开对应的SharedPreferences
     *
     * @return 没有账号时返回true
     */
    public boolean ensurePrefsReady() {
        // Opens the file only once; later calls return false without rereading the account or
        // host, so switching accounts needs reset first.
        if (prefs == null) {
            String account = UserSession.getInstance().getAccount();
            if (TextUtils.isEmpty(account)) {
                return true;
            }
            String host = DeviceInfoProvider.getInstance().getHost();
            if (!TextUtils.isEmpty(host)
                    && !host.equals("dispatch.example")) {
                // Example: host "h" and account "a" give the file name youbanha, while an empty or
                // default host gives youbana.
                account = host + account;
            }
            prefs = AppContext.getContext().getSharedPreferences("youban" + account, Context.MODE_PRIVATE);
        }
        return false;
    }

    /**
     * Clears both the cached singleton and this instance's file, so the next getInstance call
     * creates a fresh helper that opens the file for whichever account is current.
     */
    public void reset() {
        instance = null;
        prefs = null;
    }

    public void putObject(String key, Object value) {
        if (ensurePrefsReady()) return;
        // A null value removes the key and any other value is stored as committed JSON; since
        // ensurePrefsReady has passed, getEditor returns the account file's editor here.
        if (value == null) {
            getEditor().remove(key).apply();
        } else {
            getEditor().putString(key, JsonUtils.toJson(value)).commit();
        }
    }

    /**
     * Returns null when no account is set or the key is missing or empty; otherwise the stored
     * JSON is converted with JsonUtils.fromJson into the given type.
     */
    public <T> T getObject(String key, Type clazz) {
        if (ensurePrefsReady()) return null;
        String jsonString = prefs.getString(key, null);
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        } else {
            return JsonUtils.fromJson(jsonString, clazz);
        }
    }

    public void putMap(String key, Map map) {
        if (ensurePrefsReady()) return;
        // Same null-removes rule as putObject, but the JSON write is applied asynchronously.
        if (map == null) {
            getEditor().remove(key).apply();
        } else {
            getEditor().putString(key, JsonUtils.toJson(map)).apply();
        }
    }

    public <T> T getObjectByType(String key, Type clazz) {
        if (ensurePrefsReady()) return null;
        String jsonString = prefs.getString(key, null);
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        } else {
            // Differs from getObject only in parsing through JsonUtils.parseJson.
            return JsonUtils.parseJson(jsonString, clazz);
        }
    }


    public void remove2(String key) {
        if (ensurePrefsReady()) return;
        prefs.edit().remove(key).apply();
    }

    public SharedPreferences getPrefs() {
        // Returns null until ensurePrefsReady has opened a file, and again after reset.
        return prefs;
    }
}
