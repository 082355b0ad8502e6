/*
 * Serializes a user's uid, name, phone string and step total as a count byte of 4 followed by four
 * tagged fields: three strings, then a long. size() estimates the encoded length, packData writes
 * it, and unpackData reads it back in the same order, validating each tag first. UserMonthData
 * packs and unpacks a list of these objects, one after another, by calling these same methods.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * 用户信息
 */
 public class UserInfo implements Packable {

    protected String uid_;
    protected String name_;
    protected String tel_;
    protected long step_;

    public static ArrayList<String> names() {
        ArrayList<String> __names = new ArrayList<String>(4);
        __names.add("uid");
        __names.add("name");
        __names.add("tel");
        __names.add("step");
        return __names;
    }

    public String getUid() {
        return uid_;
    }

    public void setUid(String uid) {
        uid_ = uid;
    }

    public String getName() {
        return name_;
    }

    public void setName(String name) {
        name_ = name;
    }

    public String getTel() {
        return tel_;
    }

    public void setTel(String tel) {
        tel_ = tel;
    }

    public long getStep() {
        return step_;
    }

    public void setStep(long step) {
        step_ = step;
    }

    @Override
    public int size() {
		// Two bytes cover the count and the uid tag, then each of the remaining three fields adds
		// a tag byte plus its value size.
		int size = 2;
        size += MessagePacker.sizeOfString(uid_);

        size += 1;
        size += MessagePacker.sizeOfString(name_);

        size += 1;
        size += MessagePacker.sizeOfString(tel_);

        size += 1;
        size += MessagePacker.sizeOfLong(step_);
		
        return size;
    }

    @Override
    public void packData(MessagePacker __packer) {
        int __size = 4;

        // The count is written first and must match the four fields below; a reader rejects
        // anything under 4.
        __packer.putByte((byte)__size);

        __packer.putByte((byte)3);
        __packer.putString(uid_);

        __packer.putByte((byte)3);
        __packer.putString(name_);

        __packer.putByte((byte)3);
        __packer.putString(tel_);

        __packer.putByte((byte)2);
        __packer.putLong(step_);

    }

    @Override
	public void unpackData(MessagePacker __packer) throws PackException {
        byte fieldValue = 0;
        int __size = __packer.getByte();

        // A short count fails with code 3 and a wrong tag with code 5; on failure, fields read
        // earlier stay assigned.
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
		if( MessagePacker.matchType(fieldValue, (byte)3) ) {
			{
				name_ = __packer.getString();
			}
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		fieldValue = __packer.getFieldType().type;
		if( MessagePacker.matchType(fieldValue, (byte)3) ) {
			{
				tel_ = __packer.getString();
			}
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		fieldValue = __packer.getFieldType().type;
		if( MessagePacker.matchType(fieldValue, (byte)2) ) {
			{
				step_ = __packer.getLong();
			}
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

        // Extra trailing fields are skipped, so the next object in a list starts at the right
        // position.
        for(int i=4; i<__size; ++i) {
            __packer.skipField();
        }
    }
}
