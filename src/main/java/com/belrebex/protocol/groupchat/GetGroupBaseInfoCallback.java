package com.belrebex.protocol.groupchat;

import com.belrebex.protocol.groupstruct.AckGroupMsg;
import com.belrebex.protocol.groupstruct.GroupInfo;
import com.belrebex.protocol.groupstruct.GroupMsgInfo;
import com.belrebex.protocol.groupstruct.GroupMsgUnreadInfo;
import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Unpacks the reply of getGroupBaseInfo into fresh holders and always calls process(), so the
 * values are meaningful only when retval is 0.
 */
public abstract class GetGroupBaseInfoCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        GroupInfo groupInfo = new GroupInfo();
        int retval = GroupChatClient.__unpackGetGroupBaseInfo(rsp, groupInfo);
        process(retval, groupInfo);
    }

    protected abstract void process(int retval, GroupInfo groupInfo);
}
