/*
 * Holds a begin and end time for a daily step query and converts them to and from the packer's
 * wire form. A zero end time is omitted, so only the begin time and a count of 1 are sent. size()
 * and packData() apply the same test, and unpackData() accepts one field or more.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class StepDailyDataParam implements Packable {
	public StepDailyDataParam(){
		this.endTime_ = 0;
	}
	public static ArrayList<String> names(){
		ArrayList<String> list = new ArrayList<String>(2);
		list.add("begin_time");
		list.add("end_time");
		return list;
	}

	public long getBeginTime()		{ return this.beginTime_;  }
	public void setBeginTime(long value){ this.beginTime_ = value;   }
	protected long beginTime_;
	public long getEndTime()		{ return this.endTime_;  }
	public void setEndTime(long value){ this.endTime_ = value;   }
	protected long endTime_;
	@Override
	public int size(){
		// the end time is left out while it holds its default
		byte __e = 2;
		if(this.endTime_ == 0){
			__e -= 1;
		}
		// 2 is the count byte plus the begin time's type byte; one more type byte is added below
		// when the end time is sent.
		int __size = 2;
		__size += MessagePacker.sizeOfLong(this.beginTime_);
		if(__e ==1){ return __size; }
		__size += 1;
		__size += MessagePacker.sizeOfLong(this.endTime_);
		return __size;
	}
	@Override
	public void packData(MessagePacker packer){
		// the end time is left out while it holds its default
		byte __e = 2;
		if(this.endTime_ == 0){
			__e -= 1;
		}
		// For an end time of 0 this writes 1 and stops after the begin time; any other value,
		// negative included, writes 2.
		packer.putByte(__e);
		packer.putByte((byte)2);
		packer.putLong(this.beginTime_);
		if(__e == 1){ return; }
		packer.putByte((byte)2);
		packer.putLong(this.endTime_);
	}
	@Override
	public void unpackData(MessagePacker packer) throws PackException{
		byte __len = packer.getByte();
		// Only the begin time is required. With a count of 1 the end time keeps its current value,
		// which is zero on a new object.
		if(__len < 1){ throw new PackException(3,"PACK_LENGTH_ERROR"); }
		if(!MessagePacker.matchType(packer.getFieldType().baseType,(byte)2)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		this.beginTime_ = packer.getLong();
		if(__len >= 2){
			if(!MessagePacker.matchType(packer.getFieldType().baseType,(byte)2)){
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
			this.endTime_ = packer.getLong();
		}
		// skip fields beyond the known ones
		for(int i = 2; i < __len; i++){
			packer.skipField();
		}
	}
}
