/*
 * Carries a user id, step count and time and converts them to and from the packer's wire form. All
 * three fields are always written, behind a fixed count byte of 3, and read back in the same
 * order.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class OldStep implements Packable {
	public OldStep(){
	}
	public static ArrayList<String> names(){
		ArrayList<String> list = new ArrayList<String>(3);
		list.add("uid");
		list.add("step");
		list.add("time");
		return list;
	}

	public String getUid()		{ return this.uid_;  }
	public void setUid(String value){ this.uid_ = value;   }
	protected String uid_;
	public long getStep()		{ return this.step_;  }
	public void setStep(long value){ this.step_ = value;   }
	protected long step_;
	public long getTime()		{ return this.time_;  }
	public void setTime(long value){ this.time_ = value;   }
	protected long time_;
	@Override
	public int size(){
		// 4 is the count byte plus one type byte for each of the three fields; the string and long
		// sizes are added after it.
		int __size = 4;
		__size += MessagePacker.sizeOfString(this.uid_);
		__size += MessagePacker.sizeOfLong(this.step_);
		__size += MessagePacker.sizeOfLong(this.time_);
		return __size;
	}
	@Override
	public void packData(MessagePacker packer){
		// This count must match the number of fields written below, since the reader relies on it.
		packer.putByte((byte)3);
		packer.putByte((byte)3);
		packer.putString(this.uid_);
		packer.putByte((byte)2);
		packer.putLong(this.step_);
		packer.putByte((byte)2);
		packer.putLong(this.time_);
	}
	@Override
	public void unpackData(MessagePacker packer) throws PackException{
		byte __len = packer.getByte();
		// A count under 3 fails with code 3 before any field is read, leaving the object
		// unchanged; higher counts are accepted and the extras skipped.
		if(__len < 3){ throw new PackException(3,"PACK_LENGTH_ERROR"); }
		if(!MessagePacker.matchType(packer.getFieldType().baseType,(byte)3)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		this.uid_ = packer.getString();
		if(!MessagePacker.matchType(packer.getFieldType().baseType,(byte)2)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		this.step_ = packer.getLong();
		if(!MessagePacker.matchType(packer.getFieldType().baseType,(byte)2)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		this.time_ = packer.getLong();
		// skip fields beyond the known ones
		for(int i = 3; i < __len; i++){
			packer.skipField();
		}
	}
}
