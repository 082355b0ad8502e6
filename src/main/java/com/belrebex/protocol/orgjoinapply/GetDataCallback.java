/*
 * Adapts an async getData response for subclasses. __process creates fresh holders and a
 * JoinOrgApplyInfo, lets OrgJoinApplyClient.__unpackGetData fill them, and passes the status with
 * the unwrapped values to process.
 */
package com.belrebex.protocol.orgjoinapply;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class GetDataCallback implements AutoSignManager  {

	@Override
	public void __process(ResponseNode responseNode)
	{
		
		IntResultListener size_ = new IntResultListener();
		JoinOrgApplyInfo info = new JoinOrgApplyInfo();
		
		// URL holders start as empty strings, so process receives "" for any URL the unpack step
		// did not set.
		KfUrlHolder auth_url_ = new KfUrlHolder("");
		
		KfUrlHolder enter_org_url_ = new KfUrlHolder("");
		
		KfUrlHolder partner_url_ = new KfUrlHolder("");
		// Java evaluates arguments left to right, so the unpack call fills the holders before
		// size_.get() and the URL getters read them.
		process(OrgJoinApplyClient.__unpackGetData(responseNode, size_, info, auth_url_, enter_org_url_, partner_url_),size_.get(), info, auth_url_.get(),enter_org_url_.get(),partner_url_.get());
		
	}
	protected abstract void process(int ret, int size_, JoinOrgApplyInfo info, String auth_url_, String enter_org_url_, String partner_url_);

}
