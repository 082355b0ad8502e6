package com.belrebex.core.eventbus;

import com.belrebex.qoffice.biz.login.data.AccountManager;

/**
 * Posted when the data of a work card (dataId) of an organisation changed; without an
 * organisation it is the current one.
 */
public class EventWorkDataChanged {

    private final int dataId;
    private final long orgId;

    public EventWorkDataChanged(int dataId) {
        this(dataId, AccountManager.getInstance().getCurrentOrgId());
    }

    public EventWorkDataChanged(int dataId, long orgId) {
        this.dataId = dataId;
        this.orgId = orgId;
    }

    public int getDataId() {
        return dataId;
    }

    public long getOrgId() {
        return orgId;
    }
}
