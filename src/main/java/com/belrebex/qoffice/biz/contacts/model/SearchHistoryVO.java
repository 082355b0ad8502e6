/*
 * Records one search pick built from a user, a phone contact, a group, an app or a service
 * account. Each public constructor delegates to the private one, which sets saveType and stamps
 * saveTime with the current clock. Identity rests on saveType, uid, phone and the app's unique id
 * alone. Name, orgId, type and saveTime play no part in equals or hashCode, so picking the same
 * target twice at different times yields two equal records.
 */
package com.belrebex.qoffice.biz.contacts.model;

import android.text.TextUtils;

import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.openaccount.model.OpenAccountVo;

/**
 * A saved search pick. saveType: 0 a contact (an organization user, by uid, or a phone contact,
 * by number), 1 a group, 2 an app, 3 a service account. Two are the same pick when their
 * saveType, uid, phone and app are.
 */
public class SearchHistoryVO {
    private int saveType;
    private int type;          // for a user: its UserVo type (2 a student)
    private String uid;
    private long orgId;
    private String name;
    private String phone;
    private AppInfoVo appInfo;
    private long saveTime;

    public SearchHistoryVO(UserVo user) {
        this(0);
        this.type = user.type;
        // The uid is stored as text, so user ids, group cids and service account openIds share one
        // field and one comparison.
        this.uid = String.valueOf(user.uid);
        this.orgId = user.orgId;
        this.name = user.name;
    }

    /**
     * A phone contact has no uid, so only its number tells two contacts apart in equals; two
     * entries with the same number are the same pick, even under different names.
     */
    public SearchHistoryVO(Contacts contacts) {
        this(0);
        this.name = contacts.getName();
        this.phone = contacts.getPhoneNumber();
    }

    public SearchHistoryVO(GroupVo group) {
        this(1);
        this.uid = String.valueOf(group.cid);
        this.name = group.name;
    }

    public SearchHistoryVO(AppInfoVo app) {
        this(2);
        this.appInfo = app;
        this.name = app.getName();
    }

    public SearchHistoryVO(OpenAccountVo account) {
        this(3);
        this.uid = account.openId;
        this.name = account.name;
    }

    private SearchHistoryVO(int saveType) {
        this.saveType = saveType;
        this.saveTime = System.currentTimeMillis();
    }

    public int getSaveType() {
        return saveType;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public long getOrgId() {
        return orgId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public AppInfoVo getAppInfo() {
        return appInfo;
    }

    public long getSaveTime() {
        return saveTime;
    }

    /**
     * Apps are matched by their unique id rather than by the AppInfoVo object, so two instances
     * describing one app compare equal. A null appInfo gives null, and TextUtils.equals treats two
     * nulls as equal.
     */
    private String appKey() {
        return appInfo == null ? null : appInfo.getUniqueId();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SearchHistoryVO)) {
            return false;
        }
        SearchHistoryVO other = (SearchHistoryVO) o;
        return saveType == other.saveType && TextUtils.equals(uid, other.uid)
                && TextUtils.equals(phone, other.phone) && TextUtils.equals(appKey(), other.appKey());
    }

    /**
     * Mixes the same four keys as equals, in the same order, with 0 for a null, so equal picks
     * hash alike; a key added to one method must be added to the other.
     */
    @Override
    public int hashCode() {
        int h = saveType;
        h = 31 * h + (uid == null ? 0 : uid.hashCode());
        h = 31 * h + (phone == null ? 0 : phone.hashCode());
        String app = appKey();
        return 31 * h + (app == null ? 0 : app.hashCode());
    }
}
