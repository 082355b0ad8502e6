/*
 * Holds three version maps keyed by Long ids in one process-wide instance. Each map is stored as
 * JSON in PreferenceHelper under a fixed key and read into its field the first time its getter
 * runs. The setters write the JSON and replace the field. The org and org-user setters also clear
 * both storage and field when given an empty map, while setDirectVersions ignores empty input.
 * loadVersionMap turns stored JSON back into a map with long keys and string values, and
 * joinUserFields flattens a ShareUser's fields into one pipe-separated string.
 */
package com.belrebex.qoffice.biz.contacts.data.impl;

import android.text.TextUtils;

import com.google.common.base.Joiner;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrebex.base.core.db.entity.ShareUser;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.component.helpers.JsonUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ShareOrgVersionCache {
    private TreeMap<Long, String> orgVersions;
    private Map<Long, String> orgUserVersions;
    private Map<Long, String> directVersions;

    /**
     * The field is set by calling getInstance while the class initializes, so the instance exists
     * as soon as the class is loaded.
     */
    public static volatile ShareOrgVersionCache instance = getInstance();

    private ShareOrgVersionCache() {
    }

    public static ShareOrgVersionCache getInstance() {
        if (null == instance) {
            synchronized (ShareOrgVersionCache.class) {
                if (null == instance) {
                    instance = new ShareOrgVersionCache();
                }
            }
        }

        return instance;
    }

    /**
     * Returns an empty map when nothing is stored under the key.
     */
    public synchronized TreeMap<Long, String> loadVersionMap(String key) {
        TreeMap<Long, String> result = new TreeMap<>();

        try {
            Gson gson = new Gson();
            String json = PreferenceHelper.getInstance().getString(key);
            if (!TextUtils.isEmpty(json)) {
                result = gson.fromJson(json, new TypeToken<TreeMap<Long, String>>() {}.getType());
                Set<?> keys = result.keySet();
                Iterator iterator = keys.iterator();
                // The loop copies the parsed map into this new map. It turns every key into a long
                // and every value into a String, and throws on any other key or value type.
                TreeMap<Long, String> resultMap = new TreeMap<>();

                while (iterator.hasNext()) {
                    Object mKey = iterator.next();
                    Object mValue = result.get(mKey);

                    Long longKey;
                    if (mKey instanceof Long) {
                        longKey = (Long) mKey;
                    } else if (mKey instanceof Number) {
                        longKey = ((Number) mKey).longValue();
                    } else if (mKey instanceof String) {
                        // String keys go through Double.parseDouble and a cast, so "12.0" becomes
                        // 12 and "12.7" becomes 12.
                        longKey = (long) Double.parseDouble((String) mKey);
                    } else {
                        throw new IllegalArgumentException("Invalid key in TreeMap: " + mKey);
                    }

                    // 转换 mValue
                    String stringValue;
                    if (mValue instanceof Long) {
                        stringValue = (String) mValue;
                    } else if (mValue instanceof Number) {
                        stringValue = String.valueOf(mValue);
                    } else if (mValue instanceof String) {
                        stringValue = (String) mValue;
                    } else {
                        throw new IllegalArgumentException("Invalid value in TreeMap: " + mValue);
                    }

                    resultMap.put(longKey, stringValue);
                }

                return resultMap;
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed. If parsing failed, the method returns the
            // empty map. If conversion failed after parsing, it returns the map as parsed by Gson.
            e.printStackTrace();
        }

        return result;
    }

    public synchronized void saveVersionMap(String key, TreeMap<Long, String> versionMap) {
        // A null or empty map is not written, so the previously stored JSON stays in place.
        if (versionMap != null && versionMap.size() > 0) {
            PreferenceHelper.getInstance().putString2(key, JsonUtils.toJson((Object) versionMap));
        }
    }

    public void setOrgVersions(TreeMap<Long, String> versions) {
        if (versions != null && versions.size() != 0) {
            PreferenceHelper.getInstance().putString2("shareorgversion", JsonUtils.toJson((Object) versions));
            orgVersions = versions;
        } else {
            // Clearing stores "" and sets the field to null. The next getOrgVersions then reloads,
            // sees an empty string and gets an empty TreeMap.
            PreferenceHelper.getInstance().putString2("shareorgversion", "");
            orgVersions = null;
        }
    }

    public TreeMap<Long, String> getOrgVersions() {
        // The stored JSON is read only while the field is null. After that the cached map is
        // returned, and later changes to the preference are not seen until a setter resets the
        // field.
        if (orgVersions == null) {
            orgVersions = loadVersionMap("shareorgversion");
        }

        return orgVersions;
    }

    public Map<Long, String> getOrgUserVersions() {
        if (orgUserVersions == null) {
            orgUserVersions = loadVersionMap("shareorguserversion");
        }

        return orgUserVersions;
    }

    public void setOrgUserVersions(Map<Long, String> versions) {
        if (versions != null && versions.size() > 0) {
            PreferenceHelper.getInstance().putString2("shareorguserversion", JsonUtils.toJson((Object) versions));
            orgUserVersions = versions;
        } else {
            PreferenceHelper.getInstance().putString2("shareorguserversion", "");
            orgUserVersions = null;
        }
    }

    public Map<Long, String> getDirectVersions() {
        if (directVersions == null) {
            directVersions = loadVersionMap("sharecdirectversionmap");
        }

        return directVersions;
    }

    public void setDirectVersions(Map<Long, String> versions) {
        // Unlike the other two setters, a null or empty map does nothing here. Both the stored
        // JSON and the cached field keep their old values.
        if (versions != null && versions.size() > 0) {
            PreferenceHelper.getInstance().putString2("sharecdirectversionmap", JsonUtils.toJson((Object) versions));
            directVersions = versions;
        }
    }

    /**
     * Null fields become "" so the output always has 16 slots and 15 "|" separators. A user with
     * every field null gives fifteen pipes in a row. The short pinyin appears twice, once as given
     * and once in lower case, and the home phone and the virtual cell phone sit in the third and
     * fourth slots.
     */
    public String joinUserFields(ShareUser u) {
        String name = u.getName() == null ? "" : u.getName();
        String mobile = u.getMobile() == null ? "" : u.getMobile();
        String vpnPhone = u.getHomePhone() == null ? "" : u.getHomePhone();
        String cellPhone = u.getVirtualCellPhone() == null ? "" : u.getVirtualCellPhone();
        String workPhone = u.getWorkPhone() == null ? "" : u.getWorkPhone();
        String workPhone2 = u.getWorkPhone2() == null ? "" : u.getWorkPhone2();
        String shortNum = u.getShortNum() == null ? "" : u.getShortNum();
        String shortNum2 = u.getShortNum2() == null ? "" : u.getShortNum2();
        String customField = u.getCustomField() == null ? "" : u.getCustomField();
        String pinyin = u.getPinyin() == null ? "" : u.getPinyin();
        String shortPinyin = u.getShortPinyin() == null ? "" : u.getShortPinyin();
        String shortPinyinLower =
                u.getShortPinyin() == null ? "" : u.getShortPinyin().toLowerCase();
        String title = u.getTitle() == null ? "" : u.getTitle();
        String email = u.getEmail() == null ? "" : u.getEmail();
        String fax = u.getFax() == null ? "" : u.getFax();
        String remark = u.getRemark() == null ? "" : u.getRemark();

        return Joiner.on("|")
                .join(name, mobile, vpnPhone, cellPhone, workPhone, workPhone2, shortNum,
                        shortNum2, customField, pinyin, shortPinyin, shortPinyinLower, title, email,
                        fax, remark);
    }
}
