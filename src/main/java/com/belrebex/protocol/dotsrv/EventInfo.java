/*
 * Event record with two fields that are always present, an int event number and a long operation
 * time, plus two optional int fields written only when needed. size() and packData derive the same
 * field count from id_ and xId_, so the computed length matches the bytes written. unpackData
 * reads the optional fields according to the count it receives.
 */
package com.belrebex.protocol.dotsrv;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class EventInfo implements Packable
{
	protected int eventNumber_;
	protected long operationTime_;
	protected int id_ = 0;
	protected int xId_ = 0;

	public static ArrayList<String> names()
	{
		ArrayList<String> __fn = new ArrayList<String>(4);
		__fn.add("event_number");
		__fn.add("operation_time");
		__fn.add("mId");
		__fn.add("xId");
		return __fn;
	}

	public int getEventNumber()
	{
		return eventNumber_;
	}
	public void setEventNumber(int v)
	{
		eventNumber_ = v;
	}

	public long getOperationTime()
	{
		return operationTime_;
	}
	public void setOperationTime(long v)
	{
		operationTime_ = v;
	}

	public int getId()
	{
		return id_;
	}
	public void setId(int v)
	{
		id_ = v;
	}

	public int getXId()
	{
		return xId_;
	}
	public void setXId(int v)
	{
		xId_ = v;
	}

	@Override
	public int size()
	{
		// Field count is 2 when id_ and xId_ are both 0, 3 when only id_ is nonzero, and 4
		// whenever xId_ is nonzero. For example, id_=0 and xId_=7 gives 4, so the 0 in id_ is
		// still written and xId_ stays in the fourth position.
		byte f = 3;
		if (xId_==0) {
			if (id_ == 0) {
				f = 2;
			} else {
				f = 3;
			}
		} else {
			f = 4;
		}
		// 3 covers the count byte and the tags of the two fixed fields; each optional field adds
		// its own tag byte plus its packed int.
		int __sz = 3;
		__sz += MessagePacker.intSize(eventNumber_);
		__sz += MessagePacker.longSize(operationTime_);
		if (f != 2) {
			++__sz;
			__sz += MessagePacker.intSize(id_);
			if (f != 3) {
				++__sz;
				__sz += MessagePacker.intSize(xId_);
			}
		}
		return __sz;
	}

	@Override
	public void packData(MessagePacker pk)
	{
		// Same decision as in size(); changing one without the other makes the buffer length
		// disagree with the bytes written.
		byte f = 3;
		if (xId_==0) {
			if (id_ == 0) {
				f = 2;
			} else {
				f = 3;
			}
		} else {
			f = 4;
		}
		pk.putByte(f);
		pk.putByte((byte)2);
		pk.putInt(eventNumber_);
		pk.putByte((byte)2);
		pk.putLong(operationTime_);
		if (f != 2) {
			pk.putByte((byte)2);
			pk.putInt(id_);
			if (f != 3) {
				pk.putByte((byte)2);
				pk.putInt(xId_);
			}
		}
	}

	@Override
	public void unpackData(MessagePacker pk)
		throws PackException
	{
		byte size = pk.getByte();
		int p = 2;
		if (size < p) throw new PackException(3, "PACK_LENGTH_ERROR");

		if (!MessagePacker.typeMatches(pk.getFieldType().baseType, (byte)2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		eventNumber_ = pk.getInt();

		if (!MessagePacker.typeMatches(pk.getFieldType().baseType, (byte)2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		operationTime_ = pk.getLong();

		// Optional fields are read only when the sender's count includes them; otherwise id_ and
		// xId_ keep their current values, 0 on a new object. p tracks the fields consumed, so
		// anything past the fourth is skipped.
		if (size >= 3) {
			if (!MessagePacker.typeMatches(pk.getFieldType().baseType, (byte)2))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			id_ = pk.getInt();
			++p;

			if (size >= 4) {
				if (!MessagePacker.typeMatches(pk.getFieldType().baseType, (byte)2))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				xId_ = pk.getInt();
				++p;

			}
		} 
		for (; p<size; ++p) pk.skipField();

	}
}
