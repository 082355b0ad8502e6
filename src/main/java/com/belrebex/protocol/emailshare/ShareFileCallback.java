package com.belrebex.protocol.emailshare;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Unpacks the reply of shareFile into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class ShareFileCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        KfUrlHolder fileUrl = new KfUrlHolder();
        KfUrlHolder previewUrl = new KfUrlHolder();
        int retval = EmailShareClient.__unpackShareFile(rsp, fileUrl, previewUrl);
        process(retval, fileUrl.get(), previewUrl.get());
    }

    protected abstract void process(int retval, String fileUrl, String previewUrl);
}
