package com.belrebex.qoffice.biz.contacts.model;

public class ContactsSettingVO {

    /**
     * On until the user turns it off: past the first sync, the contacts refresh that the app asks
     * for after a change (the admin console's, a push) syncs only while this is on.
     */
    private boolean autoUpdate = true;
    private int displayAdvance;
    private boolean hasNew;
    private long lastUpdateTime;
    private boolean onlyWifiUpdate;
    private int sort;

    public boolean isAutoUpdate() {
        return autoUpdate;
    }

    public int getDisplayAdvance() {
        return displayAdvance;
    }

    public void setDisplayAdvance(int displayAdvance) {
        this.displayAdvance = displayAdvance;
    }

    public boolean isHasNew() {
        return hasNew;
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public boolean isOnlyWifiUpdate() {
        return onlyWifiUpdate;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    public void setOnlyWifiUpdate(boolean onlyWifiUpdate) {
        this.onlyWifiUpdate = onlyWifiUpdate;
    }
}
