/*
 * Passes a result code, status and freezeDays to the subclass's process. __process gives new
 * holders to SignInSrvClient.__unpackAutoSignCheck; Java evaluates arguments left to right, so the
 * holders are read only after that call returns.
 */
package com.belrebex.protocol.signinsrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class AutoSignCheckCallback implements AutoSignManager {
    protected abstract void process(int _rescode_, int status, long freezeDays) ;

    @Override
    public void __process(ResponseNode node) {
        IntResultListener status = new IntResultListener();
        LongResultListener freezeDays = new LongResultListener();
        process(SignInSrvClient.__unpackAutoSignCheck(node, status, freezeDays), status.get(), freezeDays.get());
    }
}
