/*
 * Passes a result code and a PrePareSignInStruct to process. __process creates the object, hands
 * it to SignInSrvClient.__unpackPrepareSignIn, then passes that same instance on.
 */
package com.belrebex.protocol.signinsrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.signinstruct.PrePareSignInStruct;

public abstract class PrepareSignInCallback implements AutoSignManager {
    protected abstract void process(int _rescode_, PrePareSignInStruct prePareSignInStruct) ;

    @Override
    public void __process(ResponseNode node) {
        PrePareSignInStruct prePareSignInStruct = new PrePareSignInStruct();
        process(SignInSrvClient.__unpackPrepareSignIn(node, prePareSignInStruct), prePareSignInStruct);
    }
}
