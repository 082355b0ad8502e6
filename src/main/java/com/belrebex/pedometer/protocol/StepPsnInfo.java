/*
 * Serializes a person's uid, sex flag, height, weight and target through MessagePacker as a count
 * byte followed by five tagged fields in a fixed order. packData writes each tag byte and then its
 * value. unpackData reads the same sequence, checking each tag with matchType before reading the
 * value, and size() estimates the encoded length from the same fields. The field order in names(),
 * packData and unpackData must stay identical, because only position ties bytes to fields.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * 用户传入参数信息
 */
 public class StepPsnInfo implements Packable {

    protected String uid_;
    protected boolean isMan_;
    protected int height_;
    protected int weight_;
    protected long target_;

    /**
     * Returns a new list on each call, holding the wire names in the same order the fields are
     * packed.
     */
    public static ArrayList<String> names() {
        ArrayList<String> __names = new ArrayList<String>(5);
        __names.add("uid");
        __names.add("is_man");
        __names.add("height");
        __names.add("weight");
        __names.add("target");
        return __names;
    }

    public String getUid() {
        return uid_;
    }

    public void setUid(String uid) {
        uid_ = uid;
    }

    public boolean getIsMan() {
        return isMan_;
    }

    public void setIsMan(boolean isMan) {
        isMan_ = isMan;
    }

    public int getHeight() {
        return height_;
    }

    public void setHeight(int height) {
        height_ = height;
    }

    public int getWeight() {
        return weight_;
    }

    public void setWeight(int weight) {
        weight_ = weight;
    }

    public long getTarget() {
        return target_;
    }

    public void setTarget(long target) {
        target_ = target;
    }

    @Override
    public int size() {
		// Each later field adds one byte for its tag plus the value size that MessagePacker
		// reports for it.
		int size = 3;
        size += MessagePacker.sizeOfString(uid_);

        size += 1;
        size += 1;
        size += MessagePacker.sizeOfInt(height_);

        size += 1;
        size += MessagePacker.sizeOfInt(weight_);

        size += 1;
        size += MessagePacker.sizeOfLong(target_);
		
        return size;
    }

    @Override
    public void packData(MessagePacker __packer) {
        int __size = 5;

        // The leading count tells a reader how many fields follow; it must equal the number
        // written below, and unpackData rejects any count under 5.
        __packer.putByte((byte)__size);

        __packer.putByte((byte)3);
        __packer.putString(uid_);

        __packer.putByte((byte)1);
        __packer.putBoolean(isMan_);

        __packer.putByte((byte)2);
        __packer.putInt(height_);

        __packer.putByte((byte)2);
        __packer.putInt(weight_);

        __packer.putByte((byte)2);
        __packer.putLong(target_);

    }

    @Override
	public void unpackData(MessagePacker __packer) throws PackException {
        byte fieldValue = 0;
        int __size = __packer.getByte();

        // A shorter message fails with error code 3 before any field is assigned, so the object
        // keeps its previous values.
        if( __size < 5) {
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
		if( MessagePacker.matchType(fieldValue, (byte)1) ) {
			{
				isMan_ = __packer.getBoolean();
			}
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		fieldValue = __packer.getFieldType().type;
		if( MessagePacker.matchType(fieldValue, (byte)2) ) {
			{
				height_ = __packer.getInt();
			}
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		fieldValue = __packer.getFieldType().type;
		if( MessagePacker.matchType(fieldValue, (byte)2) ) {
			{
				weight_ = __packer.getInt();
			}
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		fieldValue = __packer.getFieldType().type;
		if( MessagePacker.matchType(fieldValue, (byte)2) ) {
			{
				target_ = __packer.getLong();
			}
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

        // Fields beyond the five known ones are skipped one by one, so a message with a count of 7
        // still parses and leaves the packer past both extra fields.
        for(int i=5; i<__size; ++i) {
            __packer.skipField();
        }
    }
}
