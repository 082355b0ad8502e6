package com.belrebex.qoffice.biz.workbench.model.meetinvite;

import com.belrebex.base.qoffice.biz.orderroom.model.PinyinMemberAble;

import java.util.List;

/**
 * An urgent reminder of a meeting: its text, whom it goes to, and whether it goes by message
 * and by phone call.
 */
public class ForceRemindVO {
    private String warnContent;
    private List<PinyinMemberAble> warnMembers;
    private boolean msgRemind;
    private boolean phoneRemind;

    public String getWarnContent() {
        return warnContent;
    }

    public void setWarnContent(String warnContent) {
        this.warnContent = warnContent;
    }

    public List<PinyinMemberAble> getWarnMembers() {
        return warnMembers;
    }

    public void setWarnMembers(List<PinyinMemberAble> warnMembers) {
        this.warnMembers = warnMembers;
    }

    public boolean msgRemind() {
        return msgRemind;
    }

    public void setMsgRemind(boolean msgRemind) {
        this.msgRemind = msgRemind;
    }

    public boolean phoneRemind() {
        return phoneRemind;
    }

    public void setPhoneRemind(boolean phoneRemind) {
        this.phoneRemind = phoneRemind;
    }
}
