/*
 * Adapts the generic response callback for delAccount: each reply is reduced to the int code from
 * IcOpenAccountClient.__unpackDelAccount and handed to the subclass's process.
 */
package com.belrebex.protocol.openaccount;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

abstract public class DelAccountCallback implements AutoSignManager{
    @Override
    public void __process(ResponseNode node){
        int retcode = IcOpenAccountClient.__unpackDelAccount(node);
        process(retcode);
    }

   abstract protected void process(int retcode);
}
