/*
 * Wraps a single list of AttendDutyInfo records for MessagePacker. packData() writes a field count
 * of 1, the list type byte and the element-type byte. It then writes either a zero byte for a null
 * list, or a count followed by each record's own encoding. size() adds up those same bytes by
 * asking every element for its size. unpackData() reads the count, builds one AttendDutyInfo per
 * entry and hands the packer to its unpackData().
 */
package com.belrebex.protocol.signinsettingstruct;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class DayAttendDutyInfo implements Packable
{
	protected ArrayList<AttendDutyInfo> dutyInfos_;

	public static ArrayList<String> names()
	{
		ArrayList<String> names = new ArrayList<String>(1);
		names.add("dutyInfos");
		return names;
	}

	public DayAttendDutyInfo()
	{
	}
	public ArrayList<AttendDutyInfo> getDutyInfos()
	{
		return dutyInfos_;
	}
	public void setDutyInfos(ArrayList<AttendDutyInfo> dutyInfos)
	{
		this.dutyInfos_ = dutyInfos;
	}

	@Override
	public int size()
	{
		// The count byte, list type byte and element-type byte come before the list contents.
		int totalSize = 0;
		totalSize += 1;
		totalSize += 1;
		totalSize += 1;
		if (null == this.dutyInfos_)
		{
			totalSize += 1;
		}
		else
		{
			totalSize += MessagePacker.intSize(this.dutyInfos_.size());
			for (int i = 0; i < this.dutyInfos_.size(); ++i)
				totalSize += this.dutyInfos_.get(i).size();
		}
		return totalSize;
	}

	@Override
	public void packData(MessagePacker packer)
	{
		packer.writeByte((byte)1);
		packer.writeByte((byte)4);
		packer.writeByte((byte)6);
		if (null == this.dutyInfos_)
		{
			packer.writeByte((byte)0);
		}
		else
		{
			packer.writeInt(this.dutyInfos_.size());
			for (int i = 0; i < this.dutyInfos_.size(); ++i)
				this.dutyInfos_.get(i).packData(packer);
		}
	}

	@Override
	public void unpackData(MessagePacker packer)
		throws PackException
	{
		byte length = packer.readLength();
		if (length < 1)
		{
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		if (!MessagePacker.typeMatches(packer.readTag().type, (byte)4))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// A count above 10485760 or below zero fails with code 3. A count of zero allocates
		// nothing, so dutyInfos_ stays as it was, which is null on a new instance.
		int len_dutyInfos_ = packer.readInt();
		if (len_dutyInfos_ > 10485760 || len_dutyInfos_ < 0)
		{
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (len_dutyInfos_ > 0) {
			this.dutyInfos_ = new ArrayList<AttendDutyInfo>(len_dutyInfos_);
		}

		for (int i = 0; i < len_dutyInfos_; ++i)
		{
			AttendDutyInfo item = new AttendDutyInfo();
			item.unpackData(packer);
			this.dutyInfos_.add(item);
		}

		// Skips any fields after the first.
		for (int i = 1; i < length; ++i)
			packer.skipField();
	}
}
