/*
 * Decodes a GetOrgResourceStatus response: __process gives
 * PhoneMeetingClient.__unpackGetOrgResourceStatus a fresh NumberResultListener. It then calls the
 * subclass's process with the return code and the boolean the listener holds afterwards.
 */
package com.belrebex.protocol.phonemeeting;

/**
 * GetOrgResourceStatus的回调
 *
 */
public abstract class GetOrgResourceStatusCallback implements com.belrebex.base.component.aace.callback.AutoSignManager {
	@Override
	public void __process(com.belrebex.base.component.aace.model.ResponseNode data){
		com.belrebex.base.component.aace.result.NumberResultListener status_ = new com.belrebex.base.component.aace.result.NumberResultListener();
		int ret = PhoneMeetingClient.__unpackGetOrgResourceStatus(data,status_);
		process(ret,status_.get());
	}
	
	/**
	 * response的处理函数.
	 * @param ret 返回值.
	 * @param status_ 单位资源信息.
	 */
	protected abstract void process(int ret,boolean status_);
}
