/*
 * Decodes a PrepareCreateMeeting response into two string lists. __process creates both lists
 * empty and passes them with the response to PhoneMeetingClient.__unpackPrepareCreateMeeting. It
 * then calls the subclass's process with the return code and the lists in the same order, my-group
 * first and diff-group second.
 */
package com.belrebex.protocol.phonemeeting;

/**
 * PrepareCreateMeeting的回调
 *
 */
public abstract class PrepareCreateMeetingCallback implements com.belrebex.base.component.aace.callback.AutoSignManager {
	@Override
	public void __process(com.belrebex.base.component.aace.model.ResponseNode data){
		java.util.ArrayList<java.lang.String> myGroupUsers_ = new java.util.ArrayList<java.lang.String>();
		java.util.ArrayList<java.lang.String> diffGroupUsers_ = new java.util.ArrayList<java.lang.String>();
		int ret = PhoneMeetingClient.__unpackPrepareCreateMeeting(data,myGroupUsers_,diffGroupUsers_);
		process(ret,myGroupUsers_,diffGroupUsers_);
	}
	
	/**
	 * response的处理函数.
	 * @param ret 返回值.
	 * @param myGroupUsers_ 有效用户返回.
	 * @param diffGroupUsers_ 有效用户返回.
	 */
	protected abstract void process(int ret,java.util.ArrayList<java.lang.String> myGroupUsers_,java.util.ArrayList<java.lang.String> diffGroupUsers_);
}
