/*
 * __process creates an empty TrafficCount and lets TrafficClient.__unpackGetTrafficBalance fill it
 * from the response and return a code. It then passes both to the subclass's process.
 */
package com.belrebex.protocol.traffic;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class GetTrafficBalanceCallback implements AutoSignManager {
    public void __process(ResponseNode response) {
        TrafficCount count = new TrafficCount();
        process(TrafficClient.__unpackGetTrafficBalance(response, count), count);
    }

    protected abstract void process(
             int code,
             TrafficCount trafficCount);
}
