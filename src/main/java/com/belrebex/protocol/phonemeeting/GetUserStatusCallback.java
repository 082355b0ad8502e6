/*
 * Decodes a GetUserStatus response: __process creates an empty UserMeetingStatus list and passes
 * it with the response to PhoneMeetingClient.__unpackGetUserStatus. It then hands the return code
 * and that same list to the subclass's process.
 */
package com.belrebex.protocol.phonemeeting;

/**
 * GetUserStatus的回调
 *
 */
public abstract class GetUserStatusCallback implements com.belrebex.base.component.aace.callback.AutoSignManager {
	@Override
	public void __process(com.belrebex.base.component.aace.model.ResponseNode data){
		java.util.ArrayList<com.belrebex.protocol.phonemeeting.UserMeetingStatus> status_ = new java.util.ArrayList<com.belrebex.protocol.phonemeeting.UserMeetingStatus>();
		int ret = PhoneMeetingClient.__unpackGetUserStatus(data,status_);
		process(ret,status_);
	}
	
	/**
	 * response的处理函数.
	 * @param ret 返回值.
	 * @param status_ 返回信息.
	 */
	protected abstract void process(int ret,java.util.ArrayList<com.belrebex.protocol.phonemeeting.UserMeetingStatus> status_);
}
