/*
 * Adapts a ResponseNode into a call to process: __process gets the result code from
 * SignInSrvClient.__unpackAddUserApprove and hands it to the subclass.
 */
package com.belrebex.protocol.signinsrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class AddUserApproveCallback implements AutoSignManager {
    protected abstract void process(int _rescode_) ;

    @Override
    public void __process(ResponseNode node) {
        process(SignInSrvClient.__unpackAddUserApprove(node));
    }
}
