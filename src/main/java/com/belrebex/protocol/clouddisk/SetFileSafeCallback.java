/*
 * Turns a response into a call of the subclass's process: __process passes the node to
 * CloudDiskClient.__unpackSetFileSafe and forwards only the int it returns.
 */
package com.belrebex.protocol.clouddisk;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

abstract public class SetFileSafeCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode responseNode) {
        int __ret = CloudDiskClient.__unpackSetFileSafe(responseNode);
        process(__ret);
    }

    abstract protected void process(int __ret);
}
