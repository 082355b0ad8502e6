/*
 * Turns an AddPeople response into typed results. __process creates an empty list for unknown
 * phone numbers and another for added CallUser entries. It passes both, with the response, to
 * PhoneMeetingClient.__unpackAddPeople, then hands that call's return code and both lists to the
 * subclass's process. The lists are new on every call, so a subclass may keep them.
 */
package com.belrebex.protocol.phonemeeting;

/**
 * AddPeople的回调
 *
 */
public abstract class AddPeopleCallback implements com.belrebex.base.component.aace.callback.AutoSignManager {
	@Override
	public void __process(com.belrebex.base.component.aace.model.ResponseNode data){
		java.util.ArrayList<java.lang.String> unknowNames_ = new java.util.ArrayList<java.lang.String>();
		java.util.ArrayList<com.belrebex.protocol.phonemeeting.CallUser> validUsers_ = new java.util.ArrayList<com.belrebex.protocol.phonemeeting.CallUser>();
		int ret = PhoneMeetingClient.__unpackAddPeople(data,unknowNames_,validUsers_);
		process(ret,unknowNames_,validUsers_);
	}
	
	/**
	 * response的处理函数.
	 * @param ret 返回值.
	 * @param unknowNames_ 未知用户手机号.
	 * @param validUsers_ 添加成功用户.
	 */
	protected abstract void process(int ret,java.util.ArrayList<java.lang.String> unknowNames_,java.util.ArrayList<com.belrebex.protocol.phonemeeting.CallUser> validUsers_);
}
