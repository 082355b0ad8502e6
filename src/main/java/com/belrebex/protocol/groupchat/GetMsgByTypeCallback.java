package com.belrebex.protocol.groupchat;

import com.belrebex.protocol.groupstruct.AckGroupMsg;
import com.belrebex.protocol.groupstruct.GroupInfo;
import com.belrebex.protocol.groupstruct.GroupMsgInfo;
import com.belrebex.protocol.groupstruct.GroupMsgUnreadInfo;
import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.result.NumberResultListener;

import java.util.ArrayList;

/**
 * Unpacks the reply of getMsgByType into fresh holders and always calls process(), so the
 * values are meaningful only when retval is 0.
 */
public abstract class GetMsgByTypeCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        ArrayList<GroupMsgInfo> msgInfos = new ArrayList<GroupMsgInfo>();
        NumberResultListener hasNext = new NumberResultListener();
        int retval = GroupChatClient.__unpackGetMsgByType(rsp, msgInfos, hasNext);
        process(retval, msgInfos, hasNext.get());
    }

    protected abstract void process(int retval, ArrayList<GroupMsgInfo> msgInfos, boolean hasNext);
}
