/*
 * Packs a user id, a user name and a duty id as a count byte of 3 followed by two tagged strings
 * and a tagged int. The name sits between the id and the duty id, so this layout differs from
 * UidDutyId and the two are not interchangeable. A UidDutyId message, with a count of 2, fails
 * here on the count check.
 */
package com.belrebex.protocol.signinsettingstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

public class UidNameDutyId implements Packable {
	
	protected String uid_;
	protected String userName_;
	protected int  dutyId_;

	public static java.util.ArrayList<String> names() {
		java.util.ArrayList<String> list = new java.util.ArrayList<String>(3);
		list.add("uid");
		list.add("userName");
		list.add("dutyId");
		return list;
	}

	public String getUid() {
		return uid_;
	}

	public void setUid(String value) {
		this.uid_ = value;
	}

	public String getUserName() {
		return userName_;
	}

	public void setUserName(String value) {
		this.userName_ = value;
	}

	public int getDutyId() {
		return dutyId_;
	}

	public void setDutyId(int value) {
		this.dutyId_ = value;
	}

	@Override
	public int size() {
		// Four fixed bytes: one count byte and three type bytes.
		int size = 4;
		size += MessagePacker.stringSize(uid_);
		size += MessagePacker.stringSize(userName_);
		size += MessagePacker.intSize(dutyId_);
		return size;
	}

	@Override
	public void packData(MessagePacker packer) {
		byte size = 3;
		packer.writeByte(size);

		//uid
		packer.writeByte((byte) 3);
		packer.writeString(uid_);
		//userName
		packer.writeByte((byte) 3);
		packer.writeString(userName_);
		//dutyId
		packer.writeByte((byte) 2);
		packer.writeInt(dutyId_);
	};

	@Override
	public void unpackData(MessagePacker packer) throws PackException {
		byte size = packer.readByte();
		// Three fields are required; a count of 2 throws code 3 before any field is read.
		if(size < 3)
			throw new PackException(3,"PACK_LENGTH_ERROR");

		//uid
		if(MessagePacker.matchType(packer.readFieldType().baseType,(byte) 3)){
			uid_ = packer.readString();
		}else {
			throw new PackException(5 ,"PACK_TYPEMATCH_ERROR");
		}
		//userName
		if(MessagePacker.matchType(packer.readFieldType().baseType,(byte) 3)){
			userName_ = packer.readString();
		}else {
			throw new PackException(5 ,"PACK_TYPEMATCH_ERROR");
		}
		//dutyId
		if(MessagePacker.matchType(packer.readFieldType().baseType,(byte) 2)){
			dutyId_ = packer.readInt();
		}else {
			throw new PackException(5 ,"PACK_TYPEMATCH_ERROR");
		}
		// Skips fields after the third.
		for(int i = 3;i<size;i++){
			packer.skipField();
		}

	};

}
