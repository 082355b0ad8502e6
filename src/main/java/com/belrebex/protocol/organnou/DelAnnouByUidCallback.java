package com.belrebex.protocol.organnou;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Unpacks the reply of delAnnouByUid into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class DelAnnouByUidCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        KfUrlHolder kfUrl = new KfUrlHolder();
        int retval = orgAnnouClient.__unpackDelAnnouByUid(rsp, kfUrl);
        process(retval, kfUrl.get());
    }

    protected abstract void process(int retval, String kfUrl);
}
