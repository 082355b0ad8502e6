/*
 * Decodes a CancelMute response: __process passes a new empty string list with the response to
 * PhoneMeetingClient.__unpackCancelMute, then gives the subclass's process the return code and
 * that same list.
 */
package com.belrebex.protocol.phonemeeting;

/**
 * CancelMute的回调
 *
 */
public abstract class CancelMuteCallback implements com.belrebex.base.component.aace.callback.AutoSignManager {
	@Override
	public void __process(com.belrebex.base.component.aace.model.ResponseNode data){
		java.util.ArrayList<java.lang.String> list_ = new java.util.ArrayList<java.lang.String>();
		int ret = PhoneMeetingClient.__unpackCancelMute(data,list_);
		process(ret,list_);
	}
	
	/**
	 * response的处理函数.
	 * @param ret 返回值.
	 * @param list_ 没有成功取消禁言的用户名.
	 */
	protected abstract void process(int ret,java.util.ArrayList<java.lang.String> list_);
}
