/*
 * Base for async validate10086Sms callbacks: __process decodes each reply into a new
 * ZjMobileResponse with ZjmobileServiceClient's static unpack step, then passes code and result to
 * process.
 */
package com.belrebex.protocol.modem;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class Validate10086SmsCallback implements AutoSignManager {
    @Override
    public void __process(ResponseNode node) {
        ZjMobileResponse result = new ZjMobileResponse();
        process(ZjmobileServiceClient.__unpackValidate10086Sms(node, result), result);
    }

    protected abstract void process(int retCode, ZjMobileResponse result);
}
