/*
 * Holds a sign-in location (longitude, latitude, a name and an address) and packs it as a count
 * byte of 4, followed by type-tagged values in declaration order. packData, size and unpackData
 * must agree on that order, and names() lists the field names in the same sequence. Decoding
 * throws code 3 if fewer than four fields are announced and code 5 if any field's type does not
 * match.
 */
package com.belrebex.protocol.signinsettingstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

public class SignInAddr implements Packable {
	
	protected double  longitude_;
	protected double  latitude_;
	protected String name_;
	protected String addr_;

	public static java.util.ArrayList<String> names() {
		java.util.ArrayList<String> list = new java.util.ArrayList<String>(4);
		list.add("longitude");
		list.add("latitude");
		list.add("name");
		list.add("addr");
		return list;
	}

	public double getLongitude() {
		return longitude_;
	}

	public void setLongitude(double value) {
		this.longitude_ = value;
	}

	public double getLatitude() {
		return latitude_;
	}

	public void setLatitude(double value) {
		this.latitude_ = value;
	}

	public String getName() {
		return name_;
	}

	public void setName(String value) {
		this.name_ = value;
	}

	public String getAddr() {
		return addr_;
	}

	public void setAddr(String value) {
		this.addr_ = value;
	}

	@Override
	public int size() {
		// Five fixed bytes, the count byte and one type byte per field, before each value's packed
		// width is added.
		int size = 5;
		size += MessagePacker.doubleSize(longitude_);
		size += MessagePacker.doubleSize(latitude_);
		size += MessagePacker.stringSize(name_);
		size += MessagePacker.stringSize(addr_);
		return size;
	}

	@Override
	public void packData(MessagePacker packer) {
		byte size = 4;
		packer.writeByte(size);

		//longitude
		packer.writeByte((byte) 7);
		packer.writeDouble(longitude_);
		//latitude
		packer.writeByte((byte) 7);
		packer.writeDouble(latitude_);
		//name
		packer.writeByte((byte) 3);
		packer.writeString(name_);
		//addr
		packer.writeByte((byte) 3);
		packer.writeString(addr_);
	};

	@Override
	public void unpackData(MessagePacker packer) throws PackException {
		byte size = packer.readByte();
		if(size < 4)
			throw new PackException(3,"PACK_LENGTH_ERROR");

		//longitude
		if(MessagePacker.matchType(packer.readFieldType().baseType,(byte) 7)){
			longitude_ = packer.readDouble();
		}else {
			throw new PackException(5 ,"PACK_TYPEMATCH_ERROR");
		}
		//latitude
		if(MessagePacker.matchType(packer.readFieldType().baseType,(byte) 7)){
			latitude_ = packer.readDouble();
		}else {
			throw new PackException(5 ,"PACK_TYPEMATCH_ERROR");
		}
		//name
		if(MessagePacker.matchType(packer.readFieldType().baseType,(byte) 3)){
			name_ = packer.readString();
		}else {
			throw new PackException(5 ,"PACK_TYPEMATCH_ERROR");
		}
		//addr
		if(MessagePacker.matchType(packer.readFieldType().baseType,(byte) 3)){
			addr_ = packer.readString();
		}else {
			throw new PackException(5 ,"PACK_TYPEMATCH_ERROR");
		}
		// Trailing fields beyond the fourth are consumed with skipField, so the read position ends
		// after this struct.
		for(int i = 4;i<size;i++){
			packer.skipField();
		}

	};

}
