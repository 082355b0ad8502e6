/*
 * Summary record of an order that can be written to and read from MessagePacker. packData writes a
 * field-count byte and then type-tagged values in a fixed order; size computes the exact byte
 * length of that output; unpackData reads the same layout back. All three must change together.
 * The count is 7 when meetingId_ is non-empty and 6 when it is empty, and in that case the meeting
 * id is not written at all.
 */
package com.belrebex.protocol.orderphonemeeting;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class OrderBasicInfo implements Packable {

	/**
	 * Field names in the order the fields are packed; meetingId is listed even when it is not
	 * written.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> __names = new ArrayList<String>(7);
		__names.add("orderId");
		__names.add("subject");
		__names.add("status");
		__names.add("creator");
		__names.add("members");
		__names.add("beginTime");
		__names.add("meetingId");
		return __names;
	}

	protected long orderId_;

	public long getOrderId() {
		return orderId_;
	}

	public void setOrderId(long __orderId) {
		orderId_ = __orderId;
	}

	protected String subject_;

	public String getSubject() {
		return subject_;
	}

	public void setSubject(String __subject) {
		subject_ = __subject;
	}

	protected int status_;

	public int getStatus() {
		return status_;
	}

	public void setStatus(int __status) {
		status_ = __status;
	}

	/**
	 * Created eagerly so size and packData have a nested record to delegate to.
	 */
	protected OrderCreator creator_ = new OrderCreator();

	public OrderCreator getCreator() {
		return creator_;
	}

	public void setCreator(OrderCreator __creator) {
		creator_ = __creator;
	}

	protected ArrayList<OrderMember> members_;

	public ArrayList<OrderMember> getMembers() {
		return members_;
	}

	public void setMembers(ArrayList<OrderMember> __members) {
		members_ = __members;
	}

	protected long beginTime_;

	public long getBeginTime() {
		return beginTime_;
	}

	public void setBeginTime(long __beginTime) {
		beginTime_ = __beginTime;
	}

	/**
	 * Defaults to empty, the value that makes size and packData leave this field out.
	 */
	protected String meetingId_ = "";

	public String getMeetingId() {
		return meetingId_;
	}

	public void setMeetingId(String __meetingId) {
		meetingId_ = __meetingId;
	}

	@Override
	public int size() {
		byte __tag = 7;
		if ("".equals(meetingId_))
			__tag = 6;
		// field count byte plus the type bytes of the six fixed fields
		int __size = 8;
		__size += MessagePacker.longSize(orderId_);
		__size += MessagePacker.stringSize(subject_);
		__size += MessagePacker.intSize(status_);
		__size += creator_.size();
		// A null list is written as a single 0 byte and counted as 1; otherwise the count int's
		// size is added, plus each member's own packed size.
		if (members_ == null) {
			__size += 1;
		} else {
			__size += MessagePacker.intSize(members_.size());
			for (int i = 0; i < members_.size(); ++i) {
				__size += members_.get(i).size();
			}
		}
		__size += MessagePacker.longSize(beginTime_);
		// One type byte plus the string, only when the count is 7.
		if (__tag != 6) {
			__size += 1;
			__size += MessagePacker.stringSize(meetingId_);
		}
		return __size;
	}


	@Override
	public void packData(MessagePacker __packer) {
		byte __tag = 7;
		if ("".equals(meetingId_)) {
			__tag = 6;
		}
		__packer.putByte(__tag);

		__packer.putByte((byte) 2);
		__packer.putLong(orderId_);
		__packer.putByte((byte) 3);
		__packer.putString(subject_);
		__packer.putByte((byte) 2);
		__packer.putInt(status_);
		__packer.putByte((byte) 6);
		creator_.packData(__packer);
		// The member list takes two type bytes, 4 then 6, before its count, which is why size
		// starts at 8 for six fields: one count byte plus seven type bytes.
		__packer.putByte((byte) 4);
		__packer.putByte((byte) 6);
		if (members_ == null) {
			__packer.putByte((byte) 0);
		} else {
			__packer.putInt(members_.size());
			for (int i = 0; i < members_.size(); ++i) {
				(members_.get(i)).packData(__packer);
			}
		}
		__packer.putByte((byte) 2);
		__packer.putLong(beginTime_);
		if (__tag != 6) {
			__packer.putByte((byte) 3);
			__packer.putString(meetingId_);
		}
	}

	@Override
	public void unpackData(MessagePacker __packer) throws PackException {
		// The count decides whether meetingId is present and how many extra fields are skipped at
		// the end.
		byte __tag = __packer.getByte();
		// Fewer than 6 fields cannot hold the mandatory ones, so the data is rejected with code 3.
		if (__tag < 6) {
			throw new PackException(3,
					"PACK_LENGTH_ERROR");
		}
		boolean __match;
		// Each value's type byte is checked with matchType before the value is read; a mismatch
		// throws code 5.
		__match = MessagePacker.matchType(__packer.readFieldType().baseType, (byte) 2);
		if (!__match) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		orderId_ = __packer.getLong();
		__match = MessagePacker.matchType(__packer.readFieldType().baseType, (byte) 3);
		if (!__match) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		subject_ = __packer.getString();
		__match = MessagePacker.matchType(__packer.readFieldType().baseType, (byte) 2);
		if (!__match) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		status_ = __packer.getInt();
		__match = MessagePacker.matchType(__packer.readFieldType().baseType, (byte) 6);
		if (!__match) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		// Rebuilds the creator if setCreator left it null, so decoding works on any instance.
		if (creator_ == null) {
			creator_ = new OrderCreator();
		}

		creator_.unpackData(__packer);
		__match = MessagePacker.matchType(__packer.readFieldType().baseType, (byte) 4);
		if (!__match) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		int __size = __packer.getInt();
		// The count is bounded to 0 through 10485760 (10 * 1024 * 1024) before any list is
		// allocated.
		if (__size > 10 * 1024 * 1024 || __size < 0) {
			throw new PackException(3,
					"PACK_LENGTH_ERROR");
		}
		// A count of 0 allocates nothing and leaves members_ as it was, which is null on a fresh
		// object.
		if (__size > 0) {
			members_ = new ArrayList<OrderMember>(__size);
		}
		for (int i = 0; i < __size; ++i) {
			OrderMember __e = new OrderMember();
			__e.unpackData(__packer);
			members_.add(__e);
		}

		__match = MessagePacker.matchType(__packer.readFieldType().baseType, (byte) 2);
		if (!__match) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		beginTime_ = __packer.getLong();
		// With a count of 6, meetingId_ is not read and keeps its previous value.
		if (__tag >= 7) {

			__match = MessagePacker.matchType(__packer.readFieldType().baseType, (byte) 3);
			if (!__match) {
				throw new PackException(5,
						"PACK_TYPEMATCH_ERROR");
			}
			meetingId_ = __packer.getString();

		}
		// skip other fields and types
		for (int i = 7; i < __tag; ++i) {
			// Example: a count of 9 reads the seven known fields and then skips 2, so data with
			// extra trailing fields still decodes.
			__packer.skipField();
		}
	}
}
