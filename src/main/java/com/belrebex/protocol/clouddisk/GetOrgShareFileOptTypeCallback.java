/*
 * __process creates two int holders and passes them with the response node to
 * CloudDiskClient.__unpackGetOrgShareFileOptType, then calls process with the returned int and
 * both holder values.
 */
package com.belrebex.protocol.clouddisk;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

abstract public class GetOrgShareFileOptTypeCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode responseNode) {
        IntResultListener dirAuthType = new IntResultListener();
        IntResultListener fileAuthType = new IntResultListener();
        // Both holders have the same type, so their order here alone decides which value process
        // receives as dirAuthType.
        int __ret = CloudDiskClient.__unpackGetOrgShareFileOptType(responseNode, dirAuthType, fileAuthType);
        process(__ret, dirAuthType.getValue(), fileAuthType.getValue());
    }

    abstract protected void process(int __ret, int dirAuthType, int fileAuthType);
}
