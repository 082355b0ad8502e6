/*
 * Decodes a GetValidCallUser response: __process creates an empty CallUser list and passes it with
 * the response to PhoneMeetingClient.__unpackGetValidCallUser. It then hands the return code and
 * that list to the subclass's process; a new list is made on every call.
 */
package com.belrebex.protocol.phonemeeting;

/**
 * GetValidCallUser的回调
 *
 */
public abstract class GetValidCallUserCallback implements com.belrebex.base.component.aace.callback.AutoSignManager {
	@Override
	public void __process(com.belrebex.base.component.aace.model.ResponseNode data){
		java.util.ArrayList<com.belrebex.protocol.phonemeeting.CallUser> validCallUsers_ = new java.util.ArrayList<com.belrebex.protocol.phonemeeting.CallUser>();
		int ret = PhoneMeetingClient.__unpackGetValidCallUser(data,validCallUsers_);
		process(ret,validCallUsers_);
	}
	
	/**
	 * response的处理函数.
	 * @param ret 返回值.
	 * @param validCallUsers_ 会议参与人.
	 */
	protected abstract void process(int ret,java.util.ArrayList<com.belrebex.protocol.phonemeeting.CallUser> validCallUsers_);
}
