/*
 * Turns a SetUserDayDuty response into a return code and an int result. A new IntResultListener is
 * passed to SignInSrvClient.__unpackSetUserDayDuty, and its value is read afterwards and handed to
 * process.
 */
package com.belrebex.protocol.signinsrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class SetUserDayDutyCallback implements AutoSignManager {
    /**
     * Calls process for every response without checking ret, so a subclass decides from ret_
     * whether result_ is meaningful.
     */
    @Override
    public void __process(ResponseNode response_) {
        IntResultListener result = new IntResultListener();
        int ret = SignInSrvClient.__unpackSetUserDayDuty(response_, result);
        process(ret,result.getValue());
    }

    // implemented by subclasses to handle the unpacked response
    protected abstract void process(int ret_,int result_);
}
