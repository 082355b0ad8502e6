/*
 * Decodes a SignInWithPlaceEx response into a return code, a string from a KfUrlHolder and a
 * SignInResult. All three are passed together to process.
 */
package com.belrebex.protocol.signinsrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.signinstruct.SignInResult;

public abstract class SignInWithPlaceExCallback implements AutoSignManager {
    @Override
    public void __process(ResponseNode response_) {
        KfUrlHolder kfurl = new KfUrlHolder();
        SignInResult result = new SignInResult();
        // Both holders are read only after the unpack call returns, so process sees whatever that
        // call left in them.
        int ret = SignInSrvClient.__unpackSignInWithPlaceEx(response_, kfurl, result);
        process(ret,kfurl.getValue(),result);
    }

    // implemented by subclasses to handle the unpacked response
    protected abstract void process(int ret_,String kfurl_,SignInResult result_);
}
