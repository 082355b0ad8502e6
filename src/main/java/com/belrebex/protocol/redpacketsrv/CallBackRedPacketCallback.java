/*
 * For each response, __process makes a fresh ResultMsg, passes it with the node to
 * RedPacketSrvClient.__unpackCallBackRedPacket, and hands the returned code and that ResultMsg to
 * process.
 */
package com.belrebex.protocol.redpacketsrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.redpacketstruct.ResultMsg;

public abstract class CallBackRedPacketCallback implements AutoSignManager {

    protected abstract void process(int __ret, ResultMsg data);

    @Override
    public void __process(ResponseNode node) {
        ResultMsg ___data = new ResultMsg();
        int __ret = RedPacketSrvClient.__unpackCallBackRedPacket(node, ___data);
        process(__ret, ___data);
    }

}
