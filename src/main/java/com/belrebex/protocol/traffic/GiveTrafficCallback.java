/*
 * __process decodes the response through TrafficClient.__unpackGiveTraffic and passes the
 * resulting code to the subclass's process.
 */
package com.belrebex.protocol.traffic;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class GiveTrafficCallback implements AutoSignManager {
    public void __process(ResponseNode response) {
        process(TrafficClient.__unpackGiveTraffic(response));
    }

    protected abstract void process(
             int code);
}
