/*
 * Holds a user entry of two strings and a long, and is the element type of the recommendUsers
 * lists in RecommendPackage and RecommendTemplate. packData writes a count byte of 3 and then each
 * field behind its type tag, and size() counts those bytes. unpackData reads them back in the same
 * order, rejects a count under 3 or a wrong tag, and skips any fields past the third.
 */
package com.belrebex.protocol.templatecentre;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class RecommendUserInfo implements Packable {

	protected String uid_;
	protected String name_;
	protected long recommendTime_;

	
	public static ArrayList<String> names() {
		ArrayList<String> namesList = new ArrayList<String>(3);
		namesList.add("uid");
		namesList.add("name");
		namesList.add("recommendTime");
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

	@Override
	public int size() {
		// That is 1 for the count byte plus, for each of the three fields, one tag byte and the
		// value size; a list owner adds this total once per element.
		int _size = 1;
		_size += 1;
		_size += com.belrebex.base.component.aace.packer.MessagePacker.sizeOfString(uid_);
		_size += 1;
		_size += com.belrebex.base.component.aace.packer.MessagePacker.sizeOfString(name_);
		_size += 1;
		_size += com.belrebex.base.component.aace.packer.MessagePacker
				.sizeOfLong(recommendTime_);
		return _size;
	}

	@Override
	public void packData(MessagePacker packer) {
		// field count, then a type tag before each value
		packer.putByte((byte) 0x03);
		packer.putByte((byte) 3);
		packer.putString(uid_);
		packer.putByte((byte) 3);
		packer.putString(name_);
		packer.putByte((byte) 2);
		packer.putLong(recommendTime_);
	}

	@Override
	public void unpackData(MessagePacker packer) throws PackException {
		
		// Because this runs once per list element, a count under 3 or a tag mismatch here aborts
		// the whole enclosing list decode.
		int _ver_ = packer.getByte();
		if(_ver_ < 0x03) {
		   throw new PackException(3, "PACK_LENGTH_ERROR");	
		}
		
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
		
		// skip trailing fields this version does not know
		for(int i=0x03;i<_ver_;i++) {
			packer.skipField();
		}
		
	}

	
}
