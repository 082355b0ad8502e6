package com.belrebex.protocol.modem;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Unpacks the reply of checkAuth into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class CheckAuthCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        ZjMobileResponse result = new ZjMobileResponse();
        int retval = ZjmobileServiceClient.__unpackCheckAuth(rsp, result);
        process(retval, result);
    }

    protected abstract void process(int retval, ZjMobileResponse result);
}
