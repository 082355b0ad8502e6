/*
 * Serializes a record through MessagePacker: a setting id, a setting name, a nested DutyTime, a
 * list of UserDept entries and an int index, always in the same field order. size() predicts the
 * exact byte count that packData() emits, and unpackData() reads the same sequence back, checking
 * each field's type byte as it goes. The first byte is the field count: 4 when index_ is 0, which
 * leaves the index off the wire, and 5 otherwise. The reader keeps the current index when only
 * four fields arrive and skips any fields after the fifth.
 */
package com.belrebex.protocol.signinsettingstruct;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class AttendDutyInfo implements Packable
{
	protected long settingId_;
	protected String settingName_;
	/**
	 * Created up front so size() and packData() can call into it on a new instance; unpackData()
	 * rebuilds it only if a setter put null here.
	 */
	protected DutyTime dutyTime_ = new DutyTime();
	protected ArrayList<UserDept> userDeptInfos_;
	protected int index_ = 0;

	/**
	 * Field names in the same order that packData() writes the fields.
	 */
	public static ArrayList<String> names()
	{
		ArrayList<String> names = new ArrayList<String>(5);
		names.add("settingId");
		names.add("settingName");
		names.add("dutyTime");
		names.add("userDeptInfos");
		names.add("index");
		return names;
	}

	public AttendDutyInfo()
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
	public String getSettingName()
	{
		return settingName_;
	}
	public void setSettingName(String settingName)
	{
		this.settingName_ = settingName;
	}
	public DutyTime getDutyTime()
	{
		return dutyTime_;
	}
	public void setDutyTime(DutyTime dutyTime)
	{
		this.dutyTime_ = dutyTime;
	}
	public ArrayList<UserDept> getUserDeptInfos()
	{
		return userDeptInfos_;
	}
	public void setUserDeptInfos(ArrayList<UserDept> userDeptInfos)
	{
		this.userDeptInfos_ = userDeptInfos;
	}
	public int getIndex()
	{
		return index_;
	}
	public void setIndex(int index)
	{
		this.index_ = index;
	}

	@Override
	public int size()
	{
		// Must match the choice in packData(). With index_ 0 the count is 4 and no index bytes are
		// added; with index_ 7 the count is 5, and a type byte plus intSize(7) are added at the
		// end.
		byte mkDefaultField_0 = (this.index_ == 0) ? (byte)4 : 5;
		int totalSize = 0;
		totalSize += 1;
		totalSize += 1;
		totalSize += MessagePacker.longSize(this.settingId_);
		totalSize += 1;
		totalSize += MessagePacker.stringSize(this.settingName_);
		totalSize += 1;
		totalSize += this.dutyTime_.size();
		// List type byte and element-type byte. A null list then costs one more byte, for the zero
		// written in place of a count.
		totalSize += 1;
		totalSize += 1;
		if (null == this.userDeptInfos_)
		{
			totalSize += 1;
		}
		else
		{
			totalSize += MessagePacker.intSize(this.userDeptInfos_.size());
			for (int i = 0; i < this.userDeptInfos_.size(); ++i)
				totalSize += this.userDeptInfos_.get(i).size();
		}
		if (mkDefaultField_0 != 4)
		{
			totalSize += 1;
			totalSize += MessagePacker.intSize(this.index_);
		}
		return totalSize;
	}

	@Override
	public void packData(MessagePacker packer)
	{
		byte mkDefaultField_0 = (this.index_ == 0) ? (byte)4 : 5;
		packer.writeByte(mkDefaultField_0);
		// A type byte comes before each field: 2 before the long and int values, 3 before the
		// string, 6 before the nested struct and 4 before the list.
		packer.writeByte((byte)2);
		packer.writeLong(this.settingId_);
		packer.writeByte((byte)3);
		packer.writeString(this.settingName_);
		packer.writeByte((byte)6);
		this.dutyTime_.packData(packer);
		packer.writeByte((byte)4);
		// Element type of the list; each UserDept packs itself after the count.
		packer.writeByte((byte)6);
		if (null == this.userDeptInfos_)
		{
			packer.writeByte((byte)0);
		}
		else
		{
			packer.writeInt(this.userDeptInfos_.size());
			for (int i = 0; i < this.userDeptInfos_.size(); ++i)
				this.userDeptInfos_.get(i).packData(packer);
		}
		if (mkDefaultField_0 != 4)
		{
			packer.writeByte((byte)2);
			packer.writeInt(this.index_);
		}
	}

	@Override
	public void unpackData(MessagePacker packer)
		throws PackException
	{
		// Field count written first by packData(). Fewer than the four required fields is a length
		// error, code 3.
		byte length = packer.readLength();
		if (length < 4)
		{
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		if (!MessagePacker.typeMatches(packer.readTag().type, (byte)2))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.settingId_ = packer.readLong();

		if (!MessagePacker.typeMatches(packer.readTag().type, (byte)3))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.settingName_ = packer.readString();

		if (!MessagePacker.typeMatches(packer.readTag().type, (byte)6))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		if (null == this.dutyTime_)
		{
			this.dutyTime_ = new DutyTime();
		}
		this.dutyTime_.unpackData(packer);

		if (!MessagePacker.typeMatches(packer.readTag().type, (byte)4))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// A count above 10485760 or below zero is rejected before anything is allocated. A count
		// of 0 allocates nothing, so userDeptInfos_ keeps its previous value, which is null on a
		// new instance.
		int len_userDeptInfos_ = packer.readInt();
		if (len_userDeptInfos_ > 10485760 || len_userDeptInfos_ < 0)
		{
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (len_userDeptInfos_ > 0) {
			this.userDeptInfos_ = new ArrayList<UserDept>(len_userDeptInfos_);
		}

		for (int i = 0; i < len_userDeptInfos_; ++i)
		{
			UserDept item = new UserDept();
			item.unpackData(packer);
			this.userDeptInfos_.add(item);
		}

		// The index is read only when the writer counted five fields; otherwise index_ is left
		// untouched.
		if (length >= 5) {
			if (!MessagePacker.typeMatches(packer.readTag().type, (byte)2))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			this.index_ = packer.readInt();
		}

		// Fields beyond the five known ones are skipped, so the packer ends positioned after this
		// struct.
		for (int i = 5; i < length; ++i)
			packer.skipField();
	}
}
