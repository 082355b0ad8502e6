/*
 * Adapts a raw ResponseNode for subclasses: __process runs the signature unpack step into a
 * KfUrlHolder, then calls process.
 */
package com.belrebex.protocol.euic;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class BindAccountSignatureCallback implements AutoSignManager
{
    @Override
    public void __process(ResponseNode response)
    {
        KfUrlHolder result = new KfUrlHolder();
        Response r_ = new Response();
        // process gets the holder's string value rather than the holder itself, and that value is
        // read only after unpacking.
        process(RedEnvelopesServiceClient.__unpackBindAccountSignature(response, result, r_), result.getValue(), r_);
    }

    protected abstract void process(int clt, String result, Response r_);
}
