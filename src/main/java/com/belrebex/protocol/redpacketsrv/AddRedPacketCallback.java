/*
 * Turns a ResponseNode into a call to process. __process makes a fresh long holder, KfUrlHolder
 * and ResultMsg for each response and passes them with the node to
 * RedPacketSrvClient.__unpackAddRedPacket.
 */
package com.belrebex.protocol.redpacketsrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.redpacketstruct.ResultMsg;

public abstract class AddRedPacketCallback implements AutoSignManager {

    protected abstract void process(int __ret, long redId, String kfUrl, ResultMsg data);

    @Override
    public void __process(ResponseNode node) {
        LongResultListener ___redId = new LongResultListener();
        KfUrlHolder ___kfUrl = new KfUrlHolder();
        ResultMsg ___data = new ResultMsg();
        int __ret = RedPacketSrvClient.__unpackAddRedPacket(node, ___redId, ___kfUrl, ___data);
        // The holders are read only after the unpack call returns, so process receives whatever
        // values that call left in them.
        process(__ret, ___redId.get(), ___kfUrl.get(), ___data);
    }

}
