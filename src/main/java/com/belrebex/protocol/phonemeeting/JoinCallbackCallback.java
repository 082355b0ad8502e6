/*
 * Decodes a JoinCallback response that carries only a status: __process takes the code from
 * PhoneMeetingClient.__unpackJoinCallback and passes it to the subclass's process.
 */
package com.belrebex.protocol.phonemeeting;

/**
 * JoinCallback的回调
 *
 */
public abstract class JoinCallbackCallback implements com.belrebex.base.component.aace.callback.AutoSignManager {
	@Override
	public void __process(com.belrebex.base.component.aace.model.ResponseNode data){
		int ret = PhoneMeetingClient.__unpackJoinCallback(data);
		process(ret);
	}
	
	/**
	 * response的处理函数.
	 * @param ret 返回值.
	 */
	protected abstract void process(int ret);
}
