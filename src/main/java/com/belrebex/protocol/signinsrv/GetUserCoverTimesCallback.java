/*
 * Passes a result code and an int times to process. __process hands a new holder to
 * SignInSrvClient.__unpackGetUserCoverTimes and reads it after that call returns.
 */
package com.belrebex.protocol.signinsrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class GetUserCoverTimesCallback implements AutoSignManager {
    protected abstract void process(int _rescode_, int times) ;

    @Override
    public void __process(ResponseNode node) {
        IntResultListener times = new IntResultListener();
        process(SignInSrvClient.__unpackGetUserCoverTimes(node, times), times.get());
    }
}
