/*
 * Carries one step report (uid, step count, api version and time), encoded through MessagePacker
 * as a count byte of 4 followed by four tagged fields. size(), packData and unpackData walk the
 * fields in the same order as names(), and that shared order is the only thing tying bytes to
 * fields.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

 public class UidSteps implements Packable {

    protected String uid_;
    protected int step_;
    protected int apiVer_;
    protected long time_;

    public static ArrayList<String> names() {
        ArrayList<String> __names = new ArrayList<String>(4);
        __names.add("uid");
        __names.add("step");
        __names.add("api_ver");
        __names.add("time");
        return __names;
    }

    public String getUid() {
        return uid_;
    }

    public void setUid(String uid) {
        uid_ = uid;
    }

    public int getStep() {
        return step_;
    }

    public void setStep(int step) {
        step_ = step;
    }

    public int getApiVer() {
        return apiVer_;
    }

    public void setApiVer(int apiVer) {
        apiVer_ = apiVer;
    }

    public long getTime() {
        return time_;
    }

    public void setTime(long time) {
        time_ = time;
    }

    @Override
    public int size() {
		// Starting at 2 covers the count byte and the uid tag; each later field adds one tag byte
		// plus its value size.
		int size = 2;
        size += MessagePacker.sizeOfString(uid_);

        size += 1;
        size += MessagePacker.sizeOfInt(step_);

        size += 1;
        size += MessagePacker.sizeOfInt(apiVer_);

        size += 1;
        size += MessagePacker.sizeOfLong(time_);
		
        return size;
    }

    @Override
    public void packData(MessagePacker __packer) {
        int __size = 4;

        __packer.putByte((byte)__size);

        // Each tag byte is the value unpackData checks with matchType before reading the field
        // that follows it, so changing a tag here needs the same change there.
        __packer.putByte((byte)3);
        __packer.putString(uid_);

        __packer.putByte((byte)2);
        __packer.putInt(step_);

        __packer.putByte((byte)2);
        __packer.putInt(apiVer_);

        __packer.putByte((byte)2);
        __packer.putLong(time_);

    }

    @Override
	public void unpackData(MessagePacker __packer) throws PackException {
        byte fieldValue = 0;
        int __size = __packer.getByte();

        // Fewer than four fields fail with code 3; a wrong tag on any field fails with code 5,
        // after the earlier fields have already been assigned.
        if( __size < 4) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		fieldValue = __packer.getFieldType().type;
		if( MessagePacker.matchType(fieldValue, (byte)3) ) {
			{
				uid_ = __packer.getString();
			}
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		fieldValue = __packer.getFieldType().type;
		if( MessagePacker.matchType(fieldValue, (byte)2) ) {
			{
				step_ = __packer.getInt();
			}
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		fieldValue = __packer.getFieldType().type;
		if( MessagePacker.matchType(fieldValue, (byte)2) ) {
			{
				apiVer_ = __packer.getInt();
			}
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		fieldValue = __packer.getFieldType().type;
		if( MessagePacker.matchType(fieldValue, (byte)2) ) {
			{
				time_ = __packer.getLong();
			}
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

        // Trailing fields beyond the fourth are skipped; for example, a count of 6 skips two
        // fields.
        for(int i=4; i<__size; ++i) {
            __packer.skipField();
        }
    }
}
