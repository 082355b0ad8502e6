package com.belrebex.core.eventbus;

import com.belrebex.qoffice.biz.openaccount.model.OpenAccountVo;

/**
 * Posted when an open (public) account was added, deleted or updated.
 */
public class EventChangeOpenAccount {

    public static final int TYPE_ADD = 1;
    public static final int TYPE_DELETE = 2;
    public static final int TYPE_UPDATE = 3;

    private int type;
    private OpenAccountVo openAccount;

    public EventChangeOpenAccount(int type, OpenAccountVo openAccount) {
        this.type = type;
        this.openAccount = openAccount;
    }
}
