package com.belrebex.protocol.groupchat;

import com.belrebex.protocol.groupstruct.AckGroupMsg;
import com.belrebex.protocol.groupstruct.GroupInfo;
import com.belrebex.protocol.groupstruct.GroupMsgInfo;
import com.belrebex.protocol.groupstruct.GroupMsgUnreadInfo;
import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Unpacks the reply of ackReadMsg into fresh holders and always calls process(), so the
 * values are meaningful only when retval is 0.
 */
public abstract class AckReadMsgCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        ArrayList<Long> failedIds = new ArrayList<Long>();
        int retval = GroupChatClient.__unpackAckReadMsg(rsp, failedIds);
        process(retval, failedIds);
    }

    protected abstract void process(int retval, ArrayList<Long> failedIds);
}
