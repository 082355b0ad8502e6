/*
 * Turns a ResponseNode into a call to process. __process makes an empty long holder and ResultMsg,
 * passes them with the node to RedPacketSrvClient.__unpackAddRedPacketByBalance, then forwards the
 * returned code, the holder's value and the ResultMsg to the subclass.
 */
package com.belrebex.protocol.redpacketsrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.redpacketstruct.ResultMsg;

public abstract class AddRedPacketByBalanceCallback implements AutoSignManager {

    protected abstract void process(int __ret, long redId, ResultMsg data);

    @Override
    public void __process(ResponseNode node) {
        LongResultListener ___redId = new LongResultListener();
        ResultMsg ___data = new ResultMsg();
        int __ret = RedPacketSrvClient.__unpackAddRedPacketByBalance(node, ___redId, ___data);
        process(__ret, ___redId.get(), ___data);
    }

}
