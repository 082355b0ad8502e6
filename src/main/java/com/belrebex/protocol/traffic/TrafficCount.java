/*
 * A seven-field record that the packer can encode and decode. size() adds up the same bytes that
 * packData writes: a count byte, one tag byte per field, the field values, and for each list a tag
 * pair plus either a count and elements or a single zero. unpackData reads the fields back in the
 * same fixed order and checks each tag. It needs at least seven fields and skips any that follow.
 */
package com.belrebex.protocol.traffic;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class TrafficCount implements Packable
{
	protected long trafficId_;
	protected int trafficCount_;
	protected long orgId_;
	protected String endDate_;
	protected int effectiveTime_;
	protected ArrayList<Integer> trafficTypeList_;
	protected ArrayList<Long> deptIds_;

	/**
	 * Field names in the same order as they are packed and unpacked.
	 */
	public static ArrayList<String> names()
	{
		ArrayList<String> ret = new ArrayList<String>(7);
		ret.add("trafficId");
		ret.add("trafficCount");
		ret.add("orgId");
		ret.add("endDate");
		ret.add("effectiveTime");
		ret.add("trafficTypeList");
		ret.add("deptIds");
		return ret;
	}

	public long getTrafficId() { return this.trafficId_; }
	public void setTrafficId(long value) { this.trafficId_ = value; }

	public int getTrafficCount() { return this.trafficCount_; }
	public void setTrafficCount(int value) { this.trafficCount_ = value; }

	public long getOrgId() { return this.orgId_; }
	public void setOrgId(long value) { this.orgId_ = value; }

	public String getEndDate() { return this.endDate_; }
	public void setEndDate(String value) { this.endDate_ = value; }

	public int getEffectiveTime() { return this.effectiveTime_; }
	public void setEffectiveTime(int value) { this.effectiveTime_ = value; }

	public ArrayList<Integer> getTrafficTypeList() { return this.trafficTypeList_; }
	public void setTrafficTypeList(ArrayList<Integer> value) { this.trafficTypeList_ = value; }

	public ArrayList<Long> getDeptIds() { return this.deptIds_; }
	public void setDeptIds(ArrayList<Long> value) { this.deptIds_ = value; }

	@Override
	public int size()
	{
		// The leading 1 covers the field count; each +1 covers a field's type tag.
		int nDataLen = 1
            + MessagePacker.longSize(this.trafficId_) + 1
            + MessagePacker.intSize(this.trafficCount_) + 1
            + MessagePacker.longSize(this.orgId_) + 1
            + MessagePacker.stringSize(this.endDate_) + 1
            + MessagePacker.intSize(this.effectiveTime_) + 1
            + 2 // list type and element type of trafficTypeList
            + 2 // list type and element type of deptIds
            ;
		// A null list is written as one zero byte, so it costs 1. Otherwise the cost is the
		// count's int size plus each element's size. For example, deptIds holding two ids adds
		// intSize(2) + longSize(first) + longSize(second).
		if (null == this.trafficTypeList_)
		{
			nDataLen += 1;
		}
		else
		{
			nDataLen += MessagePacker.intSize(this.trafficTypeList_.size());
			for (int i1 = 0; i1 < this.trafficTypeList_.size(); i1++)
			{
				nDataLen += MessagePacker.intSize(this.trafficTypeList_.get(i1));
			}
		}
		if (null == this.deptIds_)
		{
			nDataLen += 1;
		}
		else
		{
			nDataLen += MessagePacker.intSize(this.deptIds_.size());
			for (int i1 = 0; i1 < this.deptIds_.size(); i1++)
			{
				nDataLen += MessagePacker.longSize(this.deptIds_.get(i1));
			}
		}
		return nDataLen;
	}

	// Type codes on the wire: 2 = int/long, 3 = string, 4 = list
	@Override
	public void packData(MessagePacker __pk)
	{
		byte nFieldCount = 7;
		__pk.packByte(nFieldCount);

		__pk.packByte((byte)2);
		__pk.packLong(this.trafficId_);

		__pk.packByte((byte)2);
		__pk.packInt(this.trafficCount_);

		__pk.packByte((byte)2);
		__pk.packLong(this.orgId_);

		__pk.packByte((byte)3);
		__pk.packString(this.endDate_);

		__pk.packByte((byte)2);
		__pk.packInt(this.effectiveTime_);

		// List tag 4 followed by element tag 2. These are the two bytes counted per list in
		// size().
		__pk.packByte((byte)4);
		__pk.packByte((byte)2);
		if (null == this.trafficTypeList_)
		{
			__pk.packByte((byte)0);
		}
		else
		{
			__pk.packInt(this.trafficTypeList_.size());
			for (int i1 = 0; i1 < this.trafficTypeList_.size(); i1++)
			{
				__pk.packInt(this.trafficTypeList_.get(i1));
			}
		}

		__pk.packByte((byte)4);
		__pk.packByte((byte)2);
		if (null == this.deptIds_)
		{
			__pk.packByte((byte)0);
		}
		else
		{
			__pk.packInt(this.deptIds_.size());
			for (int i1 = 0; i1 < this.deptIds_.size(); i1++)
			{
				__pk.packLong(this.deptIds_.get(i1));
			}
		}


	}

	@Override
	public void unpackData(MessagePacker __pk) throws PackException
	{
		byte __fieldCount = __pk.unpackByte();
		// Fewer than seven fields cannot fill this record, so the read fails with a length error.
		if (__fieldCount < 7) {throw new PackException(3, "PACK_LENGTH_ERROR");}
		if (!MessagePacker.matchType(__pk.unpackFieldType().baseType, (byte)2)) {throw new PackException(5, "PACK_TYPEMATCH_ERROR");}
		this.trafficId_ = __pk.unpackLong();
		if (!MessagePacker.matchType(__pk.unpackFieldType().baseType, (byte)2)) {throw new PackException(5, "PACK_TYPEMATCH_ERROR");}
		this.trafficCount_ = __pk.unpackInt();
		if (!MessagePacker.matchType(__pk.unpackFieldType().baseType, (byte)2)) {throw new PackException(5, "PACK_TYPEMATCH_ERROR");}
		this.orgId_ = __pk.unpackLong();
		if (!MessagePacker.matchType(__pk.unpackFieldType().baseType, (byte)3)) {throw new PackException(5, "PACK_TYPEMATCH_ERROR");}
		this.endDate_ = __pk.unpackString();
		if (!MessagePacker.matchType(__pk.unpackFieldType().baseType, (byte)2)) {throw new PackException(5, "PACK_TYPEMATCH_ERROR");}
		this.effectiveTime_ = __pk.unpackInt();
		if (!MessagePacker.matchType(__pk.unpackFieldType().baseType, (byte)4)) {throw new PackException(5, "PACK_TYPEMATCH_ERROR");}
		int listSize0 = __pk.unpackInt();
		// Rejects a negative count or one above 0x00a00000 before any allocation.
		if ((listSize0 > 0x00a00000) || (listSize0 < 0)) {throw new PackException(3, "PACK_LENGTH_ERROR");}
		// A new list is created only when the count is positive. A zero count leaves the existing
		// trafficTypeList_ as it was, which may be null or may hold values from before.
		if (listSize0 > 0)
		{
			trafficTypeList_ = new ArrayList<Integer>(listSize0);
		}
		for (int i1 = 0; i1 < listSize0; i1++)
		{
			Integer e2 = new Integer(__pk.unpackInt());
			this.trafficTypeList_.add(e2);
		}
		if (!MessagePacker.matchType(__pk.unpackFieldType().baseType, (byte)4)) {throw new PackException(5, "PACK_TYPEMATCH_ERROR");}
		int listSize1 = __pk.unpackInt();
		if ((listSize1 > 0x00a00000) || (listSize1 < 0)) {throw new PackException(3, "PACK_LENGTH_ERROR");}
		// Same rule as the first list: a count of zero leaves deptIds_ as it was.
		if (listSize1 > 0)
		{
			deptIds_ = new ArrayList<Long>(listSize1);
		}
		for (int i1 = 0; i1 < listSize1; i1++)
		{
			Long e2 = new Long(__pk.unpackLong());
			this.deptIds_.add(e2);
		}

		// Skip any remaining fields beyond the known seven
		for (int i=7; i<__fieldCount; i++)
			__pk.skipField();
	}
}
