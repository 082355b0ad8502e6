/*
 * __process creates an empty KfUrlHolder and passes it with the response node to
 * CloudDiskClient.__unpackGetApprovalDownUrl. It then calls the subclass's process with the
 * returned int and the URL read from the holder after that call returns.
 */
package com.belrebex.protocol.clouddisk;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.model.ResponseNode;

abstract public class GetApprovalDownUrlCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode responseNode) {
        KfUrlHolder __kfUrl = new KfUrlHolder();
        int __ret = CloudDiskClient.__unpackGetApprovalDownUrl(responseNode, __kfUrl);
        process(__ret, __kfUrl.getUrl());
    }

    abstract protected void process(int __ret, String url);
}
