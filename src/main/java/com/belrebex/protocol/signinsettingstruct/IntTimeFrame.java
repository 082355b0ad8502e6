/*
 * Holds a start and end time as two longs and serialises them through the packer in a fixed order.
 * size() predicts the length, packData writes a count of 2 and two tagged longs, and unpackData
 * reads them back and skips any fields past the second.
 */
package com.belrebex.protocol.signinsettingstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * 时间范围
 * 
 */
public class IntTimeFrame implements Packable {
	/**开始时间*/
	protected long startTime_;
	/**结束时间*/
	protected long endTime_;

	public IntTimeFrame() {
	}

	public static ArrayList<String> names() {
		ArrayList<String> names = new ArrayList<String>(2);
		names.add("startTime");
		names.add("endTime");
		return names;
	}

	public long getStartTime() {
		return startTime_;
	}

	public void setStartTime(long startTime) { 
		startTime_ = startTime;
	}

	public long getEndTime() {
		return endTime_;
	}

	public void setEndTime(long endTime) { 
		endTime_ = endTime;
	}

	@Override
	public int size() {
		// 3 covers the count byte and the two type bytes, and each long adds its encoded size from
		// getLongSize.
		int __l = 3;
		
		__l += MessagePacker.getLongSize(startTime_);
		__l += MessagePacker.getLongSize(endTime_);

		return __l;
	}

	@Override
	public void packData(MessagePacker __packer) {
		byte mapNum = (byte)2;
		//map num
		__packer.packByte(mapNum);
		__packer.packByte((byte)2);
		__packer.packLong(startTime_);
		__packer.packByte((byte)2);
		__packer.packLong(endTime_);
	}

	@Override
	public void unpackData(MessagePacker __packer) throws PackException {
		final byte __unpackMapNum = __packer.unpackByte();

		final int __len1 = __unpackMapNum;
		// Fewer than two fields, or a negative sign-extended count, fails here; both longs carry
		// type tag 2, the same tag the int fields in this package use.
		if(__len1 < 2)
			throw new PackException(3, "PACK_LENGTH_ERROR");

		trybody:{
			if(!MessagePacker.matchType(__packer.unpackField().type, (byte)2)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}

			startTime_ = __packer.unpackLong();
			if(!MessagePacker.matchType(__packer.unpackField().type, (byte)2)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}

			endTime_ = __packer.unpackLong();
		}
		// skip fields sent by newer versions
		for(int __i4 = 2; __i4 < __len1; __i4++) {
			__packer.skipField();
		}
	}

}
