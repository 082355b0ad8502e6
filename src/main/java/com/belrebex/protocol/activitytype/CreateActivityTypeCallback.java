/*
 * Completion handler for an asynchronous createActivityType call: __process decodes the response
 * into a status code and a long, and passes both to the subclass's process method.
 */
package com.belrebex.protocol.activitytype;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class CreateActivityTypeCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode resp) {
        // set runs only if the payload decodes in full, so actTypeId should be trusted only when
        // err_code is also checked.
        LongResultListener result = new LongResultListener();
        int err_code = ActivityTypeClient.__unpackCreateActivityType(resp, result);
        process(err_code, result.get());
    }

    protected abstract void process(int err_code, long actTypeId);
}
