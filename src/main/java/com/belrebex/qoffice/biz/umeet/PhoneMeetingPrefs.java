/*
 * Keeps phone-meeting state in two places. The meeting id, start time, in-progress flag, selected
 * org, per-org remaining time, cached group members and latest frequent contacts are written
 * through PreferenceHelper. The current status event and the connection flag live only in static
 * fields. Getters fall back to null, false or -1 when nothing is stored. The member lists are
 * stored as JSON and read back through AppUtils with a TypeToken, so saves and reads must use the
 * same key and element type.
 */
package com.belrebex.qoffice.biz.umeet;

import com.google.gson.reflect.TypeToken;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.StringUtils;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.eventbus.PhoneStatusVoEvent;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneMeetingPrefs {

    /**
     * Held only in process memory, unlike the preference-backed values, so it starts out null
     * again whenever the process is recreated.
     */
    private static PhoneStatusVoEvent currentStatusEvent ;

    private static boolean connected;

    public static void setSelectedOrg(String orgId) {
        PreferenceHelper.getInstance().putString2("phoneSelectedOrg", orgId);
    }

    public static String getSelectedOrg() {
        return PreferenceHelper.getInstance().getString("phoneSelectedOrg");
    }

    public static String getMeetId() {
        // Returns null rather than an empty string when no meeting id has been stored, so callers
        // can test for null.
        return PreferenceHelper.getInstance().getStringWithDefault("phonemeetid", null);
    }

    public static void setMeetId(String meetId) {
        PreferenceHelper.getInstance().putString2("phonemeetid", meetId);
    }

    public static String getStartTime() {
        // Must hold a decimal epoch-millisecond value, because
        // PhoneMeetingUtils.getMeetingElapsedTime parses it with Long.parseLong whenever it is
        // non-null.
        return PreferenceHelper.getInstance().getStringWithDefault("phoneStartTime", null);
    }

    public static void setStartTime(String startTime) {
        PreferenceHelper.getInstance().putString2("phoneStartTime", startTime);
    }

    public static boolean isInProgress() {
        return PreferenceHelper.getInstance().getBooleanWithDefault("phoneInProgress", false);
    }

    public static void setInProgress(boolean inProgress) {
        PreferenceHelper.getInstance().putBoolean2("phoneInProgress", inProgress);
    }

    public static void setStatusEvent(PhoneStatusVoEvent statusEvent) {
        currentStatusEvent = statusEvent;
    }

    public static PhoneStatusVoEvent getStatusEvent() {
        return currentStatusEvent;
    }

    public static void setConnected(boolean isConnected){
        connected = isConnected;
    }
    public static boolean isConnected(){
        return connected;
    }

    public static int getOrgLeftTime(long orgId) {
        // The key is built per org, so org 42 reads "orgLeftTime_42"; -1 means no time has been
        // stored for that org.
        return PreferenceHelper.getInstance().getIntWithDefault("orgLeftTime_" + orgId, -1);
    }

    public static void setOrgLeftTime(long orgId, int time) {
        PreferenceHelper.getInstance().putInt2("orgLeftTime_" + orgId, time);
    }

    public static void saveGroupPhoneMembers(String groupId, List<PhoneMemberVo> list) {
        // An empty group id or an empty list returns without writing, so the previously cached
        // group is left in place.
        if (StringUtils.isEmpty(groupId) || CollectionUtils.isEmpty(list)) {
            return;
        }
        //保存本地群成员电话号码
        Map<String, List<PhoneMemberVo>> map = new HashMap<>(1);
        // The map holds only this one entry and is written over the same key, so saving group B
        // discards group A's cached members.
        map.put(groupId, list);
        String memberJson = AppUtils.toJson2(map);
        PreferenceHelper.getInstance().putString2("groupPhoneMembers", memberJson);
    }

    public static List<PhoneMemberVo> getGroupPhoneMembers(String groupId) {
        if (StringUtils.isEmpty(groupId)) {
            return Collections.emptyList();
        }
        String memberJson = PreferenceHelper.getInstance().getString("groupPhoneMembers");
        Map<String, List<PhoneMemberVo>> map = AppUtils.fromJsonType(memberJson, new TypeToken<Map<String, List<PhoneMemberVo>>>() {
        });
        // The map is null when nothing has been stored, and it only contains the most recently
        // saved group, so any other id gets an empty list.
        if (map != null && map.containsKey(groupId)) {
            return map.get(groupId);
        }
        return Collections.emptyList();
    }

    public static void saveLatestMostContacts(List<PhoneMemberVo> mostContacts) {
        // A null or empty argument is replaced with an empty list, so the earlier contacts are
        // overwritten rather than the write being skipped.
        if (CollectionUtils.isEmpty(mostContacts)) {
            mostContacts = new ArrayList<>();
        }
        String memberJson = AppUtils.toJson2(mostContacts);
        PreferenceHelper.getInstance().putString2("phoneLastestMostContacts", memberJson);
    }

    public static List<PhoneMemberVo> getLatestMostContacts(){
        String mostContactsJson = PreferenceHelper.getInstance().getString("phoneLastestMostContacts");
        List<PhoneMemberVo> items = AppUtils.fromJsonType(mostContactsJson, new TypeToken<List<PhoneMemberVo>>() {
        });
        // The fallback list is immutable, so callers must copy it before adding to it.
        return items == null ? Collections.emptyList() : items;
    }
}
