/*
 * Packs an int duty id and an int-to-int map of counts through MessagePacker. packData() writes
 * field count 2 and the id, then the map marker 5 with key and value type bytes 2 and 2, then the
 * entry count and each key and value. size() adds up exactly those bytes. Because the map is a
 * TreeMap, entries are written in ascending key order. unpackData() always replaces the map with a
 * new TreeMap, so after a successful read it is never null, even if the writer's map was null.
 */
package com.belrebex.protocol.signinsettingstruct;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class DutyIdCount implements Packable
{
	protected int dutyId_;
	protected TreeMap<Integer, Integer> dayDutyCounts_;

	public static ArrayList<String> names()
	{
		ArrayList<String> names = new ArrayList<String>(2);
		names.add("dutyId");
		names.add("dayDutyCounts");
		return names;
	}

	public DutyIdCount()
	{
	}
	public int getDutyId()
	{
		return dutyId_;
	}
	public void setDutyId(int dutyId)
	{
		this.dutyId_ = dutyId;
	}
	public TreeMap<Integer, Integer> getDayDutyCounts()
	{
		return dayDutyCounts_;
	}
	public void setDayDutyCounts(TreeMap<Integer, Integer> dayDutyCounts)
	{
		this.dayDutyCounts_ = dayDutyCounts;
	}

	@Override
	public int size()
	{
		int totalSize = 0;
		totalSize += 1;
		totalSize += 1;
		totalSize += MessagePacker.intSize(this.dutyId_);
		// Map type byte plus the key and value type bytes. A null map then costs one more byte,
		// for the zero written in its place.
		totalSize += 1;
		totalSize += 1;
		totalSize += 1;
		if (null == this.dayDutyCounts_)
		{
			totalSize += 1;
		}
		else
		{
			totalSize += MessagePacker.intSize(this.dayDutyCounts_.size());
			// Each entry costs the encoded size of its key plus that of its value. For the entries
			// {1=3, 2=5} this adds intSize(1)+intSize(3)+intSize(2)+intSize(5).
			for (Map.Entry<Integer, Integer> e: dayDutyCounts_.entrySet()) {
				totalSize += MessagePacker.intSize(e.getKey().intValue());
				totalSize += MessagePacker.intSize(e.getValue().intValue());
			}
		}
		return totalSize;
	}

	@Override
	public void packData(MessagePacker packer)
	{
		packer.writeByte((byte)2);
		packer.writeByte((byte)2);
		packer.writeInt(this.dutyId_);
		packer.writeByte((byte)5);
		packer.writeByte((byte)2);
		packer.writeByte((byte)2);
		if (null == this.dayDutyCounts_)
		{
			packer.writeByte((byte)0);
		}
		else
		{
			packer.writeInt(this.dayDutyCounts_.size());
			for (Map.Entry<Integer, Integer> e: dayDutyCounts_.entrySet()) {
				packer.writeInt(e.getKey().intValue());
				packer.writeInt(e.getValue().intValue());
			}
		}
	}

	@Override
	public void unpackData(MessagePacker packer)
		throws PackException
	{
		byte length = packer.readLength();
		if (length < 2)
		{
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		if (!MessagePacker.typeMatches(packer.readTag().type, (byte)2))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.dutyId_ = packer.readInt();

		if (!MessagePacker.typeMatches(packer.readTag().type, (byte)5))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// The range check guards the loop below. The TreeMap is then built from scratch, so old
		// entries never survive a read, and a repeated key keeps the later value.
		int len_dayDutyCounts_ = packer.readInt();
		if (len_dayDutyCounts_ > 10485760 || len_dayDutyCounts_ < 0)
		{
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		dayDutyCounts_ = new TreeMap<Integer, Integer>();
		for (int i = 0; i < len_dayDutyCounts_; ++i)
		{
			Integer key = new Integer(packer.readInt());
			Integer value = new Integer(packer.readInt());
			dayDutyCounts_.put(key, value);
		}

		// Skips any fields after the two that this class reads.
		for (int i = 2; i < length; ++i)
			packer.skipField();
	}
}
