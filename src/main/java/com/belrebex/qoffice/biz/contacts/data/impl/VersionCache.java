/*
 * Holds four lazily loaded maps from an id to a version number, each persisted as JSON in
 * preferences under its own key. A getter loads its map on first use and then returns the same
 * cached object. Callers can therefore edit it in place and pass it back to a setter, as
 * PushContacts does with the department map. The setter writes a copy as JSON and caches the map
 * it was given. clear drops only the cached maps, so the next getter reloads from preferences.
 * serializeUser builds a pipe-joined field string that PushContacts compares to spot changed rows.
 */
package com.belrebex.qoffice.biz.contacts.data.impl;

import android.text.TextUtils;

import com.google.common.base.Joiner;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrebex.base.core.db.generator.User;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.PreferenceHelper;

import java.util.Iterator;
import java.util.TreeMap;

public class VersionCache {

    /**
     * Null means not loaded yet or cleared; each getter fills its field from preferences on
     * demand.
     */
    private TreeMap< Long, Long > orgVersions;

    private TreeMap< Long, Long > eduOrgVersions;

    private TreeMap< Long, Long > orgUserVersions;

    private TreeMap< Long, Long > deptVersions;

    /**
     * Filled by getInstance during class initialisation, while the field is still null; later
     * getInstance calls return this same object.
     */
    public static volatile VersionCache instance = getInstance();

    private VersionCache() {

    }

    public static VersionCache getInstance() {
        if(VersionCache.instance == null) {

            synchronized (VersionCache.class) {
                if(VersionCache.instance == null) {
                    VersionCache.instance = new VersionCache();
                }
            }
        }

        return VersionCache.instance;
    }


    /**
     * Only this method and saveVersions are synchronized; the getters and setters run without the
     * lock.
     */
    public synchronized TreeMap< Long, Long > loadVersions(String key) {
        TreeMap< Long, Long > map = new TreeMap<>();
        try{
            Gson gson = new Gson();
            String value = PreferenceHelper.getInstance().getString(key);
            // An empty or missing preference leaves map empty, so the caller gets a new empty
            // TreeMap.
            if(!TextUtils.isEmpty(value)){
                map = gson.fromJson(value, new TypeToken<TreeMap< Long, Long >>(){}.getType());
                // Every key and value is rebuilt as a Long: a Long is kept, other Number types use
                // longValue, and strings go through Double, so "12.0" becomes 12 and "12.7"
                // becomes 12.
                Iterator it = map.keySet().iterator();
                TreeMap< Long, Long > permMap = new TreeMap<>();
                while(it.hasNext()) {
                    Object okey = it.next();
                    Object ovalue = map.get(okey);

                    Long orgId;
                    if (okey instanceof Long) {
                        orgId = (Long) okey;
                    }
                    else if (okey instanceof Number) {
                        orgId = ((Number) okey).longValue();
                    }
                    else if (okey instanceof String) {
                        orgId = Double.valueOf((String)okey).longValue();
                    }
                    else {
                        // Any other type throws, and the catch below then returns the map Gson
                        // produced, unconverted.
                        throw new IllegalArgumentException("Invalid key in TreeMap: "+okey);
                    }

                    Long version;
                    if (ovalue instanceof Long) {
                        version = (Long) ovalue;
                    }
                    else if (ovalue instanceof Number) {
                        version = ((Number) ovalue).longValue();
                    }
                    else if (ovalue instanceof String) {
                        version = Double.valueOf((String)ovalue).longValue();
                    }
                    else {
                        throw new IllegalArgumentException("Invalid value in TreeMap: "+ovalue);
                    }
                    permMap.put(orgId, version);
                }
                return permMap;
            }
        }
        catch (Exception e) {
        }
        // Reached when the preference was empty or when parsing threw before map was reassigned.
        return map;
    }


    public synchronized void saveVersions(String key, TreeMap< Long, Long > map) {
        // A null or empty map writes nothing, so the previous preference value stays.
        if(map != null && map.size() > 0) {
            // The JSON is built from a copy of the caller's map.
            TreeMap< Long, Long > copyMap = new TreeMap<>(map);
            String json = AppUtils.toJson2(copyMap);
            PreferenceHelper.getInstance().putString2(key, json);
        }
    }

    public void setOrgVersions(TreeMap< Long, Long > map) {
        // Here an empty map clears the preference to an empty string and drops the cache, so the
        // next getOrgVersions returns a fresh empty map; a non-empty map is cached as given, not
        // copied.
        if(map == null || map.size() == 0) {
            PreferenceHelper.getInstance().putString2("orgversion", "");
            orgVersions = null;
        }else {
            TreeMap< Long, Long > copyMap = new TreeMap<>(map);
            String json = AppUtils.toJson2(copyMap);
            PreferenceHelper.getInstance().putString2("orgversion", json);
            orgVersions = map;
        }
    }

    public void setEduOrgVersions(TreeMap< Long, Long > map) {
        // Same rules as setOrgVersions, under the edu_orgversion key.
        if(map == null || map.size() == 0) {
            PreferenceHelper.getInstance().putString2("edu_orgversion", "");
            eduOrgVersions = null;
        }else {
            TreeMap< Long, Long > copyMap = new TreeMap<>(map);
            String json = AppUtils.toJson2(copyMap);
            PreferenceHelper.getInstance().putString2("edu_orgversion", json);
            eduOrgVersions = map;
        }
    }


    public TreeMap< Long, Long > getOrgVersions() {
        if(orgVersions == null) {
            orgVersions = loadVersions("orgversion");
        }
        return orgVersions;
    }

    public TreeMap< Long, Long > getEduOrgVersions() {
        if(eduOrgVersions == null) {
            eduOrgVersions = loadVersions("edu_orgversion");
        }
        return eduOrgVersions;
    }

    public TreeMap< Long, Long > getOrgUserVersions() {
        if(orgUserVersions == null) {
            orgUserVersions = loadVersions("orguserversion");
        }
        return orgUserVersions;
    }

    public void setOrgUserVersions(TreeMap< Long, Long > map) {
        // Same rules as setOrgVersions, under the orguserversion key.
        if(map != null && map.size() > 0) {
            TreeMap< Long, Long > copyMap = new TreeMap<>(map);
            String json = AppUtils.toJson2(copyMap);
            PreferenceHelper.getInstance().putString2("orguserversion", json);

            orgUserVersions = map;
        }else {
            PreferenceHelper.getInstance().putString2("orguserversion", "");
            orgUserVersions = null;
        }
    }

    public TreeMap< Long, Long > getDeptVersions() {
        if(deptVersions == null) {
            deptVersions = loadVersions("cdirectversionmap");
        }
        return deptVersions;
    }

    public void setDeptVersions(TreeMap< Long, Long > map) {
        // Unlike the other setters, a null or empty map changes nothing, neither the preference
        // nor the cache.
        if(map != null && map.size() > 0) {
            TreeMap< Long, Long > copyMap = new TreeMap<>(map);
            String json = AppUtils.toJson2(copyMap);
            PreferenceHelper.getInstance().putString2("cdirectversionmap", json);

            deptVersions = map;
        }
    }

    /**
     * Preferences are left as they are, so each getter called afterwards reloads the last saved
     * JSON.
     */
    public void clear() {
        orgVersions = null;
        orgUserVersions = null;
        deptVersions = null;
        eduOrgVersions = null;
    }

    public String serializeUser(User user) {
        // Null fields become empty strings, and the sixteen values are joined with |; short pinyin
        // appears twice, first as stored and then lowercased. Example: name "A", mobile "123" and
        // every other field null give A|123 followed by fourteen pipes.
        return Joiner.on("|").join(
                user.getName() == null ? "" : user.getName(),
                user.getMobile() == null ? "" : user.getMobile(),
                user.getHomePhone() == null ? "" : user.getHomePhone(),
                user.getVirtualCellPhone() == null ? "" : user.getVirtualCellPhone(),
                user.getWorkPhone() == null ? "" : user.getWorkPhone(),
                user.getWorkPhone2() == null ? "" : user.getWorkPhone2(),
                user.getShortNum() == null ? "" : user.getShortNum(),
                user.getShortNum2() == null ? "" : user.getShortNum2(),
                user.getCustomField() == null ? "" : user.getCustomField(),
                user.getPinyin() == null ? "" : user.getPinyin(),
                user.getShortPinyin() == null ? "" : user.getShortPinyin(),
                user.getShortPinyin() == null ? "" : user.getShortPinyin().toLowerCase(),
                user.getTitle() == null ? "" : user.getTitle(),
                user.getEmail() == null ? "" : user.getEmail(),
                user.getFax() == null ? "" : user.getFax(),
                user.getRemark() == null ? "" : user.getRemark()
        );
    }
}
