/*
 * Holds a call participant's mobile number, username and optional uid, and converts them to and
 * from the MessagePacker wire form. Mobile and username are always written. uid is written only
 * when it differs from the empty string, and the leading field count (2 or 3) tells unpackData
 * whether to read it. size() and packData decide uid's presence with the same test, so the
 * computed size matches the bytes written.
 */
package com.belrebex.protocol.phonemeeting;

import com.belrebex.base.component.aace.packer.MessagePacker;

public class CallUser implements com.belrebex.base.component.aace.packer.Packable {
	public CallUser() { }	
	
	protected java.lang.String mobile_;
	protected java.lang.String username_;
	/**
	 * Defaults to the empty string, which packData treats as absent. An unpacked record without a
	 * third field leaves this value unchanged.
	 */
	protected java.lang.String uid_ = "";
	
	public static java.util.ArrayList<java.lang.String> names() {
		java.util.ArrayList<java.lang.String> __fieldNames = new java.util.ArrayList<java.lang.String>(3);
		__fieldNames.add("mobile");
		__fieldNames.add("username");
		__fieldNames.add("uid");
		return __fieldNames;
	}
	
	public java.lang.String getMobile() {
		return mobile_;
	}
	
	public void setMobile(java.lang.String mobile__) {
		mobile_ = mobile__;
	}
	
	public java.lang.String getUsername() {
		return username_;
	}
	
	public void setUsername(java.lang.String username__) {
		username_ = username__;
	}
	
	public java.lang.String getUid() {
		return uid_;
	}
	
	public void setUid(java.lang.String uid__) {
		uid_ = uid__;
	}
	
	@Override
	public int size() {
		byte __num = 2;
		if(!"".equals(uid_)){
			__num += 1;
		}
		// One byte for the field count, then each string's packed size plus one type byte. uid is
		// counted only when __num reached 3.
		int __ret = 1;
		__ret += com.belrebex.base.component.aace.packer.MessagePacker.sizeOfString(mobile_) + 1;
		__ret += com.belrebex.base.component.aace.packer.MessagePacker.sizeOfString(username_) + 1;
		if(__num==3){
			__ret += com.belrebex.base.component.aace.packer.MessagePacker.sizeOfString(uid_) + 1;
		}
		return __ret;
	}
	
	@Override
	public void packData(com.belrebex.base.component.aace.packer.MessagePacker __outpackage) {
		byte __num = 2;
		if(!"".equals(uid_)){
			__num += 1;
		}
		__outpackage.packByte(__num);
		__outpackage.packByte((byte) 3);
		__outpackage.packString(mobile_);
		__outpackage.packByte((byte) 3);
		__outpackage.packString(username_);
		if(__num==3){
			__outpackage.packByte((byte) 3);
			__outpackage.packString(uid_);
		}
	}
	
	@Override
	public void unpackData(com.belrebex.base.component.aace.packer.MessagePacker __inpackage) throws com.belrebex.base.component.aace.packer.PackException {
		byte __len = __inpackage.unpackByte();
		// Rejects a count below 2. Otherwise __leftLen starts at the count and drops by one for
		// each field read.
		int __leftLen = __len < 2?2:__len;
		if(__len<2){
			throw new com.belrebex.base.component.aace.packer.PackException(3,"PACK_LENGTH_ERROR");
		}
		if(MessagePacker.matchType(__inpackage.unpackFieldType().baseType, (byte) 3)) {
			mobile_ = __inpackage.unpackString();
		}else{
			throw new com.belrebex.base.component.aace.packer.PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		__leftLen--;
		if(MessagePacker.matchType(__inpackage.unpackFieldType().baseType, (byte) 3)) {
			username_ = __inpackage.unpackString();
		}else{
			throw new com.belrebex.base.component.aace.packer.PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		__leftLen--;
		if(__len>=3){
			if(MessagePacker.matchType(__inpackage.unpackFieldType().baseType, (byte) 3)) {
				uid_ = __inpackage.unpackString();
			}else{
				throw new com.belrebex.base.component.aace.packer.PackException(5,"PACK_TYPEMATCH_ERROR");
			}
			__leftLen--;
		}
		// skip fields this version does not know
		int i = 0;
		// Skips fields past the known three: with a count of 5, mobile, username and uid are read
		// and then two fields are skipped.
		while(i < __leftLen) {
			i++;
			__inpackage.skipField();
		}
	}
}
