package com.belrebex.qoffice.biz.bonus.model;

import java.io.Serializable;

/**
 * A bonus (traffic) given in a chat: who gave it, from which organization, how much, its title
 * and when it was activated.
 */
public class BonusDetailVo implements Serializable {
    public String uid;
    public String userName;
    public long orgId;
    public int count;
    public String content;
    public long date;

    public BonusDetailVo(String uid, String userName, long orgId, int count, String content, long date) {
        this.uid = uid;
        this.userName = userName;
        this.orgId = orgId;
        this.count = count;
        this.content = content;
        this.date = date;
    }
}
