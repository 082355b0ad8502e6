/*
 * Decodes a CreateMeetingFromOrder response: __process creates a KfUrlHolder for the channel key
 * and an empty list for unknown names. It passes them with the response to
 * PhoneMeetingClient.__unpackCreateMeetingFromOrder, then calls the subclass's process with the
 * return code, the holder's string and the list.
 */
package com.belrebex.protocol.phonemeeting;

/**
 * CreateMeetingFromOrder的回调
 *
 */
public abstract class CreateMeetingFromOrderCallback implements com.belrebex.base.component.aace.callback.AutoSignManager {
	@Override
	public void __process(com.belrebex.base.component.aace.model.ResponseNode data){
		com.belrebex.base.component.aace.holder.KfUrlHolder channelKey_ = new com.belrebex.base.component.aace.holder.KfUrlHolder();
		java.util.ArrayList<java.lang.String> unknownNames_ = new java.util.ArrayList<java.lang.String>();
		int ret = PhoneMeetingClient.__unpackCreateMeetingFromOrder(data,channelKey_,unknownNames_);
		process(ret,channelKey_.get(),unknownNames_);
	}
	
	/**
	 * response的处理函数.
	 * @param ret 返回值.
	 * @param channelKey_ 会议频道.
	 * @param unknownNames_ 无效用户名.
	 */
	protected abstract void process(int ret,java.lang.String channelKey_,java.util.ArrayList<java.lang.String> unknownNames_);
}
