/*
 * Holds a two-field record, msgId and userId, and converts it to and from the MessagePacker wire
 * form; both fields are always written after a count byte of 2, with no trimming.
 */
package com.belrebex.protocol.msgstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class AckSingleMsg implements Packable {

	protected long msgId_;
	/**
	 * Unlike the optional strings in the other records here it has no initial value, so it is null
	 * until set or unpacked.
	 */
	protected String userId_;

	public static ArrayList<String> names() {
		ArrayList<String> ns = new ArrayList<String>(2);
		ns.add("msgId");
		ns.add("userId");
		return ns;
	}

	public long getMsgId() {
		return msgId_;
	}

	public void setMsgId(long msgId) {
		this.msgId_ = msgId;
	}

	public String getUserId() {
		return userId_;
	}

	public void setUserId(String userId) {
		this.userId_ = userId;
	}

	public int size() {
		// The count byte plus the first field's tag byte; the second tag byte is the extra 1 added
		// below.
		int sz = 2;
		sz += MessagePacker.sizeOfLong(msgId_);
		sz += 1;
		sz += MessagePacker.sizeOfString(userId_);
		return sz;
	}

	public void packData(MessagePacker packer) {
		int propertyCount = 2;
		packer.putByte((byte) propertyCount);
		packer.putByte((byte) 2);
		packer.putLong(msgId_);
		packer.putByte((byte) 3);
		packer.putString(userId_);
	}

	public void unpackData(MessagePacker packer) throws PackException {
		// A count below 2 is rejected; a larger one comes from a sender with more fields, which
		// are skipped after userId.
		byte propertyCount = packer.getByte();
		if (propertyCount < 2)
			throw new PackException(3, "PACK_LENGTH_ERROR");
		if (!(MessagePacker.matchType(packer.readFieldDescriptor().type, (byte) 2)))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		msgId_ = packer.getLong();
		if (!(MessagePacker.matchType(packer.readFieldDescriptor().type, (byte) 3)))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		userId_ = packer.getString();
		// skip fields unknown to this version
		for (int i = 2; i < propertyCount; i++) {
			packer.skipField();
		}
	}

}
