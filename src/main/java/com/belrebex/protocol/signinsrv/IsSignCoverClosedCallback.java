/*
 * Passes a result code and a boolean isClosed to process. __process hands a NumberResultListener
 * to SignInSrvClient.__unpackIsSignCoverClosed, and its get() is evaluated only after that call.
 */
package com.belrebex.protocol.signinsrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.result.NumberResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class IsSignCoverClosedCallback implements AutoSignManager {
    protected abstract void process(int _rescode_, boolean isClosed) ;

    @Override
    public void __process(ResponseNode node) {
        NumberResultListener isClosed = new NumberResultListener();
        process(SignInSrvClient.__unpackIsSignCoverClosed(node, isClosed), isClosed.get());
    }
}
