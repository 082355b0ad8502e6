/*
 * Turns a ResponseNode into a call to process. __process makes a fresh long holder, passes it to
 * RedPacketSrvClient.__unpackGetRedPacketMaxMoney, and forwards the returned code with the
 * holder's value.
 */
package com.belrebex.protocol.redpacketsrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class GetRedPacketMaxMoneyCallback implements AutoSignManager {

    protected abstract void process(int __ret, long money);

    @Override
    public void __process(ResponseNode node) {
        LongResultListener ___money = new LongResultListener();
        int __ret = RedPacketSrvClient.__unpackGetRedPacketMaxMoney(node, ___money);
        process(__ret, ___money.get());
    }

}
