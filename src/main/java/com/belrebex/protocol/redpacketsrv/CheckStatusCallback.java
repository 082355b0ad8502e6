/*
 * Turns a ResponseNode into a call to process. __process makes a new RedPacketCheckInfo and
 * ResultMsg, passes both with the node to RedPacketSrvClient.__unpackCheckStatus, and then gives
 * process the returned code and the same two objects.
 */
package com.belrebex.protocol.redpacketsrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.redpacketstruct.RedPacketCheckInfo;
import com.belrebex.protocol.redpacketstruct.ResultMsg;

public abstract class CheckStatusCallback implements AutoSignManager {

    protected abstract void process(int __ret, RedPacketCheckInfo redInfo, ResultMsg data);

    @Override
    public void __process(ResponseNode node) {
        RedPacketCheckInfo ___redInfo = new RedPacketCheckInfo();
        ResultMsg ___data = new ResultMsg();
        int __ret = RedPacketSrvClient.__unpackCheckStatus(node, ___redInfo, ___data);
        process(__ret, ___redInfo, ___data);
    }

}
