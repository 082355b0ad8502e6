/*
 * Serializes a duty reminder record through MessagePacker: a setting id, an int duty id, a duty
 * time, a remind time and a list of UserIdName entries. Every field is required, so packData()
 * always writes a field count of 5 and unpackData() rejects any smaller count. size() mirrors
 * packData() byte for byte, so a buffer can be sized before packing. Adding or reordering a field
 * means changing all three methods together. A null user list goes out as a single zero byte
 * instead of a count.
 */
package com.belrebex.protocol.signinsettingstruct;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class AttendDutyRemindInfo implements Packable
{
	protected long settingId_;
	protected int dutyId_;
	protected long dutyTime_;
	protected long remindTime_;
	protected ArrayList<UserIdName> userList_;

	/**
	 * Names listed in the order the fields are written.
	 */
	public static ArrayList<String> names()
	{
		ArrayList<String> names = new ArrayList<String>(5);
		names.add("settingId");
		names.add("dutyId");
		names.add("dutyTime");
		names.add("remindTime");
		names.add("userList");
		return names;
	}

	public AttendDutyRemindInfo()
	{
	}
	public long getSettingId()
	{
		return settingId_;
	}
	public void setSettingId(long settingId)
	{
		this.settingId_ = settingId;
	}
	public int getDutyId()
	{
		return dutyId_;
	}
	public void setDutyId(int dutyId)
	{
		this.dutyId_ = dutyId;
	}
	public long getDutyTime()
	{
		return dutyTime_;
	}
	public void setDutyTime(long dutyTime)
	{
		this.dutyTime_ = dutyTime;
	}
	public long getRemindTime()
	{
		return remindTime_;
	}
	public void setRemindTime(long remindTime)
	{
		this.remindTime_ = remindTime;
	}
	public ArrayList<UserIdName> getUserList()
	{
		return userList_;
	}
	public void setUserList(ArrayList<UserIdName> userList)
	{
		this.userList_ = userList;
	}

	@Override
	public int size()
	{
		// One byte for the field count, then for each field one type byte plus the size of its
		// value.
		int totalSize = 0;
		totalSize += 1;
		totalSize += 1;
		totalSize += MessagePacker.longSize(this.settingId_);
		totalSize += 1;
		totalSize += MessagePacker.intSize(this.dutyId_);
		totalSize += 1;
		totalSize += MessagePacker.longSize(this.dutyTime_);
		totalSize += 1;
		totalSize += MessagePacker.longSize(this.remindTime_);
		// Two bytes for the list's type and element-type markers. A null list then adds one byte
		// for the zero written in place of the count.
		totalSize += 1;
		totalSize += 1;
		if (null == this.userList_)
		{
			totalSize += 1;
		}
		else
		{
			totalSize += MessagePacker.intSize(this.userList_.size());
			for (int i = 0; i < this.userList_.size(); ++i)
				totalSize += this.userList_.get(i).size();
		}
		return totalSize;
	}

	@Override
	public void packData(MessagePacker packer)
	{
		// Field count; all five fields follow, in the order given by names().
		packer.writeByte((byte)5);
		packer.writeByte((byte)2);
		packer.writeLong(this.settingId_);
		// dutyId_ is an int but uses the same type byte 2 as the longs. The reader therefore
		// chooses readInt or readLong by the field's position, not by its tag.
		packer.writeByte((byte)2);
		packer.writeInt(this.dutyId_);
		packer.writeByte((byte)2);
		packer.writeLong(this.dutyTime_);
		packer.writeByte((byte)2);
		packer.writeLong(this.remindTime_);
		packer.writeByte((byte)4);
		packer.writeByte((byte)6);
		// Null is written as a single zero byte in place of the count, and size() counts it the
		// same way.
		if (null == this.userList_)
		{
			packer.writeByte((byte)0);
		}
		else
		{
			packer.writeInt(this.userList_.size());
			for (int i = 0; i < this.userList_.size(); ++i)
				this.userList_.get(i).packData(packer);
		}
	}

	@Override
	public void unpackData(MessagePacker packer)
		throws PackException
	{
		// A stream with fewer than five fields fails with code 3. A type byte that does not match
		// the expected kind fails with code 5.
		byte length = packer.readLength();
		if (length < 5)
		{
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		if (!MessagePacker.typeMatches(packer.readTag().type, (byte)2))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.settingId_ = packer.readLong();

		if (!MessagePacker.typeMatches(packer.readTag().type, (byte)2))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.dutyId_ = packer.readInt();

		if (!MessagePacker.typeMatches(packer.readTag().type, (byte)2))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.dutyTime_ = packer.readLong();

		if (!MessagePacker.typeMatches(packer.readTag().type, (byte)2))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.remindTime_ = packer.readLong();

		if (!MessagePacker.typeMatches(packer.readTag().type, (byte)4))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// A count above 10485760 or below zero is rejected before the ArrayList is sized from it.
		// A count of zero allocates nothing and leaves userList_ unchanged.
		int len_userList_ = packer.readInt();
		if (len_userList_ > 10485760 || len_userList_ < 0)
		{
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (len_userList_ > 0) {
			this.userList_ = new ArrayList<UserIdName>(len_userList_);
		}

		// Each element unpacks itself in turn, taking its own bytes from the packer.
		for (int i = 0; i < len_userList_; ++i)
		{
			UserIdName item = new UserIdName();
			item.unpackData(packer);
			this.userList_.add(item);
		}

		// Skips any fields a writer added after the five that this class reads.
		for (int i = 5; i < length; ++i)
			packer.skipField();
	}
}
