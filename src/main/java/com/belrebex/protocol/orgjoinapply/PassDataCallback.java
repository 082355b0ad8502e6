/*
 * Async reply handler for passData: __process decodes the reply with
 * OrgJoinApplyClient.__unpackPassData and passes the resulting code to the subclass's process.
 */
package com.belrebex.protocol.orgjoinapply;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class PassDataCallback implements AutoSignManager {
    @Override
    public void __process(ResponseNode _node) {
        int _ret = OrgJoinApplyClient.__unpackPassData(_node);
        process(_ret);
    }
    protected abstract void process(int _ret);
}
