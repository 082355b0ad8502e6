/*
 * Holds a long user id and a string name and converts them to and from the MessagePacker wire
 * form. packData writes a field count of 2, then each field behind its type byte: 2 for the long,
 * 3 for the string. size() adds up exactly those bytes. unpackData expects the same order and
 * skips any trailing fields beyond the two it knows.
 */
package com.belrebex.protocol.phonemeeting;

import com.belrebex.base.component.aace.packer.MessagePacker;

/**
 * uid,name组合
 *
 */
public class UserIdName implements com.belrebex.base.component.aace.packer.Packable {
	public UserIdName() { }	
	
	protected long uid_;
	protected java.lang.String name_;
	
	public static java.util.ArrayList<java.lang.String> names() {
		java.util.ArrayList<java.lang.String> __fieldNames = new java.util.ArrayList<java.lang.String>(2);
		__fieldNames.add("uid");
		__fieldNames.add("name");
		return __fieldNames;
	}
	
	public long getUid() {
		return uid_;
	}
	
	public void setUid(long uid__) {
		uid_ = uid__;
	}
	
	public java.lang.String getName() {
		return name_;
	}
	
	public void setName(java.lang.String name__) {
		name_ = name__;
	}
	
	@Override
	public int size() {
		// Count byte 1, plus each field's packed size and its type byte; a caller sizing a buffer
		// from this relies on it matching packData.
		int __ret = 1;
		__ret += com.belrebex.base.component.aace.packer.MessagePacker.sizeOfLong(uid_) + 1;
		__ret += com.belrebex.base.component.aace.packer.MessagePacker.sizeOfString(name_) + 1;
		return __ret;
	}
	
	@Override
	public void packData(com.belrebex.base.component.aace.packer.MessagePacker __outpackage) {
		byte __num = 2;
		__outpackage.packByte(__num);
		__outpackage.packByte((byte) 2);
		__outpackage.packLong(uid_);
		__outpackage.packByte((byte) 3);
		__outpackage.packString(name_);
	}
	
	@Override
	public void unpackData(com.belrebex.base.component.aace.packer.MessagePacker __inpackage) throws com.belrebex.base.component.aace.packer.PackException {
		byte __len = __inpackage.unpackByte();
		int __leftLen = __len < 2?2:__len;
		// A count below 2 means uid or name is absent, so the record is rejected. With a count of
		// 4, both are read and two fields are skipped.
		if(__len<2){
			throw new com.belrebex.base.component.aace.packer.PackException(3,"PACK_LENGTH_ERROR");
		}
		// Fields are read by position, so a type code that matchType does not accept for 2 aborts
		// the whole record.
		if(MessagePacker.matchType(__inpackage.unpackFieldType().baseType, (byte) 2)) {
			uid_ = __inpackage.unpackLong();
		}else{
			throw new com.belrebex.base.component.aace.packer.PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		__leftLen--;
		if(MessagePacker.matchType(__inpackage.unpackFieldType().baseType, (byte) 3)) {
			name_ = __inpackage.unpackString();
		}else{
			throw new com.belrebex.base.component.aace.packer.PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		__leftLen--;
		// skip fields this version does not know
		int i = 0;
		while(i < __leftLen) {
			i++;
			__inpackage.skipField();
		}
	}
}
