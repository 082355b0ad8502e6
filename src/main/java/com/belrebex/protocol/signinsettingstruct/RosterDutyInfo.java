/*
 * Packs a duty id and a duty name for MessagePacker as a field-count byte of 2, then a type byte
 * and value for each field. size() predicts the bytes packData writes, and unpackData reads the
 * fields back in the same order. It rejects a short count or a mistyped field and skips any extra
 * trailing fields.
 */
package com.belrebex.protocol.signinsettingstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

public class RosterDutyInfo implements Packable {
	
	protected int  dutyId_;
	protected String dutyName_;

	public static java.util.ArrayList<String> names() {
		java.util.ArrayList<String> list = new java.util.ArrayList<String>(2);
		list.add("dutyId");
		list.add("dutyName");
		return list;
	}

	public int getDutyId() {
		return dutyId_;
	}

	public void setDutyId(int value) {
		this.dutyId_ = value;
	}

	public String getDutyName() {
		return dutyName_;
	}

	public void setDutyName(String value) {
		this.dutyName_ = value;
	}

	@Override
	public int size() {
		// One byte for the field count plus one type byte for each of the two fields; the value
		// widths come from the packer.
		int size = 3;
		size += MessagePacker.intSize(dutyId_);
		size += MessagePacker.stringSize(dutyName_);
		return size;
	}

	@Override
	public void packData(MessagePacker packer) {
		byte size = 2;
		packer.writeByte(size);

		//dutyId
		packer.writeByte((byte) 2);
		packer.writeInt(dutyId_);
		//dutyName
		packer.writeByte((byte) 3);
		packer.writeString(dutyName_);
	};

	@Override
	public void unpackData(MessagePacker packer) throws PackException {
		byte size = packer.readByte();
		if(size < 2)
			throw new PackException(3,"PACK_LENGTH_ERROR");

		//dutyId
		if(MessagePacker.matchType(packer.readFieldType().baseType,(byte) 2)){
			dutyId_ = packer.readInt();
		}else {
			throw new PackException(5 ,"PACK_TYPEMATCH_ERROR");
		}
		//dutyName
		if(MessagePacker.matchType(packer.readFieldType().baseType,(byte) 3)){
			dutyName_ = packer.readString();
		}else {
			throw new PackException(5 ,"PACK_TYPEMATCH_ERROR");
		}
		// Fields past the two known ones are skipped, so a message announcing a count of 4 still
		// decodes.
		for(int i = 2;i<size;i++){
			packer.skipField();
		}

	};

}
