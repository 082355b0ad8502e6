package com.belrebex.protocol.customsmile;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Unpacks the reply of delEmotIcon into fresh holders and always calls process(), so the
 * values are meaningful only when retval is 0.
 */
public abstract class DelEmotIconCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        int retval = EmotIconSrvClient.__unpackDelEmotIcon(rsp);
        process(retval);
    }

    protected abstract void process(int retval);
}
