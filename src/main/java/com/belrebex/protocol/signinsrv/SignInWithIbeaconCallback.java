/*
 * Turns a SignInWithIbeacon response into a return code and an int result. A new IntResultListener
 * goes to SignInSrvClient.__unpackSignInWithIbeacon, and its value is read after that call
 * returns.
 */
package com.belrebex.protocol.signinsrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class SignInWithIbeaconCallback implements AutoSignManager {
    /**
     * Calls process whatever ret holds, so a subclass must judge from ret_ whether result_ carries
     * a usable value.
     */
    @Override
    public void __process(ResponseNode response_) {
        IntResultListener result = new IntResultListener();
        int ret = SignInSrvClient.__unpackSignInWithIbeacon(response_, result);
        process(ret,result.getValue());
    }

    // implemented by subclasses to handle the unpacked response
    protected abstract void process(int ret_,int result_);
}
