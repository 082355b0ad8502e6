package com.belrebex.protocol.modem;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Unpacks the reply of send10086Sms into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class Send10086SmsCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        ZjMobileResponse result = new ZjMobileResponse();
        int retval = ZjmobileServiceClient.__unpackSend10086Sms(rsp, result);
        process(retval, result);
    }

    protected abstract void process(int retval, ZjMobileResponse result);
}
