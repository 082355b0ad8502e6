/*
 * For each response, __process makes a new RedPacketDetail and ResultMsg, passes them with the
 * node to RedPacketSrvClient.__unpackGetRedPacketDetail, and gives process the returned code and
 * those same objects.
 */
package com.belrebex.protocol.redpacketsrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.redpacketstruct.RedPacketDetail;
import com.belrebex.protocol.redpacketstruct.ResultMsg;

public abstract class GetRedPacketDetailCallback implements AutoSignManager {

    protected abstract void process(int __ret, RedPacketDetail detail, ResultMsg data);

    @Override
    public void __process(ResponseNode node) {
        RedPacketDetail ___detail = new RedPacketDetail();
        ResultMsg ___data = new ResultMsg();
        int __ret = RedPacketSrvClient.__unpackGetRedPacketDetail(node, ___detail, ___data);
        process(__ret, ___detail, ___data);
    }

}
