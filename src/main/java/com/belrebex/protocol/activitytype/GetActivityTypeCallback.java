/*
 * Completion handler for an asynchronous getActivityType call: __process decodes the response into
 * a new list and passes it, with the status code, to process.
 */
package com.belrebex.protocol.activitytype;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetActivityTypeCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode resp) {
        // If the count is out of range or an element fails to decode, the status is an error and
        // the list may be empty or partly filled.
        final ArrayList<ActivityType> results = new ArrayList<ActivityType>();
        int err_code = ActivityTypeClient.__unpackGetActivityType(resp, results);
        process(err_code, results);
    }

    protected abstract void process(int err_code, final ArrayList<ActivityType> results);
}
