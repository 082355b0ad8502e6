/*
 * Passes a result code and an int isAutoSign to process. __process hands a new holder to
 * SignInSrvClient.__unpackGetOrgAutoSignStatus and reads it only after that call, by left-to-right
 * argument evaluation.
 */
package com.belrebex.protocol.signinsrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class GetOrgAutoSignStatusCallback implements AutoSignManager {
    protected abstract void process(int _rescode_, int isAutoSign) ;

    @Override
    public void __process(ResponseNode node) {
        IntResultListener isAutoSign = new IntResultListener();
        process(SignInSrvClient.__unpackGetOrgAutoSignStatus(node, isAutoSign), isAutoSign.get());
    }
}
