package com.belrebex.protocol.webstatus;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.result.NumberResultListener;

/**
 * Unpacks the reply of getNotify into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class GetNotifyCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        NumberResultListener result = new NumberResultListener();
        int retval = WebStatusClient.__unpackGetNotify(rsp, result);
        process(retval, result.get());
    }

    protected abstract void process(int retval, boolean result);
}
