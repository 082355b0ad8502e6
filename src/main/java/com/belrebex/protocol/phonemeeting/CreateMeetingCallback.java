/*
 * Decodes a CreateMeeting response into three outputs: a channel key, a list of unknown phone
 * numbers and a list of CallUser participants. __process creates a KfUrlHolder and two empty lists
 * and passes them with the response to PhoneMeetingClient.__unpackCreateMeeting. It then calls the
 * subclass's process with the return code, the holder's string and both lists. The holder is read
 * only after the unpack call returns.
 */
package com.belrebex.protocol.phonemeeting;

/**
 * CreateMeeting的回调
 *
 */
public abstract class CreateMeetingCallback implements com.belrebex.base.component.aace.callback.AutoSignManager {
	@Override
	public void __process(com.belrebex.base.component.aace.model.ResponseNode data){
		com.belrebex.base.component.aace.holder.KfUrlHolder channelKey_ = new com.belrebex.base.component.aace.holder.KfUrlHolder();
		java.util.ArrayList<java.lang.String> unknownNames_ = new java.util.ArrayList<java.lang.String>();
		java.util.ArrayList<com.belrebex.protocol.phonemeeting.CallUser> validCallUser_ = new java.util.ArrayList<com.belrebex.protocol.phonemeeting.CallUser>();
		int ret = PhoneMeetingClient.__unpackCreateMeeting(data,channelKey_,unknownNames_,validCallUser_);
		process(ret,channelKey_.get(),unknownNames_,validCallUser_);
	}
	
	/**
	 * response的处理函数.
	 * @param ret 返回值.
	 * @param channelKey_ key.
	 * @param unknownNames_ 未知用户手机号.
	 * @param validCallUser_ 成功的会议参与人.
	 */
	protected abstract void process(int ret,java.lang.String channelKey_,java.util.ArrayList<java.lang.String> unknownNames_,java.util.ArrayList<com.belrebex.protocol.phonemeeting.CallUser> validCallUser_);
}
