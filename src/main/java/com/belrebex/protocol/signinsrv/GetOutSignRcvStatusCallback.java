/*
 * Passes a result code and a boolean enable to process. __process hands a NumberResultListener to
 * SignInSrvClient.__unpackGetOutSignRcvStatus, and that listener's get() is evaluated after the
 * call.
 */
package com.belrebex.protocol.signinsrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.result.NumberResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class GetOutSignRcvStatusCallback implements AutoSignManager {
    protected abstract void process(int _rescode_, boolean enable) ;

    @Override
    public void __process(ResponseNode node) {
        NumberResultListener enable = new NumberResultListener();
        process(SignInSrvClient.__unpackGetOutSignRcvStatus(node, enable), enable.get());
    }
}
