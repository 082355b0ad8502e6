/*
 * Completion handler for a batch brief-type call: __process gives a new TreeMap to
 * ActivityMemberClient's unpack step, then passes the map and the returned status to process.
 */
package com.belrebex.protocol.activitytype;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.TreeMap;

public abstract class GetBriefTypeBatchCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode resp) {
        // Because this is a TreeMap, process sees the entries in ascending key order.
        final TreeMap<Long, BriefActivityType> results = new TreeMap<Long, BriefActivityType>();
        int err_code = ActivityMemberClient.__unpackGetBriefTypeBatch(resp, results);
        process(err_code, results);
    }

    protected abstract void process(int err_code, final TreeMap<Long, BriefActivityType> results);
}
