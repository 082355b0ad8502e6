/*
 * Holds the parameters of a leaderboard request and converts them to and from the MessagePacker
 * wire form. That form is a field-count byte, then for each field in names() order a type byte (1
 * boolean, 2 integer, 3 string) followed by the value. Trailing fields that still hold their
 * constructor defaults are dropped, so size() and packData() repeat the same trimming test and
 * must stay in step. unpackData() reads only as many fields as the count byte announces. Type and
 * org id are always written.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class LeaderboardParam implements Packable {
	/**
	 * These defaults are what size() and packData() compare against when trimming, so changing one
	 * means changing those tests too.
	 */
	public LeaderboardParam(){
		this.isPosition_ = false;
		this.date_ = "";
		this.deptId_ = 0;
		this.pageIndex_ = 0;
		this.pageSize_ = 200;
		this.timestamp_ = 0;
	}
	/**
	 * Wire names in the order the fields are packed; a new list is built on each call.
	 */
	public static ArrayList<String> names(){
		ArrayList<String> list = new ArrayList<String>(8);
		list.add("type");
		list.add("org_id");
		list.add("is_position");
		list.add("date");
		list.add("dept_id");
		list.add("page_index");
		list.add("page_size");
		list.add("timestamp");
		return list;
	}

	public int getType()		{ return this.type_;  }
	public void setType(int value){ this.type_ = value;   }
	protected int type_;
	public long getOrgId()		{ return this.orgId_;  }
	public void setOrgId(long value){ this.orgId_ = value;   }
	protected long orgId_;
	public boolean getIsPosition()		{ return this.isPosition_;  }
	public void setIsPosition(boolean value){ this.isPosition_ = value;   }
	protected boolean isPosition_;
	public String getDate()		{ return this.date_;  }
	public void setDate(String value){ this.date_ = value;   }
	protected String date_;
	public long getDeptId()		{ return this.deptId_;  }
	public void setDeptId(long value){ this.deptId_ = value;   }
	protected long deptId_;
	public int getPageIndex()		{ return this.pageIndex_;  }
	public void setPageIndex(int value){ this.pageIndex_ = value;   }
	protected int pageIndex_;
	public int getPageSize()		{ return this.pageSize_;  }
	public void setPageSize(int value){ this.pageSize_ = value;   }
	protected int pageSize_;
	public long getTimestamp()		{ return this.timestamp_;  }
	public void setTimestamp(long value){ this.timestamp_ = value;   }
	protected long timestamp_;
	@Override
	public int size(){
		// trailing fields that still hold their defaults are left out
		byte __e = 8;
		// Counts the fields to send. Starting at 8, each trailing field from the timestamp back to
		// isPosition that holds its default lowers the count, stopping at the first one that does
		// not, so the count never drops below 2. For example, a zero timestamp, page size 200 and
		// page index 3 give 6: pageSize and timestamp are dropped.
		if(this.timestamp_ == 0){
			__e -= 1;
			if(this.pageSize_ == 200){
				__e -= 1;
				if(this.pageIndex_ == 0){
					__e -= 1;
					if(this.deptId_ == 0){
						__e -= 1;
						// A null date does not equal the empty string, so it ends the trimming
						// like any other non-default value.
						if("".equals(this.date_)){
							__e -= 1;
							if(this.isPosition_ == false){
								__e -= 1;
							}
						}
					}
				}
			}
		}
		// 3 covers the count byte and the type bytes of the two fields always sent. Each later
		// step adds one type byte plus the value, and the boolean's 2 covers its type byte and
		// value together.
		int __size = 3;
		__size += MessagePacker.sizeOfInt(this.type_);
		__size += MessagePacker.sizeOfLong(this.orgId_);
		// Each early return mirrors the matching return in packData(), so the size matches the
		// bytes actually written.
		if(__e ==2){ return __size; }
		__size += 2;
		if(__e ==3){ return __size; }
		__size += 1;
		__size += MessagePacker.sizeOfString(this.date_);
		if(__e ==4){ return __size; }
		__size += 1;
		__size += MessagePacker.sizeOfLong(this.deptId_);
		if(__e ==5){ return __size; }
		__size += 1;
		__size += MessagePacker.sizeOfInt(this.pageIndex_);
		if(__e ==6){ return __size; }
		__size += 1;
		__size += MessagePacker.sizeOfInt(this.pageSize_);
		if(__e ==7){ return __size; }
		__size += 1;
		__size += MessagePacker.sizeOfLong(this.timestamp_);
		return __size;
	}
	@Override
	public void packData(MessagePacker packer){
		// trailing fields that still hold their defaults are left out
		byte __e = 8;
		if(this.timestamp_ == 0){
			__e -= 1;
			if(this.pageSize_ == 200){
				__e -= 1;
				if(this.pageIndex_ == 0){
					__e -= 1;
					if(this.deptId_ == 0){
						__e -= 1;
						if("".equals(this.date_)){
							__e -= 1;
							if(this.isPosition_ == false){
								__e -= 1;
							}
						}
					}
				}
			}
		}
		// The reader uses this count to decide how many fields to read and how many extra to skip.
		packer.putByte(__e);
		packer.putByte((byte)2);
		packer.putInt(this.type_);
		packer.putByte((byte)2);
		packer.putLong(this.orgId_);
		if(__e == 2){ return; }
		packer.putByte((byte)1);
		packer.putBool(this.isPosition_);
		if(__e == 3){ return; }
		packer.putByte((byte)3);
		packer.putString(this.date_);
		if(__e == 4){ return; }
		packer.putByte((byte)2);
		packer.putLong(this.deptId_);
		if(__e == 5){ return; }
		packer.putByte((byte)2);
		packer.putInt(this.pageIndex_);
		if(__e == 6){ return; }
		packer.putByte((byte)2);
		packer.putInt(this.pageSize_);
		if(__e == 7){ return; }
		packer.putByte((byte)2);
		packer.putLong(this.timestamp_);
	}
	@Override
	public void unpackData(MessagePacker packer) throws PackException{
		byte __len = packer.getByte();
		// A count under 2 means type or org id is missing, and both are required.
		if(__len < 2){ throw new PackException(3,"PACK_LENGTH_ERROR"); }
		// Type code 2 is expected for both the int type and the long org id.
		if(!MessagePacker.matchType(packer.getFieldType().baseType,(byte)2)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		this.type_ = packer.getInt();
		if(!MessagePacker.matchType(packer.getFieldType().baseType,(byte)2)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		this.orgId_ = packer.getLong();
		// The labelled block lets reading stop as soon as the count runs out. Fields not sent keep
		// their current values, which on a new object are the constructor defaults.
		fields: {
			if(__len < 3){ break fields; }
			if(!MessagePacker.matchType(packer.getFieldType().baseType,(byte)1)){
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
			this.isPosition_ = packer.getBool();
			if(__len < 4){ break fields; }
			if(!MessagePacker.matchType(packer.getFieldType().baseType,(byte)3)){
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
			this.date_ = packer.getString();
			if(__len < 5){ break fields; }
			if(!MessagePacker.matchType(packer.getFieldType().baseType,(byte)2)){
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
			this.deptId_ = packer.getLong();
			if(__len < 6){ break fields; }
			if(!MessagePacker.matchType(packer.getFieldType().baseType,(byte)2)){
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
			this.pageIndex_ = packer.getInt();
			if(__len < 7){ break fields; }
			if(!MessagePacker.matchType(packer.getFieldType().baseType,(byte)2)){
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
			this.pageSize_ = packer.getInt();
			if(__len < 8){ break fields; }
			if(!MessagePacker.matchType(packer.getFieldType().baseType,(byte)2)){
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
			this.timestamp_ = packer.getLong();
		}
		// skip fields beyond the known ones
		for(int i = 8; i < __len; i++){
			packer.skipField();
		}
	}
}
