/*
 * Passes a result code and a UserMonthInfo to process. __process creates the object, hands it to
 * SignInSrvClient.__unpackGetUserMonthInfo, then passes that same instance on.
 */
package com.belrebex.protocol.signinsrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.signinstruct.UserMonthInfo;

public abstract class GetUserMonthInfoCallback implements AutoSignManager {
    protected abstract void process(int _rescode_, UserMonthInfo userMonthInfo) ;

    @Override
    public void __process(ResponseNode node) {
        UserMonthInfo userMonthInfo = new UserMonthInfo();
        process(SignInSrvClient.__unpackGetUserMonthInfo(node, userMonthInfo), userMonthInfo);
    }
}
