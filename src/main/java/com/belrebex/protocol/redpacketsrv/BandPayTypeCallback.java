/*
 * Turns a ResponseNode into a call to process carrying only the int code returned by
 * RedPacketSrvClient.__unpackBandPayType, with no result objects.
 */
package com.belrebex.protocol.redpacketsrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class BandPayTypeCallback implements AutoSignManager {

    protected abstract void process(int __ret);

    @Override
    public void __process(ResponseNode node) {
        int __ret = RedPacketSrvClient.__unpackBandPayType(node);
        process(__ret);
    }

}
