/*
 * Holds a begin and end time pair and packs it as a two-field record: a count byte of 2, then each
 * long behind type tag 2. unpackData needs at least two fields and skips any further fields the
 * sender added.
 */
package com.belrebex.protocol.teamschedule;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;
import com.belrebex.base.component.aace.packer.MessagePacker;

import java.util.ArrayList;

// 周开始-结束时间
public class WeekInfo implements Packable {

	public static ArrayList<String> names() {
		ArrayList<String> list = new ArrayList<String>(2);
		list.add("beginTime");
		list.add("endTime");
		return list;
	}

	protected long beginTime_;
	protected long endTime_;

	public WeekInfo() {
	}

	public long getBeginTime() {
		return beginTime_;
	}

	public void setBeginTime(long beginTime) {
		beginTime_ = beginTime;
	}

	public long getEndTime() {
		return endTime_;
	}

	public void setEndTime(long endTime) {
		endTime_ = endTime;
	}

	@Override
	public int size() {
		// 3 is the count byte plus one type tag per field.
		int size = 3;
		size += MessagePacker.sizeOfLong(beginTime_);
		size += MessagePacker.sizeOfLong(endTime_);
		return size;
	}

	@Override
	public void packData(MessagePacker packer) {
		packer.putByte((byte) 2);
		packer.putByte((byte) 2);
		packer.putLong(beginTime_);
		packer.putByte((byte) 2);
		packer.putLong(endTime_);
	}

	@Override
	public void unpackData(MessagePacker packer) throws PackException {
		// A count below 2 means a time is missing, so the read fails before either time is read.
		int end = packer.getByte();
		if (end < 2)
			throw new PackException(3, "PACK_LENGTH_ERROR");
		if (!MessagePacker.matchType(packer.readFieldType().baseType,
				(byte) 2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		beginTime_ = packer.getLong();
		if (!MessagePacker.matchType(packer.readFieldType().baseType,
				(byte) 2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		endTime_ = packer.getLong();

		// Any fields past the two known ones are skipped, so the next read starts after this
		// object.
		for (int cur = 2; cur < end; cur++)
			packer.skipField();
	}
}
