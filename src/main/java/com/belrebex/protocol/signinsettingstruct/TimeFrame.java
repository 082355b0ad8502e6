/*
 * Packs an on-duty time and an off-duty time, both as strings, as a count byte of 2 then two
 * type-tagged strings. The times are stored as text without parsing. unpackData reads them back in
 * the same order, failing on a short count or a non-string tag and skipping fields it does not
 * know.
 */
package com.belrebex.protocol.signinsettingstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

public class TimeFrame implements Packable {
	
	protected String onDutyTime_;
	protected String offDutyTime_;

	public static java.util.ArrayList<String> names() {
		java.util.ArrayList<String> list = new java.util.ArrayList<String>(2);
		list.add("onDutyTime");
		list.add("offDutyTime");
		return list;
	}

	public String getOnDutyTime() {
		return onDutyTime_;
	}

	public void setOnDutyTime(String value) {
		this.onDutyTime_ = value;
	}

	public String getOffDutyTime() {
		return offDutyTime_;
	}

	public void setOffDutyTime(String value) {
		this.offDutyTime_ = value;
	}

	@Override
	public int size() {
		// One count byte and two type bytes come before the string widths.
		int size = 3;
		size += MessagePacker.stringSize(onDutyTime_);
		size += MessagePacker.stringSize(offDutyTime_);
		return size;
	}

	@Override
	public void packData(MessagePacker packer) {
		byte size = 2;
		packer.writeByte(size);

		//onDutyTime
		packer.writeByte((byte) 3);
		packer.writeString(onDutyTime_);
		//offDutyTime
		packer.writeByte((byte) 3);
		packer.writeString(offDutyTime_);
	};

	@Override
	public void unpackData(MessagePacker packer) throws PackException {
		byte size = packer.readByte();
		if(size < 2)
			throw new PackException(3,"PACK_LENGTH_ERROR");

		//onDutyTime
		if(MessagePacker.matchType(packer.readFieldType().baseType,(byte) 3)){
			onDutyTime_ = packer.readString();
		}else {
			throw new PackException(5 ,"PACK_TYPEMATCH_ERROR");
		}
		//offDutyTime
		if(MessagePacker.matchType(packer.readFieldType().baseType,(byte) 3)){
			offDutyTime_ = packer.readString();
		}else {
			throw new PackException(5 ,"PACK_TYPEMATCH_ERROR");
		}
		// Consumes fields three and up so the read position ends just past this struct, which
		// matters when it is nested in a list or another message.
		for(int i = 2;i<size;i++){
			packer.skipField();
		}

	};

}
