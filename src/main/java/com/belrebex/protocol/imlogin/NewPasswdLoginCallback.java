package com.belrebex.protocol.imlogin;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Unpacks the reply of newPasswdLogin into fresh holders and always calls process(), so the
 * values are meaningful only when retval is 0.
 */
public abstract class NewPasswdLoginCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        LoginStruct loginStruct = new LoginStruct();
        int retval = IMLoginClient.__unpackNewPasswdLogin(rsp, loginStruct);
        process(retval, loginStruct);
    }

    protected abstract void process(int retval, LoginStruct loginStruct);
}
