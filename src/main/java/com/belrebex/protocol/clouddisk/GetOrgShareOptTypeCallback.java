/*
 * __process creates an int holder and a boolean holder constructed with false, and passes them
 * with the response node to CloudDiskClient.__unpackGetOrgShareOptType. It then calls process with
 * the returned int, optType and isOwn, read after that call.
 */
package com.belrebex.protocol.clouddisk;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.result.NumberResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

abstract public class GetOrgShareOptTypeCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode responseNode) {
        IntResultListener optType = new IntResultListener();
        NumberResultListener isOwn = new NumberResultListener(false);
        int __ret = CloudDiskClient.__unpackGetOrgShareOptType(responseNode, optType, isOwn);
        process(__ret, optType.getValue(), isOwn.getValue());
    }

    abstract protected void process(int __ret, int optType, boolean isOwn);
}
