/*
 * Adapts a raw ResponseNode for subclasses: __process runs the bind-account unpack step, then
 * passes that step's int outcome to process.
 */
package com.belrebex.protocol.euic;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class BindAccountCallback implements AutoSignManager
{
    @Override
    public void __process(ResponseNode response)
    {
        UserBindAccountResponse result = new UserBindAccountResponse();
        Response r_ = new Response();
        // Fresh holders are made for each reply, and process receives them after unpacking.
        process(RedEnvelopesServiceClient.__unpackBindAccount(response, result, r_), result, r_);
    }

    protected abstract void process(int clt, UserBindAccountResponse result, Response r_);
}
