/*
 * Completion handler for the organisation activity type query: __process gives a new
 * BriefActivityType list to ActivityQueryClient's unpack step, then passes the list and the status
 * to process.
 */
package com.belrebex.protocol.activitytype;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetOrgActivityTypeCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode resp) {
        // Created for each response, so two responses never share one result list.
        final ArrayList<BriefActivityType> brAtyTypes = new ArrayList<BriefActivityType>();
        int err_code = ActivityQueryClient.__unpackGetOrgActivityType(resp, brAtyTypes);
        process(err_code, brAtyTypes);
    }

    protected abstract void process(int err_code, final ArrayList<BriefActivityType> brAtyTypes);
}
