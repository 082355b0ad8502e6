/*
 * Packs a two-field record, an int cycle day count and a begin time string, through MessagePacker.
 * The first byte is always the field count 2. packData() then writes a type byte before each value
 * (2 for the int, 3 for the string), and size() adds up the same bytes. unpackData() checks each
 * type byte, in the same order, before reading its value.
 */
package com.belrebex.protocol.signinsettingstruct;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class CycleRosterBase implements Packable
{
	protected int cycleDays_;
	protected String beginTime_;

	public static ArrayList<String> names()
	{
		ArrayList<String> names = new ArrayList<String>(2);
		names.add("cycleDays");
		names.add("beginTime");
		return names;
	}

	public CycleRosterBase()
	{
	}
	public int getCycleDays()
	{
		return cycleDays_;
	}
	public void setCycleDays(int cycleDays)
	{
		this.cycleDays_ = cycleDays;
	}
	public String getBeginTime()
	{
		return beginTime_;
	}
	public void setBeginTime(String beginTime)
	{
		this.beginTime_ = beginTime;
	}

	@Override
	public int size()
	{
		// One byte for the count and one type byte per field, plus the sizes of the values.
		int totalSize = 0;
		totalSize += 1;
		totalSize += 1;
		totalSize += MessagePacker.intSize(this.cycleDays_);
		totalSize += 1;
		totalSize += MessagePacker.stringSize(this.beginTime_);
		return totalSize;
	}

	@Override
	public void packData(MessagePacker packer)
	{
		packer.writeByte((byte)2);
		packer.writeByte((byte)2);
		packer.writeInt(this.cycleDays_);
		packer.writeByte((byte)3);
		packer.writeString(this.beginTime_);
	}

	@Override
	public void unpackData(MessagePacker packer)
		throws PackException
	{
		// Fewer than two fields is a length error. Any fields after the second are skipped at the
		// end, so the packer stays aligned.
		byte length = packer.readLength();
		if (length < 2)
		{
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		if (!MessagePacker.typeMatches(packer.readTag().type, (byte)2))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.cycleDays_ = packer.readInt();

		if (!MessagePacker.typeMatches(packer.readTag().type, (byte)3))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.beginTime_ = packer.readString();

		for (int i = 2; i < length; ++i)
			packer.skipField();
	}
}
