/*
 * Decodes a SignInWithPhone response. A new SignInResult is handed to
 * SignInSrvClient.__unpackSignInWithPhone, and then the return code and that same object go to
 * process.
 */
package com.belrebex.protocol.signinsrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.signinstruct.SignInResult;

public abstract class SignInWithPhoneCallback implements AutoSignManager {
    @Override
    public void __process(ResponseNode response_) {
        // A new object is created per response, so no result object is shared between calls.
        SignInResult result = new SignInResult();
        int ret = SignInSrvClient.__unpackSignInWithPhone(response_, result);
        process(ret,result);
    }

    // implemented by subclasses to handle the unpacked response
    protected abstract void process(int ret_,SignInResult result_);
}
