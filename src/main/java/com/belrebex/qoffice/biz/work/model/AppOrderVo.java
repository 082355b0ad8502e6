/*
 * Value object that names one app-order entry by app id, org id, type code and shortcut id. Two
 * entries are equal only when all four fields match, and two null app ids count as equal.
 */
package com.belrebex.qoffice.biz.work.model;

public class AppOrderVo {
    private String appId;
    private long orgId;
    private int type;//0:权重应用，1：点点通分类应用，2：组件，3：运营位
    private long shortCutId;

    public AppOrderVo() {
    }

    public AppOrderVo(String appId, long orgId, int type, long shortCutId) {
        this.appId = appId;
        this.orgId = orgId;
        this.type = type;
        this.shortCutId = shortCutId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getShortCutId() {
        return shortCutId;
    }

    public void setShortCutId(long shortCutId) {
        this.shortCutId = shortCutId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AppOrderVo that = (AppOrderVo) o;

        if (orgId != that.orgId) return false;
        if (type != that.type) return false;
        if (shortCutId != that.shortCutId) return false;
        return appId != null ? appId.equals(that.appId) : that.appId == null;
    }

    @Override
    public int hashCode() {
        int result = appId != null ? appId.hashCode() : 0;
        // Each long is folded to an int by XOR of its high and low halves; e.g. appId null, orgId
        // 1, type 2, shortCutId 0 gives 0, then 31·0 + 1 = 1, then 31·1 + 2 = 33, then 31·33 + 0 =
        // 1023.
        result = 31 * result + (int) (orgId ^ (orgId >>> 32));
        result = 31 * result + type;
        result = 31 * result + (int) (shortCutId ^ (shortCutId >>> 32));
        return result;
    }
}
