package com.belrebex.protocol.emailshare;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Unpacks the reply of shareMail into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class ShareMailCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode node) {
        EmailShareRsp rsp = new EmailShareRsp();
        int retval = EmailShareClient.__unpackShareMail(node, rsp);
        process(retval, rsp);
    }

    protected abstract void process(int retval, EmailShareRsp rsp);
}
