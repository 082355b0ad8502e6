/*
 * Turns a server response into an int result: __process decodes the ResponseNode with
 * ActivitySrvClient.__unpackAddActivity and passes the value to process, which each subclass
 * supplies.
 */
package com.belrebex.protocol.activitysrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class AddActivityCallback implements AutoSignManager
{
    public AddActivityCallback()
    {
    }

    @Override
    public void __process(ResponseNode __node)
    {
        int __response = ActivitySrvClient.__unpackAddActivity(__node);
        process(__response);
    }

    protected abstract void process(int __result);
}
