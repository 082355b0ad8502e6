package com.belrebex.protocol.msgcenter;

import com.belrebex.protocol.msgstruct.AckSingleMsg;
import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Unpacks the reply of ackReadMsg into fresh holders and always calls process(), so the
 * values are meaningful only when retval is 0.
 */
public abstract class AckReadMsgCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        int retval = SingleChatClient.__unpackAckReadMsg(rsp);
        process(retval);
    }

    protected abstract void process(int retval);
}
