/*
 * Decodes a GetOrgLeftTime response: __process gives PhoneMeetingClient.__unpackGetOrgLeftTime a
 * fresh IntResultListener for the time. It then passes the return code and the listener's int
 * value to the subclass's process.
 */
package com.belrebex.protocol.phonemeeting;

/**
 * GetOrgLeftTime的回调
 *
 */
public abstract class GetOrgLeftTimeCallback implements com.belrebex.base.component.aace.callback.AutoSignManager {
	@Override
	public void __process(com.belrebex.base.component.aace.model.ResponseNode data){
		com.belrebex.base.component.aace.holder.IntResultListener time_ = new com.belrebex.base.component.aace.holder.IntResultListener();
		int ret = PhoneMeetingClient.__unpackGetOrgLeftTime(data,time_);
		process(ret,time_.get());
	}
	
	/**
	 * response的处理函数.
	 * @param ret 返回值.
	 */
	protected abstract void process(int ret,int time_);
}
