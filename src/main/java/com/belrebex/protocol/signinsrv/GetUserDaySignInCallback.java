/*
 * Passes a result code and a DaySignIn to process. __process creates the object, hands it to
 * SignInSrvClient.__unpackGetUserDaySignIn, then passes that same instance on.
 */
package com.belrebex.protocol.signinsrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.signinstruct.DaySignIn;

public abstract class GetUserDaySignInCallback implements AutoSignManager {
    protected abstract void process(int _rescode_, DaySignIn daySignInInfo) ;

    @Override
    public void __process(ResponseNode node) {
        DaySignIn daySignInInfo = new DaySignIn();
        process(SignInSrvClient.__unpackGetUserDaySignIn(node, daySignInInfo), daySignInInfo);
    }
}
