/*
 * __process creates a long holder, an int holder and two boolean holders and passes them with the
 * response node to CloudDiskClient.__unpackGetOrgPublicData. It then calls process with the
 * returned int and each holder's value, read after that call.
 */
package com.belrebex.protocol.clouddisk;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.result.NumberResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

abstract public class GetOrgPublicDataCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode responseNode) {
        LongResultListener space = new LongResultListener();
        IntResultListener recycle = new IntResultListener();
        NumberResultListener dirOptAuthFlag = new NumberResultListener(false);
        NumberResultListener fileOptAuthFlag = new NumberResultListener(false);
        // dirOptAuthFlag and fileOptAuthFlag share a type, so swapping them in this argument list
        // would still compile but would hand process each flag in the other's place.
        int __ret = CloudDiskClient.__unpackGetOrgPublicData(responseNode, space, recycle, dirOptAuthFlag, fileOptAuthFlag);
        process(__ret, space.getValue(), recycle.getValue(), dirOptAuthFlag.getValue(), fileOptAuthFlag.getValue());
    }

    abstract protected void process(int __ret, long space, int recycle, boolean dirOptAuthFlag, boolean fileOptAuthFlag);
}
