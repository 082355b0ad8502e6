package com.belrebex.protocol.cardcenter;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Unpacks the reply of saveWebShortcutByUid into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class SaveWebShortcutByUidCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        int retval = WebShortcutServiceClient.__unpackSaveWebShortcutByUid(rsp);
        process(retval);
    }

    protected abstract void process(int retval);
}
