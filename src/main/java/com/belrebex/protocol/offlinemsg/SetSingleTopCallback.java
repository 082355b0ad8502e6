package com.belrebex.protocol.offlinemsg;

import com.belrebex.protocol.msgstruct.ChatRecord;
import com.belrebex.protocol.msgstruct.DelMessage;
import com.belrebex.protocol.msgstruct.OfflineMsgRecord;
import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Unpacks the reply of setSingleTop into fresh holders and always calls process(), so the
 * values are meaningful only when retval is 0.
 */
public abstract class SetSingleTopCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        int retval = OfflineMsgClient.__unpackSetSingleTop(rsp);
        process(retval);
    }

    protected abstract void process(int retval);
}
