/*
 * Models one customize row: type and location codes, plain fields copied from storage, and derived
 * values read from the JSON in extra. Each extra getter parses the string again on every call and
 * falls back to a default when extra is empty, unparseable or lacks the key, so callers never get
 * a JSON exception. The shown-record keys and location filtering in the store rely on getUUid and
 * getLocation.
 */
package com.belrebex.qoffice.biz.advert.data.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Customize {
    /**
     * Used only for querying: CustomizeDbHelper turns it into the LIKE pattern % that matches
     * every type.
     */
    public static final int TYPE_ALL = -1;
    public static final int TYPE_APP = 0;
    public static final int TYPE_AD = 1;//广告类型，广告位和弹窗
    public static final int TYPE_POPUP = 2;//弹窗广告
    public static final int TYPE_SPLASH = 3;
    public static final int TYPE_SERVICENUMBER = 4;//公众号
    public static final int TYPE_CONTACTS = 5;//通讯录接入
    public static final int TYPE_CREATE_TEAM = 6;//创建团队
    public static final int TYPE_H5 = 7;

    /**
     * getByLocation matches this value in addition to the requested location.
     */
    public static final int LOCATION_ALL = 2;//所有页面都显示
    public static final int LOCATION_SERVICE_TAB = 0;
    public static final int LOCATION_WORK_TAB = 1;
    public static final int LOCATION_COMMUNICATION = 4;
    public static final int LOCATION_INDUSTRY = 5;
    public static final int LOCATION_PEDOMETER = 3;
    public static final int LOCATION_SERVICE_TAB_TITLE = 7;
    public static final int LOCATION_WORK_HOT_SERVICE = 8;
    public static final int LOCATION_MYCARD_ARTILE = 9;
    public static final int LOCATION_MYCARD_FULI = 10;
    public static final int LOCATION_MYCARD_ADVERTISE = 11;
    public static final int LOCATION_CONTACTS_ADVERTISE = 12;
    public static final int LOCATION_CONTACTS_ORG_STRUCT = 13;
    public static final int LOCATION_GRID_APP_BANNER = 14;

    private int type;
    private String name;
    private String description;
    private String img_url;
    private String action;
    private String extra;
    private String appver;
    /**
     * Start and end of the active window in milliseconds; the database queries compare them with
     * the current time and treat an end of 0 as open-ended.
     */
    private Long beginMs;
    private Long endMs;

    private String tip;
    private String abstractStr;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImgUrl() {
        return img_url;
    }

    public void setImgUrl(String img_url) {
        this.img_url = img_url;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getAppver() {
        return appver;
    }

    public void setAppver(String appver) {
        this.appver = appver;
    }

    public Long getBeginMs() {
        return beginMs;
    }

    public void setBeginMs(Long beginMs) {
        this.beginMs = beginMs;
    }

    public Long getEndMs() {
        return endMs;
    }

    public void setEndMs(Long endMs) {
        this.endMs = endMs;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getAbstractStr() {
        return abstractStr;
    }

    public void setAbstractStr(String abstractStr) {
        this.abstractStr = abstractStr;
    }

    /**
     * Returns "" when extra is empty, invalid, or has no uuid, because optString yields "" for a
     * missing key.
     */
    public String getUUid() {
        String result = "";
        if (!TextUtils.isEmpty(getExtra())) {
            try {
                JSONObject json = new JSONObject(getExtra());
                result = json.optString("uuid");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns null when extra is empty or invalid, or when actions is missing or is not an array.
     */
    public JSONArray getActions() {
        if (!TextUtils.isEmpty(getExtra())) {
            try {
                JSONObject json = new JSONObject(getExtra());
                return json.optJSONArray("actions");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String getButtonName() {
        String result = "";
        if (!TextUtils.isEmpty(getExtra())) {
            try {
                JSONObject jSONObject = new JSONObject(getExtra());
                result = jSONObject.optString("buttonName");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns -1 for a missing or non-numeric location or for unusable extra. -1 equals no
     * LOCATION_ constant.
     */
    public int getLocation() {
        if (!TextUtils.isEmpty(getExtra())) {
            try {
                JSONObject json = new JSONObject(getExtra());
                return json.optInt("location", -1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * True only for the value 1; 0, 2 or a missing key give false.
     */
    public boolean getOpenAccountSwitch() {
        boolean isOpenAccountSwitch = false;
        if (!TextUtils.isEmpty(getExtra())) {
            try {
                JSONObject json = new JSONObject(getExtra());
                int result = json.optInt("openaccountswitch", 0);
                isOpenAccountSwitch = (result == 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isOpenAccountSwitch;
    }

    public String getFontColor() {
        String result = "";
        if (!TextUtils.isEmpty(getExtra())) {
            try {
                JSONObject json = new JSONObject(getExtra());
                result = json.optString("fontColor");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public boolean isSkinOpen() {
        // Compares description, not extra, and a null description gives false.
        if ("skin2019".equals(description)) {
            return true;
        }
        return false;
    }

    public boolean isHongbaoShow() {
        // Defaults to true: only the exact description lottery gives false, and a null description
        // gives true.
        if ("lottery".equals(description)) {
            return false;
        }
        return true;
    }

    public List<SearchFind> getSearchFinds() {
        List<SearchFind> searchFinds = new ArrayList<SearchFind>();
        if (!TextUtils.isEmpty(getExtra())) {
            try {
                JSONObject json = new JSONObject(getExtra());
                // searchConfig is read as a string and parsed again, so it may be stored as a
                // nested object or as JSON text. If it is missing, parsing "" throws and the empty
                // list is returned.
                JSONObject searchConfig = new JSONObject(json.optString("searchConfig"));
                JSONArray jsonArray = searchConfig.optJSONArray("searchFind");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element is parsed again from its string form. An element that is
                        // not an object throws and ends the loop, and the items already added are
                        // kept.
                        JSONObject itemjson = new JSONObject(jsonArray.get(i).toString());
                        SearchFind searchFind = new SearchFind();
                        searchFind.setName(itemjson.optString("name"));
                        searchFind.setAction(itemjson.optString("action"));
                        searchFinds.add(searchFind);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return searchFinds;
    }

    /**
     * Switches on the location in extra and returns "all" for unlisted locations.
     */
    public String getPositionDesc() {
        // The case labels are TYPE_ constants, so matching is by their int values: location 4
        // gives "communication", 1 gives "workTab", and the -1 for a missing location falls to the
        // default.
        switch (getLocation()) {
            case Customize.TYPE_SERVICENUMBER:
                return "communication";
            case Customize.LOCATION_PEDOMETER:
                return "pedometer";// 计步器
            case Customize.TYPE_APP:
                return "serviceTab";//精选服务
            case Customize.TYPE_AD:
                return "workTab";//工作
            case Customize.TYPE_POPUP:
                return "all";//全部页面都生效的
            case Customize.TYPE_CONTACTS:
                return "industry";
            default:
                return "all";
        }
    }

    @Override
    public String toString() {
        // tip and abstractStr are left out of the text.
        return "Customize{" +
                "type=" + type +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", img_url='" + img_url + '\'' +
                ", action='" + action + '\'' +
                ", extra='" + extra + '\'' +
                ", appver='" + appver + '\'' +
                ", beginMs=" + beginMs +
                ", endMs=" + endMs +
                '}';
    }

    /**
     * Name and action pair for one search suggestion, built by getSearchFinds.
     */
    public static class SearchFind {
        private String name;
        private String action;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }
    }

}
