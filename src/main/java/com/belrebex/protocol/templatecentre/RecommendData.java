/*
 * Carries one recommendation record of six fields (two strings, two longs, a string and an int)
 * and converts it to and from the MessagePacker wire format. names() gives the field names in the
 * same order the fields are written. size() predicts the bytes packData produces: one count byte,
 * then for each field a one-byte type tag plus the value size reported by MessagePacker.
 * unpackData reads the same layout back. It rejects a count below 6 or any tag that does not
 * match, and skips fields beyond the sixth so that a sender with more fields can still be read.
 */
package com.belrebex.protocol.templatecentre;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class RecommendData implements Packable {

	protected String uid_;
	protected String name_;
	protected long recommendTime_;
	protected long recommendId_;
	protected String recommendName_;
	protected int type_;

	
	/**
	 * The order here matches the order in packData and unpackData, so index i names the i-th field
	 * on the wire.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> namesList = new ArrayList<String>(6);
		namesList.add("uid");
		namesList.add("name");
		namesList.add("recommendTime");
		namesList.add("recommendId");
		namesList.add("recommendName");
		namesList.add("type");
		return namesList;
	}

	public String getUid() {
		return uid_;
	}

	public void setUid(String uid) {
		uid_ = uid;
	}

	public String getName() {
		return name_;
	}

	public void setName(String name) {
		name_ = name;
	}

	public long getRecommendTime() {
		return recommendTime_;
	}

	public void setRecommendTime(long recommendTime) {
		recommendTime_ = recommendTime;
	}

	public long getRecommendId() {
		return recommendId_;
	}

	public void setRecommendId(long recommendId) {
		recommendId_ = recommendId;
	}

	public String getRecommendName() {
		return recommendName_;
	}

	public void setRecommendName(String recommendName) {
		recommendName_ = recommendName;
	}

	public int getType() {
		return type_;
	}

	public void setType(int type) {
		type_ = type;
	}

	@Override
	public int size() {
		// Starts at 1 for the field-count byte, and each following '+= 1' is one field's type tag;
		// this must stay in step with packData field for field.
		int _size = 1;
		_size += 1;
		_size += com.belrebex.base.component.aace.packer.MessagePacker.sizeOfString(uid_);
		_size += 1;
		_size += com.belrebex.base.component.aace.packer.MessagePacker.sizeOfString(name_);
		_size += 1;
		_size += com.belrebex.base.component.aace.packer.MessagePacker
				.sizeOfLong(recommendTime_);
		_size += 1;
		_size += com.belrebex.base.component.aace.packer.MessagePacker
				.sizeOfLong(recommendId_);
		_size += 1;
		_size += com.belrebex.base.component.aace.packer.MessagePacker
				.sizeOfString(recommendName_);
		_size += 1;
		_size += com.belrebex.base.component.aace.packer.MessagePacker.sizeOfInt(type_);
		return _size;
	}

	@Override
	public void packData(MessagePacker packer) {
		// field count, then a type tag before each value
		packer.putByte((byte) 0x06);
		packer.putByte((byte) 3);
		packer.putString(uid_);
		packer.putByte((byte) 3);
		packer.putString(name_);
		packer.putByte((byte) 2);
		packer.putLong(recommendTime_);
		packer.putByte((byte) 2);
		packer.putLong(recommendId_);
		packer.putByte((byte) 3);
		packer.putString(recommendName_);
		packer.putByte((byte) 2);
		packer.putInt(type_);
	}

	@Override
	public void unpackData(MessagePacker packer) throws PackException {
		
		// The first byte is the sender's field count; fewer than 6 means a required field is
		// absent, so decoding stops with PackException code 3.
		int _ver_ = packer.getByte();
		if(_ver_ < 0x06) {
		   throw new PackException(3, "PACK_LENGTH_ERROR");	
		}
		
		// Tag 3 is the string tag that packData writes before uid_; any other tag aborts with code
		// 5 before the value is read.
		if (!com.belrebex.base.component.aace.packer.MessagePacker.matchType(
				packer.getField().type,
				(byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
			uid_ = packer.getString();
		if (!com.belrebex.base.component.aace.packer.MessagePacker.matchType(
				packer.getField().type,
				(byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
			name_ = packer.getString();
		if (!com.belrebex.base.component.aace.packer.MessagePacker.matchType(
				packer.getField().type,
				(byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
			recommendTime_ = packer.getLong();
		if (!com.belrebex.base.component.aace.packer.MessagePacker.matchType(
				packer.getField().type,
				(byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
			recommendId_ = packer.getLong();
		if (!com.belrebex.base.component.aace.packer.MessagePacker.matchType(
				packer.getField().type,
				(byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
			recommendName_ = packer.getString();
		if (!com.belrebex.base.component.aace.packer.MessagePacker.matchType(
				packer.getField().type,
				(byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
			type_ = packer.getInt();
		
		// skip trailing fields this version does not know
		for(int i=0x06;i<_ver_;i++) {
			packer.skipField();
		}
		
	}

	
}
