package com.belrebex.protocol.userstoragecenter;

import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Unpacks the reply of delOrgContactDesc into fresh holders and always calls process(), so the
 * values are meaningful only when retval is 0.
 */
public abstract class DelOrgContactDescCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        int retval = UserStorageCenterClient.__unpackDelOrgContactDesc(rsp);
        process(retval);
    }

    protected abstract void process(int retval);
}
