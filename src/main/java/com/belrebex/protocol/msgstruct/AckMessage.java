/*
 * Holds an acknowledgement record of four fields and converts it to and from the MessagePacker
 * wire form: a field-count byte, then each field as a tag byte followed by its value. msgId and
 * status are always written, while count and then userId are dropped from the end when they still
 * hold their defaults. size and packData compute the same field count so the predicted size agrees
 * with the bytes written. unpackData reads fields in the same order, checks each tag with
 * matchType, and skips any fields past the four it knows.
 */
package com.belrebex.protocol.msgstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class AckMessage implements Packable {

	protected long msgId_;
	protected int status_;
	protected String userId_ = "";
	/**
	 * -1 marks count as unset; only while it is -1 can count, and then an empty userId, be left
	 * off the wire.
	 */
	protected int count_ = -1;

	public static ArrayList<String> names() {
		ArrayList<String> ns = new ArrayList<String>(4);
		ns.add("msgId");
		ns.add("status");
		ns.add("userId");
		ns.add("count");
		return ns;
	}

	public long getMsgId() {
		return msgId_;
	}

	public void setMsgId(long msgId) {
		this.msgId_ = msgId;
	}

	public int getStatus() {
		return status_;
	}

	public void setStatus(int status) {
		this.status_ = status;
	}

	public String getUserId() {
		return userId_;
	}

	public void setUserId(String userId) {
		this.userId_ = userId;
	}

	public int getCount() {
		return count_;
	}

	public void setCount(int count) {
		this.count_ = count;
	}

	public int size() {
		// trailing optional fields still at their defaults are not sent
		int propertyCount;
		if (count_ == -1) {
			propertyCount = 3;
			if ("".equals(userId_))
				propertyCount--;
		} else {
			propertyCount = 4;
		}
		// Starts at 3 for the count byte plus the tag bytes of the two fixed fields, and each
		// optional field adds one tag byte. Example: userId "u1" with count -1 gives three fields,
		// so the sum stops after the userId string.
		int sz = 3;
		sz += MessagePacker.sizeOfLong(msgId_);
		sz += MessagePacker.sizeOfInt(status_);
		if (propertyCount == 2)
			return sz;
		sz += 1;
		sz += MessagePacker.sizeOfString(userId_);
		if (propertyCount == 3)
			return sz;
		sz += 1;
		sz += MessagePacker.sizeOfInt(count_);
		return sz;
	}

	public void packData(MessagePacker packer) {
		int propertyCount;
		if (count_ == -1) {
			propertyCount = 3;
			if ("".equals(userId_))
				propertyCount--;
		} else {
			propertyCount = 4;
		}
		packer.putByte((byte) propertyCount);
		packer.putByte((byte) 2);
		packer.putLong(msgId_);
		packer.putByte((byte) 2);
		packer.putInt(status_);
		if (propertyCount == 2)
			return;
		packer.putByte((byte) 3);
		packer.putString(userId_);
		if (propertyCount == 3)
			return;
		packer.putByte((byte) 2);
		packer.putInt(count_);

	}

	public void unpackData(MessagePacker packer) throws PackException {
		byte propertyCount = packer.getByte();
		if (propertyCount < 2)
			throw new PackException(3, "PACK_LENGTH_ERROR");
		if (!(MessagePacker.matchType(packer.readFieldDescriptor().type, (byte) 2)))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		msgId_ = packer.getLong();
		if (!(MessagePacker.matchType(packer.readFieldDescriptor().type, (byte) 2)))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		status_ = packer.getInt();
		// Fields past the received count are not assigned and keep whatever values this object
		// already held, such as the defaults of a new object.
		if (propertyCount < 3)
			return;
		if (!(MessagePacker.matchType(packer.readFieldDescriptor().type, (byte) 3)))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		userId_ = packer.getString();
		if (propertyCount < 4)
			return;
		if (!(MessagePacker.matchType(packer.readFieldDescriptor().type, (byte) 2)))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		count_ = packer.getInt();
		// skip fields unknown to this version
		for (int i = 4; i < propertyCount; i++) {
			packer.skipField();
		}
	}

}
