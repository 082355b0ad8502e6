/*
 * Packs a list of IntTimeFrame entries, two int remind times and a list of string ids through
 * MessagePacker. The id list is optional on the wire. When uids_ is null, packData() writes a
 * field count of 3 and leaves the list out; otherwise it writes 4 and appends the list. size()
 * makes the same choice, so the two stay in step. unpackData() reads the three required fields,
 * reads the id list only when the count is at least 4, and skips anything after the fourth field.
 */
package com.belrebex.protocol.signinsettingstruct;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class DutyPushTimeStruct implements Packable
{
	protected ArrayList<IntTimeFrame> timeList_;
	protected int onRemindTime_;
	protected int offRemindTime_;
	protected ArrayList<String> uids_;

	public static ArrayList<String> names()
	{
		ArrayList<String> names = new ArrayList<String>(4);
		names.add("timeList");
		names.add("onRemindTime");
		names.add("offRemindTime");
		names.add("uids");
		return names;
	}

	public DutyPushTimeStruct()
	{
	}
	public ArrayList<IntTimeFrame> getTimeList()
	{
		return timeList_;
	}
	public void setTimeList(ArrayList<IntTimeFrame> timeList)
	{
		this.timeList_ = timeList;
	}
	public int getOnRemindTime()
	{
		return onRemindTime_;
	}
	public void setOnRemindTime(int onRemindTime)
	{
		this.onRemindTime_ = onRemindTime;
	}
	public int getOffRemindTime()
	{
		return offRemindTime_;
	}
	public void setOffRemindTime(int offRemindTime)
	{
		this.offRemindTime_ = offRemindTime;
	}
	public ArrayList<String> getUids()
	{
		return uids_;
	}
	public void setUids(ArrayList<String> uids)
	{
		this.uids_ = uids;
	}

	@Override
	public int size()
	{
		// Same choice as in packData(): a null id list drops the last field and its bytes. For
		// example, uids_ ["a"] adds two marker bytes, intSize(1) and stringSize("a").
		byte mkDefaultField_0 = (this.uids_ == null) ? (byte)3 : 4;
		int totalSize = 0;
		totalSize += 1;
		totalSize += 1;
		totalSize += 1;
		if (null == this.timeList_)
		{
			totalSize += 1;
		}
		else
		{
			totalSize += MessagePacker.intSize(this.timeList_.size());
			for (int i = 0; i < this.timeList_.size(); ++i)
				totalSize += this.timeList_.get(i).size();
		}
		// Type byte and value for each of the two remind times.
		totalSize += 1;
		totalSize += MessagePacker.intSize(this.onRemindTime_);
		totalSize += 1;
		totalSize += MessagePacker.intSize(this.offRemindTime_);
		if (mkDefaultField_0 != 3)
		{
			totalSize += 1;
			totalSize += 1;
			if (null == this.uids_)
			{
				totalSize += 1;
			}
			else
			{
				totalSize += MessagePacker.intSize(this.uids_.size());
				for (int i = 0; i < this.uids_.size(); ++i)
					totalSize += MessagePacker.stringSize(this.uids_.get(i));
			}
		}
		return totalSize;
	}

	@Override
	public void packData(MessagePacker packer)
	{
		byte mkDefaultField_0 = (this.uids_ == null) ? (byte)3 : 4;
		packer.writeByte(mkDefaultField_0);
		packer.writeByte((byte)4);
		// Element type of the time list; each IntTimeFrame packs itself after the count.
		packer.writeByte((byte)6);
		if (null == this.timeList_)
		{
			packer.writeByte((byte)0);
		}
		else
		{
			packer.writeInt(this.timeList_.size());
			for (int i = 0; i < this.timeList_.size(); ++i)
				this.timeList_.get(i).packData(packer);
		}
		packer.writeByte((byte)2);
		packer.writeInt(this.onRemindTime_);
		packer.writeByte((byte)2);
		packer.writeInt(this.offRemindTime_);
		if (mkDefaultField_0 != 3)
		{
			packer.writeByte((byte)4);
			// Element type 3 marks the ids as strings, written one after another after the count.
			packer.writeByte((byte)3);
			if (null == this.uids_)
			{
				packer.writeByte((byte)0);
			}
			else
			{
				packer.writeInt(this.uids_.size());
				for (int i = 0; i < this.uids_.size(); ++i)
					packer.writeString(this.uids_.get(i));
			}
		}
	}

	@Override
	public void unpackData(MessagePacker packer)
		throws PackException
	{
		// At least the three required fields must be present. A type byte that does not match
		// fails with code 5.
		byte length = packer.readLength();
		if (length < 3)
		{
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		if (!MessagePacker.typeMatches(packer.readTag().type, (byte)4))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		int len_timeList_ = packer.readInt();
		if (len_timeList_ > 10485760 || len_timeList_ < 0)
		{
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// A count of zero allocates no list, so timeList_ keeps its previous value, which is null
		// on a new instance.
		if (len_timeList_ > 0) {
			this.timeList_ = new ArrayList<IntTimeFrame>(len_timeList_);
		}

		for (int i = 0; i < len_timeList_; ++i)
		{
			IntTimeFrame item = new IntTimeFrame();
			item.unpackData(packer);
			this.timeList_.add(item);
		}

		if (!MessagePacker.typeMatches(packer.readTag().type, (byte)2))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.onRemindTime_ = packer.readInt();

		if (!MessagePacker.typeMatches(packer.readTag().type, (byte)2))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.offRemindTime_ = packer.readInt();

		// A three-field stream carries no id list, and uids_ is then left as it was.
		if (length >= 4) {
			if (!MessagePacker.typeMatches(packer.readTag().type, (byte)4))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			int len_uids_ = packer.readInt();
			if (len_uids_ > 10485760 || len_uids_ < 0)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if (len_uids_ > 0) {
				this.uids_ = new ArrayList<String>(len_uids_);
			}

			for (int i = 0; i < len_uids_; ++i)
			{
				String value = packer.readString();
				this.uids_.add(value);
			}
		}

		// Any fields after the fourth are skipped.
		for (int i = 4; i < length; ++i)
			packer.skipField();
	}
}
