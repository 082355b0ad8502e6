/*
 * Holds a chat-list entry of thirteen fields and converts it to and from the MessagePacker wire
 * form: a field-count byte, then each field as a tag byte and its value. The first six fields,
 * ending with the message bytes, are always written; of the seven optional ones after them, only
 * the trailing run still at defaults is dropped. size predicts the byte count from the same
 * field-count rule packData uses, so the two must change together. unpackData reads in the same
 * order, checks each tag with matchType, stops at the received count and skips any fields beyond
 * thirteen.
 */
package com.belrebex.protocol.msgstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class ChatRecord implements Packable {

	protected short chatType_;
	protected short status_;
	protected int unreadCount_;
	protected int showCount_;
	protected long lastMsgId_;
	/**
	 * Has no initial value, so it is null until set or unpacked; it is written with tag 8 rather
	 * than the tag 2 used by the numeric fields.
	 */
	protected byte[] message_;
	/**
	 * The fields from here on are optional; each starts at the default that lets it be trimmed
	 * from the end when packing.
	 */
	protected long groupId_ = 0;
	protected String uid_ = "";
	protected String name_ = "";
	protected short subType_ = 0;
	protected short top_ = 0;
	protected long orgId_ = 0;
	protected long deptId_ = 0;

	public static ArrayList<String> names() {
		ArrayList<String> ns = new ArrayList<String>(13);
		ns.add("chatType");
		ns.add("status");
		ns.add("unreadCount");
		ns.add("showCount");
		ns.add("lastMsgId");
		ns.add("message");
		ns.add("groupId");
		ns.add("uid");
		ns.add("name");
		ns.add("subType");
		ns.add("top");
		ns.add("orgId");
		ns.add("deptId");
		return ns;
	}

	public short getChatType() {
		return chatType_;
	}

	public void setChatType(short chatType) {
		this.chatType_ = chatType;
	}

	public short getStatus() {
		return status_;
	}

	public void setStatus(short status) {
		this.status_ = status;
	}

	public int getUnreadCount() {
		return unreadCount_;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount_ = unreadCount;
	}

	public int getShowCount() {
		return showCount_;
	}

	public void setShowCount(int showCount) {
		this.showCount_ = showCount;
	}

	public long getLastMsgId() {
		return lastMsgId_;
	}

	public void setLastMsgId(long lastMsgId) {
		this.lastMsgId_ = lastMsgId;
	}

	public byte[] getMessage() {
		return message_;
	}

	public void setMessage(byte[] message) {
		this.message_ = message;
	}

	public long getGroupId() {
		return groupId_;
	}

	public void setGroupId(long groupId) {
		this.groupId_ = groupId;
	}

	public String getUid() {
		return uid_;
	}

	public void setUid(String uid) {
		this.uid_ = uid;
	}

	public String getName() {
		return name_;
	}

	public void setName(String name) {
		this.name_ = name;
	}

	public short getSubType() {
		return subType_;
	}

	public void setSubType(short subType) {
		this.subType_ = subType;
	}

	public short getTop() {
		return top_;
	}

	public void setTop(short top) {
		this.top_ = top;
	}

	public long getOrgId() {
		return orgId_;
	}

	public void setOrgId(long orgId) {
		this.orgId_ = orgId;
	}

	public long getDeptId() {
		return deptId_;
	}

	public void setDeptId(long deptId) {
		this.deptId_ = deptId;
	}

	public int size() {
		// trailing optional fields still at their defaults are not sent
		int propertyCount;
		// Trimming walks backward from deptId and stops at the first field not at its default, so
		// a default field followed by a set one is still sent. Example: groupId 9 with every later
		// field default counts 12, 11, 10, 9, 8, 7 and stops, giving 7 fields; with top 5 and
		// orgId and deptId 0, only those two are cut and 11 fields go out.
		if (deptId_ == 0) {
			propertyCount = 12;
			if (orgId_ == 0) {
				propertyCount--;
				if (top_ == 0) {
					propertyCount--;
					if (subType_ == 0) {
						propertyCount--;
						if ("".equals(name_)) {
							propertyCount--;
							if ("".equals(uid_)) {
								propertyCount--;
								if (groupId_ == 0)
									propertyCount--;
							}
						}
					}
				}
			}
		} else {
			propertyCount = 13;
		}
		// Seven is the count byte plus one tag byte for each of the six fixed fields; every
		// optional field that follows adds one tag byte, and each early return matches a field
		// count at which packData also stops.
		int sz = 7;
		sz += MessagePacker.sizeOfShort(chatType_);
		sz += MessagePacker.sizeOfShort(status_);
		sz += MessagePacker.sizeOfInt(unreadCount_);
		sz += MessagePacker.sizeOfInt(showCount_);
		sz += MessagePacker.sizeOfLong(lastMsgId_);
		sz += MessagePacker.sizeOfBytes(message_);
		if (propertyCount == 6)
			return sz;
		sz += 1;
		sz += MessagePacker.sizeOfLong(groupId_);
		if (propertyCount == 7)
			return sz;
		sz += 1;
		sz += MessagePacker.sizeOfString(uid_);
		if (propertyCount == 8)
			return sz;
		sz += 1;
		sz += MessagePacker.sizeOfString(name_);
		if (propertyCount == 9)
			return sz;
		sz += 1;
		sz += MessagePacker.sizeOfShort(subType_);
		if (propertyCount == 10)
			return sz;
		sz += 1;
		sz += MessagePacker.sizeOfShort(top_);
		if (propertyCount == 11)
			return sz;
		sz += 1;
		sz += MessagePacker.sizeOfLong(orgId_);
		if (propertyCount == 12)
			return sz;
		sz += 1;
		sz += MessagePacker.sizeOfLong(deptId_);
		return sz;
	}

	public void packData(MessagePacker packer) {
		int propertyCount;
		if (deptId_ == 0) {
			propertyCount = 12;
			if (orgId_ == 0) {
				propertyCount--;
				if (top_ == 0) {
					propertyCount--;
					if (subType_ == 0) {
						propertyCount--;
						if ("".equals(name_)) {
							propertyCount--;
							if ("".equals(uid_)) {
								propertyCount--;
								if (groupId_ == 0)
									propertyCount--;
							}
						}
					}
				}
			}
		} else {
			propertyCount = 13;
		}
		// The count is cast to a byte, which holds the largest value this class writes, 13.
		packer.putByte((byte) propertyCount);
		packer.putByte((byte) 2);
		packer.putShort(chatType_);
		packer.putByte((byte) 2);
		packer.putShort(status_);
		packer.putByte((byte) 2);
		packer.putInt(unreadCount_);
		packer.putByte((byte) 2);
		packer.putInt(showCount_);
		packer.putByte((byte) 2);
		packer.putLong(lastMsgId_);
		// The message bytes use tag 8, and unpackData expects the same tag at this position.
		packer.putByte((byte) 8);
		packer.putBytes(message_);
		if (propertyCount == 6)
			return;
		packer.putByte((byte) 2);
		packer.putLong(groupId_);
		if (propertyCount == 7)
			return;
		packer.putByte((byte) 3);
		packer.putString(uid_);
		if (propertyCount == 8)
			return;
		packer.putByte((byte) 3);
		packer.putString(name_);
		if (propertyCount == 9)
			return;
		packer.putByte((byte) 2);
		packer.putShort(subType_);
		if (propertyCount == 10)
			return;
		packer.putByte((byte) 2);
		packer.putShort(top_);
		if (propertyCount == 11)
			return;
		packer.putByte((byte) 2);
		packer.putLong(orgId_);
		if (propertyCount == 12)
			return;
		packer.putByte((byte) 2);
		packer.putLong(deptId_);
	}

	public void unpackData(MessagePacker packer) throws PackException {
		byte propertyCount = packer.getByte();
		// Fewer than six fields means a fixed field is missing and fails with PACK_LENGTH_ERROR;
		// more than thirteen are read through deptId and the rest skipped.
		if (propertyCount < 6)
			throw new PackException(3, "PACK_LENGTH_ERROR");
		// Fields are matched by position alone, so each tag is checked against the type this
		// position expects, and a mismatch fails with PACK_TYPEMATCH_ERROR.
		if (!(MessagePacker.matchType(packer.readFieldDescriptor().type, (byte) 2)))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		chatType_ = packer.getShort();
		if (!(MessagePacker.matchType(packer.readFieldDescriptor().type, (byte) 2)))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		status_ = packer.getShort();
		if (!(MessagePacker.matchType(packer.readFieldDescriptor().type, (byte) 2)))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		unreadCount_ = packer.getInt();
		if (!(MessagePacker.matchType(packer.readFieldDescriptor().type, (byte) 2)))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		showCount_ = packer.getInt();
		if (!(MessagePacker.matchType(packer.readFieldDescriptor().type, (byte) 2)))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		lastMsgId_ = packer.getLong();
		if (!(MessagePacker.matchType(packer.readFieldDescriptor().type, (byte) 8)))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		message_ = packer.getBytes();
		// Each optional field is read only when the received count reaches it; fields left unread
		// are not reset and keep their current values.
		if (propertyCount < 7)
			return;
		if (!(MessagePacker.matchType(packer.readFieldDescriptor().type, (byte) 2)))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		groupId_ = packer.getLong();
		if (propertyCount < 8)
			return;
		if (!(MessagePacker.matchType(packer.readFieldDescriptor().type, (byte) 3)))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		uid_ = packer.getString();
		if (propertyCount < 9)
			return;
		if (!(MessagePacker.matchType(packer.readFieldDescriptor().type, (byte) 3)))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		name_ = packer.getString();
		if (propertyCount < 10)
			return;
		if (!(MessagePacker.matchType(packer.readFieldDescriptor().type, (byte) 2)))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		subType_ = packer.getShort();
		if (propertyCount < 11)
			return;
		if (!(MessagePacker.matchType(packer.readFieldDescriptor().type, (byte) 2)))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		top_ = packer.getShort();
		if (propertyCount < 12)
			return;
		if (!(MessagePacker.matchType(packer.readFieldDescriptor().type, (byte) 2)))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		orgId_ = packer.getLong();
		if (propertyCount < 13)
			return;
		if (!(MessagePacker.matchType(packer.readFieldDescriptor().type, (byte) 2)))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		deptId_ = packer.getLong();
		// skip fields unknown to this version
		for (int i = 13; i < propertyCount; i++) {
			packer.skipField();
		}
	}

}
