/*
 * Turns a sent-list response into a call to process. __process makes two long holders, an int
 * holder, an empty list and a ResultMsg, passes them to
 * RedPacketSrvClient.__unpackGetSendRedPacketList, and then forwards the code, the holder values,
 * the list and the ResultMsg.
 */
package com.belrebex.protocol.redpacketsrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.redpacketstruct.ResultMsg;
import com.belrebex.protocol.redpacketstruct.SendRedPacketOutline;

import java.util.ArrayList;

public abstract class GetSendRedPacketListCallback implements AutoSignManager {

    protected abstract void process(int __ret, long time, long monthTotalColl, int monthRedCount,
                                    ArrayList<SendRedPacketOutline> detaiList, ResultMsg data);

    @Override
    public void __process(ResponseNode node) {
        LongResultListener ___time = new LongResultListener();
        LongResultListener ___monthTotalColl = new LongResultListener();
        IntResultListener ___monthRedCount = new IntResultListener();
        ArrayList<SendRedPacketOutline> ___detaiList = new ArrayList<SendRedPacketOutline>();
        ResultMsg ___data = new ResultMsg();
        // Both long holders share a type, so swapping ___time and ___monthTotalColl here or in the
        // process call would still compile. Order must follow the unpack method's parameter list.
        int __ret = RedPacketSrvClient.__unpackGetSendRedPacketList(node, ___time, ___monthTotalColl,
            ___monthRedCount, ___detaiList, ___data);
        process(__ret, ___time.get(), ___monthTotalColl.get(), ___monthRedCount.get(), ___detaiList, ___data);
    }

}
