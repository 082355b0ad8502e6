/*
 * Handles a subscribe-account response whose only outcome is the code returned by
 * IcOpenAccountClient.__unpackSubscribeAccount, which is passed on to process.
 */
package com.belrebex.protocol.openaccount;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class SubscribeAccountCallback implements AutoSignManager
{
    @Override
    public void __process(ResponseNode responseNode)
    {
        int code = IcOpenAccountClient.__unpackSubscribeAccount(responseNode);

        process(code);
    }

    protected abstract void process(int code);
}
