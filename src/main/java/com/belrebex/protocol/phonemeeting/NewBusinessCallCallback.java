/*
 * Decodes a NewBusinessCall response: __process gives PhoneMeetingClient.__unpackNewBusinessCall a
 * fresh KfUrlHolder for the channel key. It then calls the subclass's process with the return code
 * and the holder's string.
 */
package com.belrebex.protocol.phonemeeting;

/**
 * NewBusinessCall的回调
 *
 */
public abstract class NewBusinessCallCallback implements com.belrebex.base.component.aace.callback.AutoSignManager {
	@Override
	public void __process(com.belrebex.base.component.aace.model.ResponseNode data){
		com.belrebex.base.component.aace.holder.KfUrlHolder channelKey_ = new com.belrebex.base.component.aace.holder.KfUrlHolder();
		int ret = PhoneMeetingClient.__unpackNewBusinessCall(data,channelKey_);
		process(ret,channelKey_.get());
	}
	
	/**
	 * response的处理函数.
	 * @param ret 返回值.
	 * @param channelKey_ 返回的频道信息.
	 */
	protected abstract void process(int ret,java.lang.String channelKey_);
}
