/*
 * Decodes a GetMeeetingStatus response: __process gives
 * PhoneMeetingClient.__unpackGetMeeetingStatus a fresh IntResultListener to receive the result. It
 * then calls the subclass's process with the return code and the listener's int value.
 */
package com.belrebex.protocol.phonemeeting;

/**
 * GetMeeetingStatus的回调
 *
 */
public abstract class GetMeeetingStatusCallback implements com.belrebex.base.component.aace.callback.AutoSignManager {
	@Override
	public void __process(com.belrebex.base.component.aace.model.ResponseNode data){
		com.belrebex.base.component.aace.holder.IntResultListener return_ = new com.belrebex.base.component.aace.holder.IntResultListener();
		int ret = PhoneMeetingClient.__unpackGetMeeetingStatus(data,return_);
		process(ret,return_.get());
	}
	
	/**
	 * response的处理函数.
	 * @param ret 返回值.
	 * @param return_ 结果.
	 */
	protected abstract void process(int ret,int return_);
}
