/*
 * Represents one share of a red packet: its amount, best-share flag, receiver, open time and
 * whether it was credited to an account. belongMe ties the share to the signed-in account by
 * comparing the receiver's uid with AccountManager's current user id.
 */
package com.belrebex.qoffice.biz.redpacket.model;

import com.belrebex.base.core.util.StringUtils;
import com.belrebex.qoffice.biz.login.data.AccountManager;

public class SubRedPacketDetailVO {
    private long money;
    private boolean isBest;
    private RedUserVO user;
    private long openTime;
    private boolean isAddAccount;

    /**
     * Gives false when no receiver is set, so an unassigned share never counts as the current
     * user's.
     */
    public boolean belongMe() {
        return user != null && StringUtils.isEqual(user.getUid(), AccountManager.getInstance().getUserId());
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public RedUserVO getUser() {
        return user;
    }

    public void setUser(RedUserVO user) {
        this.user = user;
    }

    public long getOpenTime() {
        return openTime;
    }

    public void setOpenTime(long openTime) {
        this.openTime = openTime;
    }

    public boolean getIsBest() {
        return isBest;
    }

    public void setIsBest(boolean best) {
        isBest = best;
    }

    public boolean getIsAddAccount() {
        return isAddAccount;
    }

    public void setIsAddAccount(boolean addAccount) {
        isAddAccount = addAccount;
    }
}
