/*
 * Decodes a send-inbound-message response through IcOpenAccountClient.__unpackSendInboundMsg,
 * which fills two LongResultListener holders; their values are read only after that call returns
 * and go to process, together with the code, as resp and msgId.
 */
package com.belrebex.protocol.openaccount;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class SendInboundMsgCallback implements AutoSignManager
{
    @Override
    public void __process(ResponseNode responseNode)
    {
    	LongResultListener resp = new LongResultListener();
    	LongResultListener msgId = new LongResultListener();
        int code = IcOpenAccountClient.__unpackSendInboundMsg( responseNode, resp, msgId);

        process(code, resp.getValue(),msgId.getValue());
    }

    protected abstract void process(int code, long resp,long msgId);
}
