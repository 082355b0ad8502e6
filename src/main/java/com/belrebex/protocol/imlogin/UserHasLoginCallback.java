package com.belrebex.protocol.imlogin;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Unpacks the reply of userHasLogin into fresh holders and always calls process(), so the
 * values are meaningful only when retval is 0.
 */
public abstract class UserHasLoginCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        ArrayList<UserLoginStatus> statuses = new ArrayList<UserLoginStatus>();
        int retval = IMLoginClient.__unpackUserHasLogin(rsp, statuses);
        process(retval, statuses);
    }

    protected abstract void process(int retval, ArrayList<UserLoginStatus> statuses);
}
