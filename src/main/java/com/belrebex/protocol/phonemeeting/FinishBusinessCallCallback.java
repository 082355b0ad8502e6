/*
 * Decodes a FinishBusinessCall response that carries only a status: __process takes the code from
 * PhoneMeetingClient.__unpackFinishBusinessCall and passes it to the subclass's process.
 */
package com.belrebex.protocol.phonemeeting;

/**
 * FinishBusinessCall的回调
 *
 */
public abstract class FinishBusinessCallCallback implements com.belrebex.base.component.aace.callback.AutoSignManager {
	@Override
	public void __process(com.belrebex.base.component.aace.model.ResponseNode data){
		int ret = PhoneMeetingClient.__unpackFinishBusinessCall(data);
		process(ret);
	}
	
	/**
	 * response的处理函数.
	 * @param ret 返回值.
	 */
	protected abstract void process(int ret);
}
