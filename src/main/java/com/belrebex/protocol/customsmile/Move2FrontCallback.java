package com.belrebex.protocol.customsmile;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Unpacks the reply of move2Front into fresh holders and always calls process(), so the
 * values are meaningful only when retval is 0.
 */
public abstract class Move2FrontCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        int retval = EmotIconSrvClient.__unpackMove2Front(rsp);
        process(retval);
    }

    protected abstract void process(int retval);
}
