/*
 * Every call reads the whole map from PreferenceHelper anew, and no copy is kept in memory. Adding
 * and cancelling each read the map, change it and write it all back.
 */
package com.belrebex.qoffice.biz.main.especially.data.impl;

import com.google.gson.reflect.TypeToken;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.qoffice.biz.main.especially.EspeciallyRepository;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Completable;

/**
 * Keeps the especially followed users (uid to name) in the current account's preferences, so
 * each account has its own list and it survives a restart.
 */
public class EspeciallyRepositoryImpl implements EspeciallyRepository {

    private static final String KEY = "especially_users";

    @Override
    public boolean isEspecially(String uid) {
        // A null uid is never followed.
        return uid != null && load().containsKey(uid);
    }

    @Override
    public Map<String, String> getEspeciallyUsers() {
        return load();
    }

    @Override
    public Completable addEspecially(String uid, String name) {
        // Nothing is read or written until the Completable is subscribed, and each subscription
        // repeats the work.
        return Completable.fromAction(() -> {
            Map<String, String> users = load();
            // Putting a uid that is already present only renames it and keeps its place in the
            // LinkedHashMap order.
            users.put(uid, name);
            PreferenceHelper.getInstance().putMap(KEY, users);
        });
    }

    @Override
    public Completable cancelEspecially(String uid) {
        return Completable.fromAction(() -> {
            Map<String, String> users = load();
            // Removing a uid that is absent still writes the unchanged map back.
            users.remove(uid);
            PreferenceHelper.getInstance().putMap(KEY, users);
        });
    }

    private Map<String, String> load() {
        Map<String, String> users = PreferenceHelper.getInstance().getObjectByType(KEY,
                new TypeToken<LinkedHashMap<String, String>>() {}.getType());
        // With nothing stored yet, an empty modifiable map is returned, so callers can add to it.
        return users == null ? new LinkedHashMap<>() : users;
    }
}
