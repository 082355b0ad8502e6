/*
 * For each response, __process makes a new SubRedPacketDetail and ResultMsg, passes them with the
 * node to RedPacketSrvClient.__unpackOpenRedPacket, and gives process the returned code and those
 * same objects.
 */
package com.belrebex.protocol.redpacketsrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.redpacketstruct.ResultMsg;
import com.belrebex.protocol.redpacketstruct.SubRedPacketDetail;

public abstract class OpenRedPacketCallback implements AutoSignManager {

    protected abstract void process(int __ret, SubRedPacketDetail detail, ResultMsg data);

    @Override
    public void __process(ResponseNode node) {
        SubRedPacketDetail ___detail = new SubRedPacketDetail();
        ResultMsg ___data = new ResultMsg();
        int __ret = RedPacketSrvClient.__unpackOpenRedPacket(node, ___detail, ___data);
        process(__ret, ___detail, ___data);
    }

}
