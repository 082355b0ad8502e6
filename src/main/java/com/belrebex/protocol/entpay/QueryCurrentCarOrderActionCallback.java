/*
 * Abstract receiver for an async queryCurrentCarOrderAction reply. __process decodes the
 * ResponseNode into fresh objects through the client's static unpack method, then passes the
 * return code and both results to the subclass's process.
 */
package com.belrebex.protocol.entpay;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class QueryCurrentCarOrderActionCallback implements AutoSignManager
{
    public QueryCurrentCarOrderActionCallback()
    {

    }

    public void __process(ResponseNode _rn_)
    {
		CurrentCarOrderVO _r_ = new CurrentCarOrderVO();
		Response aceResp_ = new Response();
		
		int _ret_ = CarOrderServiceClient.__unpackQueryCurrentCarOrderAction(_rn_, _r_, aceResp_);
		
		process(_ret_, _r_, aceResp_);
    }

	protected abstract void process(int ret, CurrentCarOrderVO _r_, Response aceResp_);
}
