package com.belrebex.protocol.imlogin;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Unpacks the reply of verifyLoginCheckCode into fresh holders and always calls process(), so the
 * values are meaningful only when retval is 0.
 */
public abstract class VerifyLoginCheckCodeCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        int retval = IMLoginClient.__unpackVerifyLoginCheckCode(rsp);
        process(retval);
    }

    protected abstract void process(int retval);
}
