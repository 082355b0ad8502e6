/*
 * Encodes per-user walk totals, days walked and total steps, as a count byte followed by two
 * tagged long fields; size() mirrors packData, and unpackData reads the fields back in the same
 * order.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * user统计信息
 */
 public class StepUserInfo implements Packable {

    protected long walkDays_;
    protected long totalStep_;

    public static ArrayList<String> names() {
        ArrayList<String> __names = new ArrayList<String>(2);
        __names.add("walk_days");
        __names.add("total_step");
        return __names;
    }

    public long getWalkDays() {
        return walkDays_;
    }

    public void setWalkDays(long walkDays) {
        walkDays_ = walkDays;
    }

    public long getTotalStep() {
        return totalStep_;
    }

    public void setTotalStep(long totalStep) {
        totalStep_ = totalStep;
    }

    @Override
    public int size() {
		// One byte for the count, then for each field one tag byte plus the packer's long size.
		int size = 1;
        size += 1;
        size += MessagePacker.sizeOfLong(walkDays_);

        size += 1;
        size += MessagePacker.sizeOfLong(totalStep_);
		
        return size;
    }

    @Override
    public void packData(MessagePacker __packer) {
        int __size = 2;

        __packer.putByte((byte)__size);

        __packer.putByte((byte)2);
        __packer.putLong(walkDays_);

        __packer.putByte((byte)2);
        __packer.putLong(totalStep_);

    }

    @Override
	public void unpackData(MessagePacker __packer) throws PackException {
        byte fieldValue = 0;
        int __size = __packer.getByte();

        // Counts under 2 fail with code 3; a type mismatch on either field fails with code 5, and
        // if only the second field mismatches, walkDays_ has already been set.
        if( __size < 2) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		fieldValue = __packer.getFieldType().type;
		if( MessagePacker.matchType(fieldValue, (byte)2) ) {
			{
				walkDays_ = __packer.getLong();
			}
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		fieldValue = __packer.getFieldType().type;
		if( MessagePacker.matchType(fieldValue, (byte)2) ) {
			{
				totalStep_ = __packer.getLong();
			}
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

        // Any fields past the two known ones are skipped, so the packer ends positioned after this
        // object.
        for(int i=2; i<__size; ++i) {
            __packer.skipField();
        }
    }
}
