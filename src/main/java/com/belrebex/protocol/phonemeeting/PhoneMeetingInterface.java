/*
 * Receives PhoneMeeting pushes and dispatches them to subclass handlers. registerHandler binds
 * three push names, by string, to the public __ methods. Each of those methods decodes its byte
 * array with a fresh MessagePacker, checks the leading field count and each field's type code,
 * then calls the matching abstract method. A decoding failure never reaches the subclass: the
 * method returns 6 instead, while a push whose handler ran returns -90005.
 */
package com.belrebex.protocol.phonemeeting;

import com.belrebex.base.component.aace.handler.ServiceInterface;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

/**
 * 处理push的基类
 *
 */
public abstract class PhoneMeetingInterface extends com.belrebex.base.component.aace.handler.ServiceInterface {		
	@Override
	protected boolean registerHandler() {
		// Registration stops at the first failure and returns false, so names listed after a
		// failed one stay unregistered. Each string must match a public method name below.
		if(!aaceMgr_.registerMethod("PhoneMeeting", "businessCallHangUpCallback", this, "__businessCallHangUpCallback", 0)){
			return false;
		}
		if(!aaceMgr_.registerMethod("PhoneMeeting", "notifyUserStatus", this, "__notifyUserStatus", 0)){
			return false;
		}
		if(!aaceMgr_.registerMethod("PhoneMeeting", "notifyUserUpdateRecord", this, "__notifyUserUpdateRecord", 0)){
			return false;
		}
		return true;
	}
	public int __businessCallHangUpCallback(byte[] data) {
		MessagePacker __reqPakcer = new MessagePacker();
		__reqPakcer.setInputBuffer(data);
		java.lang.String key_;
		try{
			// The first byte is the field count. Fewer than the one field this push needs is a
			// length error; fields beyond it are not read.
			if(__reqPakcer.unpackByte() >= 1) {
				if(MessagePacker.matchType(__reqPakcer.unpackFieldType().baseType, (byte) 3)) {
					key_ = __reqPakcer.unpackString();
				}else{
					throw new com.belrebex.base.component.aace.packer.PackException(5,"PACK_TYPEMATCH_ERROR");
				}
			}else{
				throw new com.belrebex.base.component.aace.packer.PackException(3,"PACK_LENGTH_ERROR");
			}
		}catch(PackException e) {
			// Any decode error ends here with 6, and businessCallHangUpCallback is not called.
			return 6;
		}
		
		businessCallHangUpCallback(key_);
		return -90005;
	}
	
	public int __notifyUserStatus(byte[] data) {
		MessagePacker __reqPakcer = new MessagePacker();
		__reqPakcer.setInputBuffer(data);
		java.util.ArrayList<com.belrebex.protocol.phonemeeting.UserMeetingStatus> status_ = null;
		int state_;
		java.lang.String channel_;
		try{
			if(__reqPakcer.unpackByte() >= 3) {
				if(MessagePacker.matchType(__reqPakcer.unpackFieldType().baseType, (byte) 4)) {
					int __len = __reqPakcer.unpackInt();
					// The list length must lie between 0 and 10485760. A negative or larger count
					// is rejected before any list is allocated.
					if(__len > 10485760 || __len < 0){
						throw new com.belrebex.base.component.aace.packer.PackException(3,"PACK_LENGTH_ERROR");
					}
					// With a length of 0 no list is created, so notifyUserStatus receives null
					// rather than an empty list.
					if(__len > 0) {
						status_ = new java.util.ArrayList<com.belrebex.protocol.phonemeeting.UserMeetingStatus>(__len);
					}
					for(int i = 0; i < __len; i++) {
						com.belrebex.protocol.phonemeeting.UserMeetingStatus __tempvar_status_ = new com.belrebex.protocol.phonemeeting.UserMeetingStatus();
						// Each element decodes itself from the same packer, so all elements are
						// consumed before state and channel can be read.
						__tempvar_status_.unpackData(__reqPakcer);
						status_.add(__tempvar_status_);
					}
				}else{
					throw new com.belrebex.base.component.aace.packer.PackException(5,"PACK_TYPEMATCH_ERROR");
				}
				if(MessagePacker.matchType(__reqPakcer.unpackFieldType().baseType, (byte) 2)) {
					state_ = __reqPakcer.unpackInt();
				}else{
					throw new com.belrebex.base.component.aace.packer.PackException(5,"PACK_TYPEMATCH_ERROR");
				}
				if(MessagePacker.matchType(__reqPakcer.unpackFieldType().baseType, (byte) 3)) {
					channel_ = __reqPakcer.unpackString();
				}else{
					throw new com.belrebex.base.component.aace.packer.PackException(5,"PACK_TYPEMATCH_ERROR");
				}
			}else{
				throw new com.belrebex.base.component.aace.packer.PackException(3,"PACK_LENGTH_ERROR");
			}
		}catch(PackException e) {
			return 6;
		}
		
		notifyUserStatus(status_,state_,channel_);
		return -90005;
	}
	
	public int __notifyUserUpdateRecord(byte[] data) {
		MessagePacker __reqPakcer = new MessagePacker();
		__reqPakcer.setInputBuffer(data);
		java.lang.String channel_;
		long count_;
		try{
			// Needs at least two fields: the channel string followed by a long count, each checked
			// against its type code in that order.
			if(__reqPakcer.unpackByte() >= 2) {
				if(MessagePacker.matchType(__reqPakcer.unpackFieldType().baseType, (byte) 3)) {
					channel_ = __reqPakcer.unpackString();
				}else{
					throw new com.belrebex.base.component.aace.packer.PackException(5,"PACK_TYPEMATCH_ERROR");
				}
				if(MessagePacker.matchType(__reqPakcer.unpackFieldType().baseType, (byte) 2)) {
					count_ = __reqPakcer.unpackLong();
				}else{
					throw new com.belrebex.base.component.aace.packer.PackException(5,"PACK_TYPEMATCH_ERROR");
				}
			}else{
				throw new com.belrebex.base.component.aace.packer.PackException(3,"PACK_LENGTH_ERROR");
			}
		}catch(PackException e) {
			return 6;
		}
		
		notifyUserUpdateRecord(channel_,count_);
		return -90005;
	}
	
	/**
	 * @param key_ 渠道key.
	 */
	protected abstract void businessCallHangUpCallback(java.lang.String key_);
	/**
	 * @param channel_ 会议id.
	 */
	protected abstract void notifyUserStatus(java.util.ArrayList<com.belrebex.protocol.phonemeeting.UserMeetingStatus> status_,int state_,java.lang.String channel_);
	/**
	 * @param channel_ 会议id.
	 * @param count_ 版本号.
	 */
	protected abstract void notifyUserUpdateRecord(java.lang.String channel_,long count_);
}
