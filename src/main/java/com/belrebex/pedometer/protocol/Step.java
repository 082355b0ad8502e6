/*
 * Carries a user id, step count, API version and time and converts them to and from the packer's
 * wire form. All four fields are always written under a count byte of 4, in the order uid, step,
 * api_ver, time, and read back in that order.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class Step implements Packable {
	public Step(){
	}
	public static ArrayList<String> names(){
		ArrayList<String> list = new ArrayList<String>(4);
		list.add("uid");
		list.add("step");
		list.add("api_ver");
		list.add("time");
		return list;
	}

	public String getUid()		{ return this.uid_;  }
	public void setUid(String value){ this.uid_ = value;   }
	protected String uid_;
	public long getStep()		{ return this.step_;  }
	public void setStep(long value){ this.step_ = value;   }
	protected long step_;
	public int getApiVer()		{ return this.apiVer_;  }
	public void setApiVer(int value){ this.apiVer_ = value;   }
	protected int apiVer_;
	public long getTime()		{ return this.time_;  }
	public void setTime(long value){ this.time_ = value;   }
	protected long time_;
	@Override
	public int size(){
		// 5 is the count byte plus four type bytes; the string, long and int sizes are added per
		// field.
		int __size = 5;
		__size += MessagePacker.sizeOfString(this.uid_);
		__size += MessagePacker.sizeOfLong(this.step_);
		__size += MessagePacker.sizeOfInt(this.apiVer_);
		__size += MessagePacker.sizeOfLong(this.time_);
		return __size;
	}
	@Override
	public void packData(MessagePacker packer){
		packer.putByte((byte)4);
		packer.putByte((byte)3);
		packer.putString(this.uid_);
		packer.putByte((byte)2);
		packer.putLong(this.step_);
		packer.putByte((byte)2);
		// The API version is an int but uses the same type code 2 as the long fields around it.
		packer.putInt(this.apiVer_);
		packer.putByte((byte)2);
		packer.putLong(this.time_);
	}
	@Override
	public void unpackData(MessagePacker packer) throws PackException{
		byte __len = packer.getByte();
		// A count below 4 fails with code 3 before any field is read, so a message carrying only
		// uid, step and time is rejected rather than misread.
		if(__len < 4){ throw new PackException(3,"PACK_LENGTH_ERROR"); }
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
		this.apiVer_ = packer.getInt();
		if(!MessagePacker.matchType(packer.getFieldType().baseType,(byte)2)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		this.time_ = packer.getLong();
		// skip fields beyond the known ones
		for(int i = 4; i < __len; i++){
			packer.skipField();
		}
	}
}
