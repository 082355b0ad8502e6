/*
 * Holds one conversion record, a long value and a string, and encodes or decodes it with the
 * field-count and type-tag layout the RedPacket client uses; __unpackGetUserConverts fills one per
 * list element through unpackData.
 */
package com.belrebex.protocol.redpackage;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.ArrayList;

public class UserRedPacketConvertInfo implements Packable
{
	protected long value_;
	protected String gmtTime_;
	
	
	public static ArrayList<String> names()
	{
		ArrayList<String> result = new ArrayList<String>(2);
		result.add("value");
		result.add("gmtTime");
		return result;
	}
	
	/**
	 * Narrows the stored long to int, undoing setValue: setValue(-1) stores 4294967295, and
	 * getValue then returns -1.
	 */
	public int getValue()
	{
		return (int) value_;
	}
	public void setValue(int value)
	{
		this.value_ = value & 0xFFFFFFFFL;
	}
	
	public String getGmtTime()
	{
		return gmtTime_;
	}
	public void setGmtTime(String gmtTime)
	{
		this.gmtTime_ = gmtTime;
	}
	
	@Override
	public int size()
	{
		int size0 = 0;
		// 3 bytes cover the field count and two tags, plus the encoded long and string.
		size0 += 3 + MessagePacker.sizeOfLong(value_);
		size0 += MessagePacker.sizeOfString(gmtTime_);
		return size0;
	}
	
	@Override
	public void packData(MessagePacker p)
	{
		// field count, then a type tag before each field
		p.putByte((byte)2);
		
		p.putByte((byte)2);
		p.putLong(value_);
		
		p.putByte((byte)3);
		p.putString(gmtTime_);
		
	}
	
	@Override
	public void unpackData(MessagePacker p) throws PackException
	{
		// Fewer than two fields is an error; any extra fields are read past below, so the packer
		// ends where the next record begins.
		byte size = p.getByte();
		if (size < 2)
			throw new PackException(3, "PACK_LENGTH_ERROR");
		
		if (!MessagePacker.matchType(p.getFieldType().type, (byte)2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		
		value_ = p.getLong();
		
		if (!MessagePacker.matchType(p.getFieldType().type, (byte)3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		
		gmtTime_ = p.getString();
		
		// skip fields added by newer versions
		for (int i = 2; i < size; ++i)
			p.skipField();
	}
	
}
