/*
 * Turns a pull-account-id-list response into a call on subclass code: __process decodes it into a
 * new OpenAccountsQueryResult via IcOpenAccountClient.__unpackPullAccountIdList and passes the
 * returned code and that result to process.
 */
package com.belrebex.protocol.openaccount;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class PullAccountIdListCallback implements AutoSignManager
{
    @Override
    public void __process(ResponseNode responseNode)
    {
    	OpenAccountsQueryResult result = new OpenAccountsQueryResult();
        int code = IcOpenAccountClient.__unpackPullAccountIdList( responseNode, result);

        process(code, result);
    }

    protected abstract void process(int code, OpenAccountsQueryResult result);
}
