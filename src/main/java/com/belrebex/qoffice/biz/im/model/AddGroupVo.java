package com.belrebex.qoffice.biz.im.model;

/**
 * Payload of a joined-group notice message: the group and the member who added the user, and whether
 * it was read.
 */
public class AddGroupVo {

    private long groupId;
    private String optUid;
    private int state;

    public long getGroupId() {
        return groupId;
    }

    public String getOptUid() {
        return optUid;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
