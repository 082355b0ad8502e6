/*
 * Decodes a ResponseNode with WorkCircleClient.__unpackDelTalkComment and hands the resulting int
 * to the subclass's process.
 */
package com.belrebex.protocol.workcircle;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class DelTalkCommentCallback implements AutoSignManager {

	@Override
	public void __process(ResponseNode res){
		process(WorkCircleClient.__unpackDelTalkComment(res));
	}
	
	protected abstract void process(int ret);
	
}
