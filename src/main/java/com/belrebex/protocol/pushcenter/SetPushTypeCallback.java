package com.belrebex.protocol.pushcenter;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Unpacks the reply of setPushType into fresh holders and always calls process(), so the
 * values are meaningful only when retval is 0.
 */
public abstract class SetPushTypeCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        int retval = IosTokenClient.__unpackSetPushType(rsp);
        process(retval);
    }

    protected abstract void process(int retval);
}
