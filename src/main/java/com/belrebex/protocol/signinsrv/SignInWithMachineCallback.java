/*
 * Turns a SignInWithMachine response into one return code from
 * SignInSrvClient.__unpackSignInWithMachine and passes it to process. No result holder is created,
 * so the code is the only outcome.
 */
package com.belrebex.protocol.signinsrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class SignInWithMachineCallback implements AutoSignManager {
    @Override
    public void __process(ResponseNode response_) {
        int ret = SignInSrvClient.__unpackSignInWithMachine(response_);
        process(ret);
    }

    // implemented by subclasses to handle the unpacked response
    protected abstract void process(int ret_);
}
