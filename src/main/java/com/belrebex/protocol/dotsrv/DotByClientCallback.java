/*
 * Base for DotByClient callbacks: __process decodes the reply with
 * DotSrvClient.__unpackDotByClient and passes the resulting status to process.
 */
package com.belrebex.protocol.dotsrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

abstract public class DotByClientCallback implements AutoSignManager
{
	@Override
	public void __process(ResponseNode __rng)
	{
		process(DotSrvClient.__unpackDotByClient(__rng));
	}

	protected abstract void process(int ret);
}
