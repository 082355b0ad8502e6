/*
 * Async reply handler for getOrgActive. __process creates two new holders, lets
 * OrgStatsClient.__unpackGetOrgActive fill them, and passes the code and both values to process.
 * If decoding stopped early, process gets whatever the holders return for values that were never
 * set.
 */
package com.belrebex.protocol.orgstats;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class GetOrgActiveCallback implements AutoSignManager {
    @Override
    public void __process(ResponseNode _node) {
        IntResultListener activeNum = new IntResultListener();
        IntResultListener activeScore = new IntResultListener();

        int _ret = OrgStatsClient.__unpackGetOrgActive(_node, activeNum, activeScore);
        process(_ret, activeNum.get(), activeScore.get());
    }
    protected abstract void process(int _ret, int activeNum, int activeScore);
}
