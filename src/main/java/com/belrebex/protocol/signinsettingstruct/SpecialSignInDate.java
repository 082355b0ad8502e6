/*
 * Packs a date string and a description string as a count byte of 2 followed by two type-tagged
 * strings, in the order that size, packData and unpackData all follow. The date is carried as
 * plain text, with no parsing or format check here.
 */
package com.belrebex.protocol.signinsettingstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

public class SpecialSignInDate implements Packable {
	
	protected String date_;
	protected String desc_;

	public static java.util.ArrayList<String> names() {
		java.util.ArrayList<String> list = new java.util.ArrayList<String>(2);
		list.add("date");
		list.add("desc");
		return list;
	}

	public String getDate() {
		return date_;
	}

	public void setDate(String value) {
		this.date_ = value;
	}

	public String getDesc() {
		return desc_;
	}

	public void setDesc(String value) {
		this.desc_ = value;
	}

	@Override
	public int size() {
		// Count byte plus two type bytes, then each string's packed width from stringSize.
		int size = 3;
		size += MessagePacker.stringSize(date_);
		size += MessagePacker.stringSize(desc_);
		return size;
	}

	@Override
	public void packData(MessagePacker packer) {
		byte size = 2;
		packer.writeByte(size);

		//date
		packer.writeByte((byte) 3);
		packer.writeString(date_);
		//desc
		packer.writeByte((byte) 3);
		packer.writeString(desc_);
	};

	@Override
	public void unpackData(MessagePacker packer) throws PackException {
		// A count below 2 means a required string is missing and throws code 3; larger counts
		// leave extra fields for the skip loop at the end.
		byte size = packer.readByte();
		if(size < 2)
			throw new PackException(3,"PACK_LENGTH_ERROR");

		//date
		if(MessagePacker.matchType(packer.readFieldType().baseType,(byte) 3)){
			date_ = packer.readString();
		}else {
			throw new PackException(5 ,"PACK_TYPEMATCH_ERROR");
		}
		//desc
		if(MessagePacker.matchType(packer.readFieldType().baseType,(byte) 3)){
			desc_ = packer.readString();
		}else {
			throw new PackException(5 ,"PACK_TYPEMATCH_ERROR");
		}
		for(int i = 2;i<size;i++){
			packer.skipField();
		}

	};

}
