/*
 * Async reply handler for getOrgActiveInfo. __process gives
 * OrgStatsClient.__unpackGetOrgActiveInfo two new holders and a new empty list. It then calls
 * process with the code, both ints and the list, which may be partly filled if decoding failed
 * midway.
 */
package com.belrebex.protocol.orgstats;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetOrgActiveInfoCallback implements AutoSignManager {
    @Override
    public void __process(ResponseNode _node) {
        IntResultListener maxNum = new IntResultListener();
        IntResultListener activeNum = new IntResultListener();
        ArrayList<Integer> activeUid = new ArrayList<Integer>();

        int _ret = OrgStatsClient.__unpackGetOrgActiveInfo(_node, maxNum, activeNum, activeUid);
        process(_ret, maxNum.get(), activeNum.get(), activeUid);
    }
    protected abstract void process(int _ret, int maxNum, int activeNum, ArrayList<Integer> activeUid);
}
