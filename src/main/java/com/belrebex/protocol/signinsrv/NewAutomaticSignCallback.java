/*
 * Passes a result code, a status, a signTime and an AutoSignRes to process. __process gives two
 * holders and a new AutoSignRes to SignInSrvClient.__unpackNewAutomaticSign; Java evaluates
 * arguments left to right, so the holders are read only after that call and the same AutoSignRes
 * instance is passed on.
 */
package com.belrebex.protocol.signinsrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.signinstruct.AutoSignRes;

public abstract class NewAutomaticSignCallback implements AutoSignManager {
    protected abstract void process(int _rescode_, int status, long signTime, AutoSignRes autoSignRes) ;

    @Override
    public void __process(ResponseNode node) {
        IntResultListener status = new IntResultListener();
        LongResultListener signTime = new LongResultListener();
        AutoSignRes autoSignRes = new AutoSignRes();
        process(SignInSrvClient.__unpackNewAutomaticSign(node, status, signTime, autoSignRes), status.get(), signTime.get(), autoSignRes);
    }
}
