package com.belrebex.protocol.emailshare;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Unpacks the reply of shareMailV613 into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class ShareMailV613Callback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        KfUrlHolder shareUrl = new KfUrlHolder();
        int retval = EmailShareClient.__unpackShareMailV613(rsp, shareUrl);
        process(retval, shareUrl.get());
    }

    protected abstract void process(int retval, String shareUrl);
}
