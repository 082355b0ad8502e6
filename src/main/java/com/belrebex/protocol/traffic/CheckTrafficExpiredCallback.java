/*
 * __process creates an empty GiveDetail and lets TrafficClient.__unpackCheckTrafficExpired fill it
 * from the response and return a code. It then hands both to the subclass's process.
 */
package com.belrebex.protocol.traffic;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class CheckTrafficExpiredCallback implements AutoSignManager {
    public void __process(ResponseNode response) {
        GiveDetail detail = new GiveDetail();
        process(TrafficClient.__unpackCheckTrafficExpired(response, detail), detail);
    }

    protected abstract void process(
             int code,
             GiveDetail timeDetail);
}
