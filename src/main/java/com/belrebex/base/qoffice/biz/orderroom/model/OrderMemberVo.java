package com.belrebex.base.qoffice.biz.orderroom.model;

import android.text.TextUtils;

import com.belrebex.router.model.MemberAble;

import java.io.Serializable;

/**
 * A member of a booked phone meeting: who (uid, name, mobile), whether the member read, refused
 * (and why, when) or was removed, and whether the call reached the member (receiveStatus 1).
 * Two members are equal when their uids and mobiles are.
 */
public class OrderMemberVo implements MemberAble, Serializable, Cloneable {
	private String uid;
	private String name;
	private String mobile;
	private boolean isRead;
	private boolean isRefuse;
	private boolean isDelete;
	private String reason;
	private long refuseTime;
	private int receiveStatus;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/** The name, or the mobile for a member without one. */
	public String getDisplayName() {
		return TextUtils.isEmpty(name) ? mobile : name;
	}

	public boolean getIsRead() {
		return isRead;
	}

	public void setIsRead(boolean isRead) {
		this.isRead = isRead;
	}

	public boolean getIsRefuse() {
		return isRefuse;
	}

	public void setIsRefuse(boolean isRefuse) {
		this.isRefuse = isRefuse;
	}

	public boolean getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public long getRefuseTime() {
		return refuseTime;
	}

	public void setRefuseTime(long refuseTime) {
		this.refuseTime = refuseTime;
	}

	public int getReceiveStatus() {
		return receiveStatus;
	}

	public void setReceiveStatus(int receiveStatus) {
		this.receiveStatus = receiveStatus;
	}

	public boolean receivePhone() {
		return receiveStatus == 1;
	}

	@Override
	public OrderMemberVo clone() {
		try {
			return (OrderMemberVo) super.clone();
		} catch (CloneNotSupportedException e) {
			// cannot happen while the class implements Cloneable
			return null;
		}
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof OrderMemberVo)) {
			return false;
		}
		OrderMemberVo other = (OrderMemberVo) o;
		return TextUtils.equals(uid, other.uid) && TextUtils.equals(mobile, other.mobile);
	}

	@Override
	public int hashCode() {
		return (uid == null ? 0 : uid.hashCode()) * 31 + (mobile == null ? 0 : mobile.hashCode());
	}
}
