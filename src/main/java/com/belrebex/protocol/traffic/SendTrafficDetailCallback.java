/*
 * __process passes a new empty list of TrafficGive to TrafficClient.__unpackSendTrafficDetail to
 * fill from the response. It then calls the subclass's process with the returned code and that
 * same list, which is never null.
 */
package com.belrebex.protocol.traffic;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class SendTrafficDetailCallback implements AutoSignManager {
    public void __process(ResponseNode response) {
        ArrayList<TrafficGive> list = new ArrayList<TrafficGive>();

        process(TrafficClient.__unpackSendTrafficDetail(response, list), list);
    }

    protected abstract void process(
             int code,
             ArrayList<TrafficGive> trafficGiveList);
}
