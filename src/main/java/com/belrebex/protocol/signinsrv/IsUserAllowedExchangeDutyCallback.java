/*
 * Passes a result code and an ExchangeDutyRes to process. __process creates the object, hands it
 * to SignInSrvClient.__unpackIsUserAllowedExchangeDuty, then passes that same instance on.
 */
package com.belrebex.protocol.signinsrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.signinstruct.ExchangeDutyRes;

public abstract class IsUserAllowedExchangeDutyCallback implements AutoSignManager {
    protected abstract void process(int _rescode_, ExchangeDutyRes exchangeDutyRes) ;

    @Override
    public void __process(ResponseNode node) {
        ExchangeDutyRes exchangeDutyRes = new ExchangeDutyRes();
        process(SignInSrvClient.__unpackIsUserAllowedExchangeDuty(node, exchangeDutyRes), exchangeDutyRes);
    }
}
