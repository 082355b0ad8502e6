/*
 * Decodes a query-account response into a fresh OpenAccount via
 * IcOpenAccountClient.__unpackQueryAccount and passes the returned code with that object to the
 * subclass's process, whatever the code is.
 */
package com.belrebex.protocol.openaccount;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class QueryAccountCallback implements AutoSignManager
{
    @Override
    public void __process(ResponseNode responseNode)
    {
    	OpenAccount result = new OpenAccount();
        int code = IcOpenAccountClient.__unpackQueryAccount( responseNode, result);

        process(code, result);
    }

    protected abstract void process(int code, OpenAccount result);
}
