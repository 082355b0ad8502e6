/*
 * Carries query parameters (orgId, uid, pageIndex, pageSize, type and a start and end time) and
 * converts them to and from the MessagePacker format. The last three fields are optional: size and
 * packData drop them from the end while they are zero. unpackData reads as many fields as the
 * leading count byte says and leaves the others at their current values.
 */
package com.belrebex.protocol.workingTrack;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

public class TrackParam implements Packable{
	
	protected long orgId_;
	protected String uid_;
	protected int pageIndex_;
	protected int pageSize_;
	/**
	 * The zero defaults of type_, startTime_ and endTime_ are what allow packData to leave these
	 * fields out.
	 */
	protected int type_ = 0;
	protected long startTime_ = 0;
	protected long endTime_ = 0;
	
	public static java.util.ArrayList<String> names(){
		java.util.ArrayList<String> out = new java.util.ArrayList<String>(7);
		out.add("orgId");
		out.add("uid");
		out.add("pageIndex");
		out.add("pageSize");
		out.add("type");
		out.add("start_time");
		out.add("end_time");
		return out;
	}
	
	public long getOrgId(){
		return orgId_;
	}
	public void setOrgId(long value){
		orgId_ = value;
	}
	
	public String getUid(){
		return uid_;
	}
	public void setUid(String value){
		uid_ = value;
	}
	
	public int getPageIndex(){
		return pageIndex_;
	}
	public void setPageIndex(int value){
		pageIndex_ = value;
	}
	
	public int getPageSize(){
		return pageSize_;
	}
	public void setPageSize(int value){
		pageSize_ = value;
	}
	
	public int getType(){
		return type_;
	}
	public void setType(int value){
		type_ = value;
	}
	
	public long getStartTime(){
		return startTime_;
	}
	public void setStartTime(long value){
		startTime_ = value;
	}
	
	public long getEndTime(){
		return endTime_;
	}
	public void setEndTime(long value){
		endTime_ = value;
	}
	
	/**
	 * Must derive packFlag exactly as packData does, or the reported size will not match the bytes
	 * written.
	 */
	public int size(){
		byte packFlag = 7;
		{
			// Only zero fields at the end are trimmed. Example: endTime_ 0, startTime_ 5 and type_
			// 0 give packFlag 6, so type_ is still sent as 0. Any nonzero endTime_ keeps all seven
			// fields.
			if(endTime_ == 0){
				packFlag--;
				{
					if(startTime_ == 0){
						packFlag--;
						{
							if(type_ == 0){
								packFlag--;
							}
						}
					}
				}
			}
		}
		// Five fixed bytes: the field-count byte plus one tag per required field. Each optional
		// field that is sent adds one tag byte plus its value.
		int ret = 5 + MessagePacker.sizeOfLong(orgId_) + MessagePacker.sizeOfString(uid_) + MessagePacker.sizeOfInt(pageIndex_) + MessagePacker.sizeOfInt(pageSize_);
		// packFlag 4 sends no optional field, 5 adds type_, 6 also adds startTime_, and 7 also
		// adds endTime_.
		if(packFlag != 4){
			ret++;
			ret += MessagePacker.sizeOfInt(type_);
			if(packFlag != 5){
				ret++;
				ret += MessagePacker.sizeOfLong(startTime_);
				if(packFlag != 6){
					ret++;
					ret += MessagePacker.sizeOfLong(endTime_);
				}
			}
		}
		return ret;
	}
	public void packData(MessagePacker p){
		byte packFlag = 7;
		{
			if(endTime_ == 0){
				packFlag--;
				{
					if(startTime_ == 0){
						packFlag--;
						{
							if(type_ == 0){
								packFlag--;
							}
						}
					}
				}
			}
		}
		p.putByte(packFlag);
		p.putByte((byte)2);
		p.putLong(orgId_);
		p.putByte((byte)3);
		p.putString(uid_);
		p.putByte((byte)2);
		p.putInt(pageIndex_);
		p.putByte((byte)2);
		p.putInt(pageSize_);
		if(packFlag != 4){
			p.putByte((byte)2);
			p.putInt(type_);
			if(packFlag != 5){
				p.putByte((byte)2);
				p.putLong(startTime_);
				if(packFlag != 6){
					p.putByte((byte)2);
					p.putLong(endTime_);
				}
			}
		}
	}
	public void unpackData(MessagePacker p) throws PackException{
		byte packFlag = p.getByte();
		// Fewer than four fields means a required field is absent.
		if(packFlag < 4)
			throw new PackException(3, "PACK_LENGTH_ERROR");
		if(!MessagePacker.matchType(p.getFieldInfo().type, (byte)2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		orgId_ = p.getLong();
		if(!MessagePacker.matchType(p.getFieldInfo().type, (byte)3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		uid_ = p.getString();
		if(!MessagePacker.matchType(p.getFieldInfo().type, (byte)2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		pageIndex_ = p.getInt();
		if(!MessagePacker.matchType(p.getFieldInfo().type, (byte)2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		pageSize_ = p.getInt();
		// Optional fields are read in write order. Any that are not present keep their prior
		// values, which are zero in a new object, and fields past the seventh are skipped.
		for(int i = 4; i < packFlag; i++){
			{
				if(i < 5){
					if(!MessagePacker.matchType(p.getFieldInfo().type, (byte)2))
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					type_ = p.getInt();
				}
				else if(i < 6){
					if(!MessagePacker.matchType(p.getFieldInfo().type, (byte)2))
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					startTime_ = p.getLong();
				}
				else if(i < 7){
					if(!MessagePacker.matchType(p.getFieldInfo().type, (byte)2))
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					endTime_ = p.getLong();
				}
				else {
					p.skipField();
				}
			}
		}
	}
}
