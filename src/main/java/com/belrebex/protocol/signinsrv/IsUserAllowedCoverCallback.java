/*
 * Passes a result code, a boolean flag and an int days to process. __process gives both holders to
 * SignInSrvClient.__unpackIsUserAllowedCover; left-to-right argument evaluation reads them only
 * after that call.
 */
package com.belrebex.protocol.signinsrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.result.NumberResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class IsUserAllowedCoverCallback implements AutoSignManager {
    protected abstract void process(int _rescode_, boolean flag, int days) ;

    @Override
    public void __process(ResponseNode node) {
        NumberResultListener flag = new NumberResultListener();
        IntResultListener days = new IntResultListener();
        process(SignInSrvClient.__unpackIsUserAllowedCover(node, flag, days), flag.get(), days.get());
    }
}
