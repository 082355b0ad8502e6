/*
 * __process creates three int holders and passes them with the response node to
 * CloudDiskClient.__unpackGetOrgShareNum. It then calls process with the returned int and the
 * three values, read after that call.
 */
package com.belrebex.protocol.clouddisk;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

abstract public class GetOrgShareNumCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode responseNode) {
        IntResultListener new_sharefileNum = new IntResultListener();
        IntResultListener edit_sharefileNum = new IntResultListener();
        IntResultListener transpond_sharefileNum = new IntResultListener();
        // All three holders share a type, so only their position in this call decides which count
        // process receives as new, edit or transpond.
        int __ret = CloudDiskClient.__unpackGetOrgShareNum(responseNode, new_sharefileNum, edit_sharefileNum, transpond_sharefileNum);
        process(__ret, new_sharefileNum.getValue(), edit_sharefileNum.getValue(), transpond_sharefileNum.getValue());
    }

    abstract protected void process(int __ret, int new_sharefileNum, int edit_sharefileNum, int transpond_sharefileNum);
}
