/*
 * Only cid is set by the constructor; every flag starts false and both lists stay null unless the
 * poster assigns them, so a receiver must check the lists for null.
 */
package com.belrebex.core.eventbus;

import com.belrebex.qoffice.biz.im.model.GroupMemberVo;
import java.util.List;

/**
 * Posted when a conversation (cid) changed: its members, name, notice, background or state.
 */
public class EventConversationChange {

    public String cid;
    public boolean isQuit;
    public boolean isDetroy;
    public boolean isBackMask;
    public boolean backgrougChange;
    public boolean isModifyName;
    public boolean isModifyNotice;
    public boolean isModifyGag;
    public boolean isModifyCreator;
    public boolean isModifyType;
    public boolean isCreateGroup;
    public boolean isJuhe;
    public List<String> kickoutMemberIdList;
    public List<GroupMemberVo> addMemberList;

    public EventConversationChange(String cid) {
        this.cid = cid;
    }
}
