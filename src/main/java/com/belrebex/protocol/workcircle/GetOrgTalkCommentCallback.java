/*
 * Decodes a ResponseNode with WorkCircleClient.__unpackGetOrgTalkComment into a return code and a
 * list of WorkCircleComment, both passed to process.
 */
package com.belrebex.protocol.workcircle;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.workcirclestruct.WorkCircleComment;

import java.util.ArrayList;

public abstract class GetOrgTalkCommentCallback implements AutoSignManager {

	@Override
	public void __process(ResponseNode res){
		// A new empty list per response; the same instance reaches process.
		ArrayList<WorkCircleComment> result = new ArrayList<WorkCircleComment>();
		int ret = WorkCircleClient.__unpackGetOrgTalkComment(res, result);
		process(ret, result);
	}
	
	protected abstract void process(int ret, ArrayList<WorkCircleComment> ret1);
	
}
