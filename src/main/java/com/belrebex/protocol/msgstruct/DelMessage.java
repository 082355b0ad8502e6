/*
 * Holds a delete request, a list of message ids followed by four optional fields, and converts it
 * to and from the MessagePacker wire form of a count byte then tagged values. The id list is
 * always written; isClear, chatName, chatUid and groupId are dropped from the end while they hold
 * their defaults, by the same rule in size and packData so the predicted size matches what is
 * written. unpackData reads the list with a length check, then each optional field the received
 * count includes, and skips fields beyond five.
 */
package com.belrebex.protocol.msgstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class DelMessage implements Packable {

	/**
	 * May be null; packData then writes an empty-list marker, and unpackData leaves it unassigned
	 * when the received length is 0.
	 */
	protected java.util.ArrayList<java.lang.Long> msgIds_;
	protected long groupId_ = 0;
	protected String chatUid_ = "";
	protected String chatName_ = "";
	protected boolean isClear_ = false;

	public static ArrayList<String> names() {
		ArrayList<String> ns = new ArrayList<String>(5);
		ns.add("msgIds");
		ns.add("groupId");
		ns.add("chatUid");
		ns.add("chatName");
		ns.add("isClear");
		return ns;
	}

	public java.util.ArrayList<java.lang.Long> getMsgIds() {
		return msgIds_;
	}

	public void setMsgIds(java.util.ArrayList<java.lang.Long> msgIds) {
		this.msgIds_ = msgIds;
	}

	public long getGroupId() {
		return groupId_;
	}

	public void setGroupId(long groupId) {
		this.groupId_ = groupId;
	}

	public String getChatUid() {
		return chatUid_;
	}

	public void setChatUid(String chatUid) {
		this.chatUid_ = chatUid;
	}

	public String getChatName() {
		return chatName_;
	}

	public void setChatName(String chatName) {
		this.chatName_ = chatName;
	}

	public boolean getIsClear() {
		return isClear_;
	}

	public void setIsClear(boolean isClear) {
		this.isClear_ = isClear;
	}

	public int size() {
		// trailing optional fields still at their defaults are not sent
		int propertyCount;
		// Example: groupId 7 with empty chatUid and chatName and isClear false counts 4, 3, 2 and
		// stops at groupId, giving 2 fields; with isClear true all five are sent even when the
		// fields before it are default.
		if (isClear_ == false) {
			propertyCount = 4;
			if ("".equals(chatName_)) {
				propertyCount--;
				if ("".equals(chatUid_)) {
					propertyCount--;
					if (groupId_ == 0)
						propertyCount--;
				}
			}
		} else {
			propertyCount = 5;
		}
		int sz = 2;
		// Base 2 is the count byte and the first list tag byte; the 2 or the +1 covers the second
		// tag byte, with a null list adding one zero byte instead of an encoded length, and the
		// loop then adds each id.
		sz += (msgIds_ == null) ? 2 : (MessagePacker.sizeOfInt(msgIds_.size()) + 1);
		if (msgIds_ != null) {
			for (int index = 0; index < msgIds_.size(); index++) {
				java.lang.Long msgId = msgIds_.get(index);
				sz += MessagePacker.sizeOfLong(msgId.longValue());
			}
		}
		if (propertyCount == 1)
			return sz;
		sz += 1;
		sz += MessagePacker.sizeOfLong(groupId_);
		if (propertyCount == 2)
			return sz;
		sz += 1;
		sz += MessagePacker.sizeOfString(chatUid_);
		if (propertyCount == 3)
			return sz;
		sz += 1;
		sz += MessagePacker.sizeOfString(chatName_);
		if (propertyCount == 4)
			return sz;
		// isClear costs two bytes, its tag and the boolean value, counted directly rather than
		// through a MessagePacker size helper.
		sz += 2;
		return sz;
	}

	public void packData(MessagePacker packer) {
		int propertyCount;
		if (isClear_ == false) {
			propertyCount = 4;
			if ("".equals(chatName_)) {
				propertyCount--;
				if ("".equals(chatUid_)) {
					propertyCount--;
					if (groupId_ == 0)
						propertyCount--;
				}
			}
		} else {
			propertyCount = 5;
		}
		packer.putByte((byte) propertyCount);
		packer.putByte((byte) 4);
		packer.putByte((byte) 2);
		// A null list is written as a single zero byte in place of the length, with no elements.
		if (msgIds_ == null)
			packer.putByte((byte) 0);
		else {
			packer.putInt(msgIds_.size());
			for (int index = 0; index < msgIds_.size(); index++)
				packer.putLong(msgIds_.get(index).longValue());
		}
		if (propertyCount == 1)
			return;
		packer.putByte((byte) 2);
		packer.putLong(groupId_);
		if (propertyCount == 2)
			return;
		packer.putByte((byte) 3);
		packer.putString(chatUid_);
		if (propertyCount == 3)
			return;
		packer.putByte((byte) 3);
		packer.putString(chatName_);
		if (propertyCount == 4)
			return;
		packer.putByte((byte) 1);
		packer.putBoolean(isClear_);
	}

	public void unpackData(MessagePacker packer) throws PackException {
		byte propertyCount = packer.getByte();
		if (propertyCount < 1)
			throw new PackException(3, "PACK_LENGTH_ERROR");
		if (!(MessagePacker.matchType(packer.readFieldDescriptor().type, (byte) 4)))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		int length = packer.getInt();
		// Lengths below zero or above 10 * 1024 * 1024 entries fail with PACK_LENGTH_ERROR before
		// any list is allocated.
		if ((length > 10 * 1024 * 1024) || (length < 0))
			throw new PackException(3, "PACK_LENGTH_ERROR");
		// With length 0 no list is created, so msgIds_ keeps its previous value, which is null on
		// a new object.
		if (length > 0)
			msgIds_ = new java.util.ArrayList<java.lang.Long>(length);
		for (int i = 0; i < length; i++) {
			long value = packer.getLong();
			java.lang.Long msgId = new java.lang.Long(value);
			msgIds_.add(msgId);
		}
		if (propertyCount < 2)
			return;
		if (!(MessagePacker.matchType(packer.readFieldDescriptor().type, (byte) 2)))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		groupId_ = packer.getLong();
		if (propertyCount < 3)
			return;
		if (!(MessagePacker.matchType(packer.readFieldDescriptor().type, (byte) 3)))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		chatUid_ = packer.getString();
		if (propertyCount < 4)
			return;
		if (!(MessagePacker.matchType(packer.readFieldDescriptor().type, (byte) 3)))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		chatName_ = packer.getString();
		if (propertyCount < 5)
			return;
		if (!(MessagePacker.matchType(packer.readFieldDescriptor().type, (byte) 1)))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		isClear_ = packer.getBoolean();
		// skip fields unknown to this version
		for (int i = 5; i < propertyCount; i++) {
			packer.skipField();
		}
	}

}
