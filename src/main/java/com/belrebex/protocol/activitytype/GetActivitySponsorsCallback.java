/*
 * Completion handler for an asynchronous getActivitySponsors call: __process decodes the response
 * into a new Sponsor list and passes it, with the status code, to process.
 */
package com.belrebex.protocol.activitytype;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetActivitySponsorsCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode resp) {
        // Each element is added as soon as it decodes, so after a mid-list decode error this list
        // holds only the sponsors read so far.
        final ArrayList<Sponsor> sponsors = new ArrayList<Sponsor>();
        int err_code = ActivityTypeClient.__unpackGetActivitySponsors(resp, sponsors);
        process(err_code, sponsors);
    }

    protected abstract void process(int err_code, final ArrayList<Sponsor> sponsors);
}
