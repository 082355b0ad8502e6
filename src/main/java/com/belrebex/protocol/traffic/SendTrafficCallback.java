/*
 * __process has TrafficClient.__unpackSendTraffic decode the response into a return code and a
 * LongResultListener holder. It then calls the subclass's process with that code and the holder's
 * long value as the id.
 */
package com.belrebex.protocol.traffic;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class SendTrafficCallback implements AutoSignManager {
    public void __process(ResponseNode response) {
        LongResultListener result = new LongResultListener();
        process(TrafficClient.__unpackSendTraffic(response, result), result.getValue());
    }

    protected abstract void process(
             int code,
             long id);
}
