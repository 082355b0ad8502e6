package com.belrebex.protocol.publicemail;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Unpacks the reply of delValue into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class DelValueCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        int retval = PublicEmailBackSrvClient.__unpackDelValue(rsp);
        process(retval);
    }

    protected abstract void process(int retval);
}
