/*
 * Async reply handler for getOrgActiveNum: __process decodes into a new empty list via
 * OrgStatsClient.__unpackGetOrgActiveNum, so the list holds only this reply's entries, then passes
 * it with the code to process.
 */
package com.belrebex.protocol.orgstats;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetOrgActiveNumCallback implements AutoSignManager {
    @Override
    public void __process(ResponseNode _node) {
        ArrayList<Integer> unActive = new ArrayList<Integer>();

        int _ret = OrgStatsClient.__unpackGetOrgActiveNum(_node, unActive);
        process(_ret, unActive);
    }
    protected abstract void process(int _ret, ArrayList<Integer> unActive);
}
