/*
 * Holds one invited meeting participant's identity, reply and reminder state, and leave-approval
 * fields. It also holds a pinyin spelling of the name that is computed on first use and cached.
 * Equality and hashing use uid alone, so instances with the same uid but different state are
 * interchangeable in sets and maps. isRefuse compares the stored status with a code supplied by a
 * router service.
 */
package com.belrebex.base.qoffice.biz.orderroom.model;

import android.text.TextUtils;

import com.sankuai.waimai.router.Router;
import com.belrebex.component.helpers.pinyin.PinyinUtils;
import com.belrebex.router.service.PersonRefuseStatusProvider;
import com.belrebex.router.model.IUserVo;

public class MeetInviteMemberVo implements PinyinMemberAble {

	public MeetInviteMemberVo() {
	}

	public MeetInviteMemberVo(String uid, String name) {
		this.uid = uid;
		this.name = name;
	}

	/**
	 * Fetches the refusal code from the router service on every call rather than caching it, then
	 * compares it with status.
	 */
	public boolean isRefuse() {
		return status == Router.getService(PersonRefuseStatusProvider.class, "").getPersonRefuseStatus();
	}

	/**
	 * The numeric user id becomes its decimal string, and isRemind starts true here, while the
	 * other constructors leave it false.
	 */
	public MeetInviteMemberVo(IUserVo vo) {
		this.uid = vo.getUserId() + "";
		this.name = vo.getName();
		this.isRemind = true;
	}

	protected String uid;
	protected String name;
	protected int status;
	protected boolean isRemind;

	protected boolean isDelete;
	private boolean isBindingMail;
	private long gmtReply;
	protected String reply;
	private String pinyin;
	/**
	 * 参会成员是否是请假状态
	 */
	private int meetLeaveApproveStatus;
	private String approveId;

	/**
	 * @return the uid
	 */
	@Override
	public String getUid() {
		return uid;
	}

	/**
	 * @param uid the uid to set
	 */
	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * @return the name
	 */
	@Override
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * @return the isRemind
	 */
	public boolean isRemind() {
		return isRemind;
	}

	/**
	 * @param isRemind the isRemind to set
	 */
	public void setRemind(boolean isRemind) {
		this.isRemind = isRemind;
	}

	/**
	 * @return the isDelete
	 */
	public boolean isDelete() {
		return isDelete;
	}

	/**
	 * @param isDelete the isDelete to set
	 */
	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		MeetInviteMemberVo that = (MeetInviteMemberVo) o;

		return uid != null ? uid.equals(that.uid) : that.uid == null;
	}

	@Override
	public int hashCode() {
		return uid != null ? uid.hashCode() : 0;
	}

	public boolean isBindingMail() {
		return isBindingMail;
	}

	public void setBindingMail(boolean bindingMail) {
		isBindingMail = bindingMail;
	}

	public long getGmtReply() {
		return gmtReply;
	}

	public void setGmtReply(long gmtReply) {
		this.gmtReply = gmtReply;
	}

	public String getReply() {
		return reply;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	@Override
	public String getPinyin() {
		if (!TextUtils.isEmpty(pinyin)) {
			return pinyin;
		}
		if (!TextUtils.isEmpty(name)) {
			pinyin = PinyinUtils.toPinyin(name);
			return pinyin;
		}
		return "";
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public int getMeetLeaveApproveStatus() {
		return meetLeaveApproveStatus;
	}

	public void setMeetLeaveApproveStatus(int meetLeaveApproveStatus) {
		this.meetLeaveApproveStatus = meetLeaveApproveStatus;
	}

	public String getApproveId() {
		return approveId;
	}

	public void setApproveId(String approveId) {
		this.approveId = approveId;
	}
}
