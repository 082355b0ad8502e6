package com.belrebex.protocol.groupchat;

import com.belrebex.protocol.groupstruct.AckGroupMsg;
import com.belrebex.protocol.groupstruct.GroupInfo;
import com.belrebex.protocol.groupstruct.GroupMsgInfo;
import com.belrebex.protocol.groupstruct.GroupMsgUnreadInfo;
import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Unpacks the reply of sendMsg into fresh holders and always calls process(), so the
 * values are meaningful only when retval is 0.
 */
public abstract class SendMsgCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        LongResultListener messageId = new LongResultListener();
        LongResultListener sendTime = new LongResultListener();
        int retval = GroupChatClient.__unpackSendMsg(rsp, messageId, sendTime);
        process(retval, messageId.get(), sendTime.get());
    }

    protected abstract void process(int retval, long messageId, long sendTime);
}
