/*
 * Decodes a NewPrepareCreateMeeting response into two CallUser lists. __process creates both lists
 * empty and passes them with the response to PhoneMeetingClient.__unpackNewPrepareCreateMeeting.
 * It then calls the subclass's process with the return code and the lists in the same order,
 * my-group first and diff-group second. Unlike PrepareCreateMeetingCallback, the elements are
 * CallUser records rather than plain strings.
 */
package com.belrebex.protocol.phonemeeting;

/**
 * NewPrepareCreateMeeting的回调
 *
 */
public abstract class NewPrepareCreateMeetingCallback implements com.belrebex.base.component.aace.callback.AutoSignManager {
	@Override
	public void __process(com.belrebex.base.component.aace.model.ResponseNode data){
		java.util.ArrayList<com.belrebex.protocol.phonemeeting.CallUser> myGroupUsers_ = new java.util.ArrayList<com.belrebex.protocol.phonemeeting.CallUser>();
		java.util.ArrayList<com.belrebex.protocol.phonemeeting.CallUser> diffGroupUsers_ = new java.util.ArrayList<com.belrebex.protocol.phonemeeting.CallUser>();
		int ret = PhoneMeetingClient.__unpackNewPrepareCreateMeeting(data,myGroupUsers_,diffGroupUsers_);
		process(ret,myGroupUsers_,diffGroupUsers_);
	}
	
	/**
	 * response的处理函数.
	 * @param ret 返回值.
	 * @param myGroupUsers_ 有效用户返回.
	 * @param diffGroupUsers_ 有效用户返回.
	 */
	protected abstract void process(int ret,java.util.ArrayList<com.belrebex.protocol.phonemeeting.CallUser> myGroupUsers_,java.util.ArrayList<com.belrebex.protocol.phonemeeting.CallUser> diffGroupUsers_);
}
