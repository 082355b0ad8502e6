/*
 * Holds a single readMsgId and converts it to and from the MessagePacker wire form as a count byte
 * of 1, a tag byte and the long; unpackData rejects a count of zero and skips any fields after the
 * first.
 */
package com.belrebex.protocol.msgstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class ClearMessage implements Packable {

	protected long readMsgId_;

	public static ArrayList<String> names() {
		ArrayList<String> ns = new ArrayList<String>(1);
		ns.add("readMsgId");
		return ns;
	}

	public long getReadMsgId() {
		return readMsgId_;
	}

	public void setReadMsgId(long readMsgId) {
		this.readMsgId_ = readMsgId;
	}

	public int size() {
		// Two bytes cover the count byte and the field's tag byte, before the long value itself.
		int sz = 2;
		sz += MessagePacker.sizeOfLong(readMsgId_);
		return sz;
	}

	public void packData(MessagePacker packer) {
		int propertyCount = 1;
		packer.putByte((byte) propertyCount);
		packer.putByte((byte) 2);
		packer.putLong(readMsgId_);
	}

	public void unpackData(MessagePacker packer) throws PackException {
		byte propertyCount = packer.getByte();
		if (propertyCount < 1)
			throw new PackException(3, "PACK_LENGTH_ERROR");
		if (!(MessagePacker.matchType(packer.readFieldDescriptor().type, (byte) 2)))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		readMsgId_ = packer.getLong();
		// skip fields unknown to this version
		for (int i = 1; i < propertyCount; i++) {
			packer.skipField();
		}
	}

}
