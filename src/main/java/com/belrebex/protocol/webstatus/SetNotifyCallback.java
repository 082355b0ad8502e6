package com.belrebex.protocol.webstatus;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Unpacks the reply of setNotify into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class SetNotifyCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        int retval = WebStatusClient.__unpackSetNotify(rsp);
        process(retval);
    }

    protected abstract void process(int retval);
}
