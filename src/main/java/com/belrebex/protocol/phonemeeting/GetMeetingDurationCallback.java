/*
 * Decodes a GetMeetingDuration response: __process gives
 * PhoneMeetingClient.__unpackGetMeetingDuration a fresh IntResultListener for the duration. It
 * then passes the return code and the listener's int value to the subclass's process.
 */
package com.belrebex.protocol.phonemeeting;

/**
 * GetMeetingDuration的回调
 *
 */
public abstract class GetMeetingDurationCallback implements com.belrebex.base.component.aace.callback.AutoSignManager {
	@Override
	public void __process(com.belrebex.base.component.aace.model.ResponseNode data){
		com.belrebex.base.component.aace.holder.IntResultListener duration_ = new com.belrebex.base.component.aace.holder.IntResultListener();
		int ret = PhoneMeetingClient.__unpackGetMeetingDuration(data,duration_);
		process(ret,duration_.get());
	}
	
	/**
	 * response的处理函数.
	 * @param ret 返回值.
	 */
	protected abstract void process(int ret,int duration_);
}
