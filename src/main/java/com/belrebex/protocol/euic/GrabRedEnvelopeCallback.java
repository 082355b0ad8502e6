/*
 * Adapts a raw ResponseNode for subclasses: __process runs the grab-envelope unpack step, then
 * passes that step's int outcome to process.
 */
package com.belrebex.protocol.euic;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class GrabRedEnvelopeCallback implements AutoSignManager
{
    @Override
    public void __process(ResponseNode response)
    {
        GrabRedEnvelopeResponse result = new GrabRedEnvelopeResponse();
        Response r_ = new Response();
        // Fresh result and Response objects are made for each reply, and process receives them
        // after unpacking.
        process(RedEnvelopesServiceClient.__unpackGrabRedEnvelope(response, result, r_), result, r_);
    }

    protected abstract void process(int clt, GrabRedEnvelopeResponse result, Response r_);
}
