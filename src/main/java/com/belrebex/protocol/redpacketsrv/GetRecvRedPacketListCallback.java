/*
 * Turns a received-list response into a call to process. __process makes two long holders, two int
 * holders, an empty list and a ResultMsg, and passes them to
 * RedPacketSrvClient.__unpackGetRecvRedPacketList. It then forwards the code, the holder values,
 * the list and the ResultMsg.
 */
package com.belrebex.protocol.redpacketsrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.redpacketstruct.RecvRedPacketOutline;
import com.belrebex.protocol.redpacketstruct.ResultMsg;

import java.util.ArrayList;

public abstract class GetRecvRedPacketListCallback implements AutoSignManager {

    protected abstract void process(int __ret, long time, long monthTotalColl, int monthRedCount, int hasMore,
                                    ArrayList<RecvRedPacketOutline> detailList, ResultMsg data);

    @Override
    public void __process(ResponseNode node) {
        LongResultListener ___time = new LongResultListener();
        LongResultListener ___monthTotalColl = new LongResultListener();
        IntResultListener ___monthRedCount = new IntResultListener();
        IntResultListener ___hasMore = new IntResultListener();
        ArrayList<RecvRedPacketOutline> ___detailList = new ArrayList<RecvRedPacketOutline>();
        ResultMsg ___data = new ResultMsg();
        // The argument order must match the unpack method's parameters exactly. The two longs and
        // the two ints could be swapped without a compile error. The same list instance passed
        // here is handed to process.
        int __ret = RedPacketSrvClient.__unpackGetRecvRedPacketList(node, ___time, ___monthTotalColl,
            ___monthRedCount, ___hasMore, ___detailList, ___data);
        process(__ret, ___time.get(), ___monthTotalColl.get(), ___monthRedCount.get(), ___hasMore.get(), ___detailList,
            ___data);
    }

}
