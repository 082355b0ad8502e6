package com.belrebex.qoffice.biz.circle.model;

/**
 * The count of new work circle messages and who sent the last one.
 */
public class NewMessageVO {

    private SimpleUser lastUser;
    private int newMsgCount;

    public SimpleUser getLastUser() {
        return lastUser;
    }

    public void setLastUser(SimpleUser lastUser) {
        this.lastUser = lastUser;
    }

    public int getNewMsgCount() {
        return newMsgCount;
    }

    public void setNewMsgCount(int newMsgCount) {
        this.newMsgCount = newMsgCount;
    }
}
