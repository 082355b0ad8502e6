package com.belrebex.protocol.emailshare;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Unpacks the reply of getQnUploadInfo into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class GetQnUploadInfoCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode node) {
        QnInfo rsp = new QnInfo();
        int retval = EmailShareClient.__unpackGetQnUploadInfo(node, rsp);
        process(retval, rsp);
    }

    protected abstract void process(int retval, QnInfo rsp);
}
