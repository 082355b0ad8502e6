/*
 * Passes a result code and an ExchangeDutyMonthInfo to process. __process creates the object,
 * hands it to SignInSrvClient.__unpackGetUserExchangeDutyMonthInfo, then passes that same instance
 * on.
 */
package com.belrebex.protocol.signinsrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.signinstruct.ExchangeDutyMonthInfo;

public abstract class GetUserExchangeDutyMonthInfoCallback implements AutoSignManager {
    protected abstract void process(int _rescode_, ExchangeDutyMonthInfo exchangeDutyInfo) ;

    @Override
    public void __process(ResponseNode node) {
        ExchangeDutyMonthInfo exchangeDutyInfo = new ExchangeDutyMonthInfo();
        process(SignInSrvClient.__unpackGetUserExchangeDutyMonthInfo(node, exchangeDutyInfo), exchangeDutyInfo);
    }
}
