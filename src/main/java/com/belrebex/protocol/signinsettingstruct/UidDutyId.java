/*
 * Pairs a user id string with a duty id int and packs them as a count byte of 2, then a
 * type-tagged string and a type-tagged int. The string comes first, so unpackData expects tag 3
 * before tag 2 and throws code 5 if they arrive swapped.
 */
package com.belrebex.protocol.signinsettingstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

public class UidDutyId implements Packable {
	
	protected String uid_;
	protected int  dutyId_;

	public static java.util.ArrayList<String> names() {
		java.util.ArrayList<String> list = new java.util.ArrayList<String>(2);
		list.add("uid");
		list.add("dutyId");
		return list;
	}

	public String getUid() {
		return uid_;
	}

	public void setUid(String value) {
		this.uid_ = value;
	}

	public int getDutyId() {
		return dutyId_;
	}

	public void setDutyId(int value) {
		this.dutyId_ = value;
	}

	@Override
	public int size() {
		// Count byte plus two type bytes, then the string and int widths.
		int size = 3;
		size += MessagePacker.stringSize(uid_);
		size += MessagePacker.intSize(dutyId_);
		return size;
	}

	@Override
	public void packData(MessagePacker packer) {
		byte size = 2;
		packer.writeByte(size);

		//uid
		packer.writeByte((byte) 3);
		packer.writeString(uid_);
		//dutyId
		packer.writeByte((byte) 2);
		packer.writeInt(dutyId_);
	};

	@Override
	public void unpackData(MessagePacker packer) throws PackException {
		// The count byte is read and checked before any field is touched.
		byte size = packer.readByte();
		if(size < 2)
			throw new PackException(3,"PACK_LENGTH_ERROR");

		//uid
		if(MessagePacker.matchType(packer.readFieldType().baseType,(byte) 3)){
			uid_ = packer.readString();
		}else {
			throw new PackException(5 ,"PACK_TYPEMATCH_ERROR");
		}
		//dutyId
		if(MessagePacker.matchType(packer.readFieldType().baseType,(byte) 2)){
			dutyId_ = packer.readInt();
		}else {
			throw new PackException(5 ,"PACK_TYPEMATCH_ERROR");
		}
		// Any fields beyond the two known ones are skipped.
		for(int i = 2;i<size;i++){
			packer.skipField();
		}

	};

}
