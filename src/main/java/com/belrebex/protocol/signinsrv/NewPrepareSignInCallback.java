/*
 * Passes a result code and a NewPrepareSignStruct to process. __process creates the object, hands
 * it to SignInSrvClient.__unpackNewPrepareSignIn, then passes that same instance on.
 */
package com.belrebex.protocol.signinsrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.signinstruct.NewPrepareSignStruct;

public abstract class NewPrepareSignInCallback implements AutoSignManager {
    protected abstract void process(int _rescode_, NewPrepareSignStruct newPrepareSignStruct) ;

    @Override
    public void __process(ResponseNode node) {
        NewPrepareSignStruct newPrepareSignStruct = new NewPrepareSignStruct();
        process(SignInSrvClient.__unpackNewPrepareSignIn(node, newPrepareSignStruct), newPrepareSignStruct);
    }
}
