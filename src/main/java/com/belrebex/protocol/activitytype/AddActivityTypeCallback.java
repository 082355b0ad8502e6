/*
 * Completion handler for an asynchronous addActivityType call: __process decodes the response into
 * a status code and hands it to the subclass's process method.
 */
package com.belrebex.protocol.activitytype;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class AddActivityTypeCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode resp) {
        // Returns the transport retcode if it is nonzero, otherwise the server's int, or -90006 if
        // that int can't be read.
        int err_code = ActivityTypeClient.__unpackAddActivityType(resp);
        process(err_code);
    }

    protected abstract void process(int err_code);
}
