/*
 * Holds request parameters for a paged fetch: organization, user, page size and a last time, plus
 * an optional type, start and end times and a page index. size() and packData drop trailing
 * optional fields that are zero, sending between 4 and 8 fields. A nonzero later field forces
 * every earlier optional field onto the wire, even when it is zero. unpackData reads the four
 * required fields, then each optional one only when the sender's count reaches it.
 */
package com.belrebex.protocol.workingTrack;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
* 拉取轨迹列表参数
*/
public class ContrailParam implements Packable {
	protected long orgId_;
	protected String uid_;
	protected int pageSize_;
	protected long lastTime_;
	protected int type_;
	protected long startTime_;
	protected long endTime_;
	protected int pageIndex_;

	/**
	 * Zero is the value that lets packing omit an optional field, and unpacking leaves a field at
	 * this value when the sender omitted it.
	 */
	public ContrailParam()
	{
		type_ = 0;
		startTime_ = 0;
		endTime_ = 0;
		pageIndex_ = 0;
	}

	public static ArrayList<String> names()
	{
		ArrayList<String> __fieldList = new ArrayList<String>(8);
		__fieldList.add("orgId");
		__fieldList.add("uid");
		__fieldList.add("pageSize");
		__fieldList.add("lastTime");
		__fieldList.add("type");
		__fieldList.add("start_time");
		__fieldList.add("end_time");
		__fieldList.add("pageIndex");
		return __fieldList;
	}

	public long getOrgId()
	{
		return orgId_;
	}

	public void setOrgId(long __val)
	{
		orgId_ = __val;
	}

	public String getUid()
	{
		return uid_;
	}

	public void setUid(String __val)
	{
		uid_ = __val;
	}

	public int getPageSize()
	{
		return pageSize_;
	}

	public void setPageSize(int __val)
	{
		pageSize_ = __val;
	}

	public long getLastTime()
	{
		return lastTime_;
	}

	public void setLastTime(long __val)
	{
		lastTime_ = __val;
	}

	public int getType()
	{
		return type_;
	}

	public void setType(int __val)
	{
		type_ = __val;
	}

	public long getStartTime()
	{
		return startTime_;
	}

	public void setStartTime(long __val)
	{
		startTime_ = __val;
	}

	public long getEndTime()
	{
		return endTime_;
	}

	public void setEndTime(long __val)
	{
		endTime_ = __val;
	}

	public int getPageIndex()
	{
		return pageIndex_;
	}

	public void setPageIndex(int __val)
	{
		pageIndex_ = __val;
	}

	@Override
	public int size()
	{
		// trailing optional fields left at their defaults are not sent
		int __fieldCount;
		// The cascade stops at the last nonzero field. For example, pageIndex 0, endTime 0,
		// startTime 500 and type 0 give 6, so type (0) and startTime are sent. Any nonzero
		// pageIndex gives 8.
		if (pageIndex_ == 0) {
			__fieldCount = 7;
			if (endTime_ == 0L) {
				__fieldCount = 6;
				if (startTime_ == 0L) {
					__fieldCount = 5;
					if (type_ == 0) {
						__fieldCount = 4;
					}
				}
			}
		} else {
			__fieldCount = 8;
		}
		// 5 bytes are the count byte plus the tags of the four required fields.
		int __totalLen = 5;
		__totalLen += MessagePacker.sizeOfLong(orgId_);
		__totalLen += MessagePacker.sizeOfString(uid_);
		__totalLen += MessagePacker.sizeOfInt(pageSize_);
		__totalLen += MessagePacker.sizeOfLong(lastTime_);
		// Each nesting level adds one tag byte and one value, mirroring the count exactly; this
		// must stay identical to packData.
		if (__fieldCount != 4) {
			__totalLen += 1;
			__totalLen += MessagePacker.sizeOfInt(type_);
			if (__fieldCount != 5) {
				__totalLen += 1;
				__totalLen += MessagePacker.sizeOfLong(startTime_);
				if (__fieldCount != 6) {
					__totalLen += 1;
					__totalLen += MessagePacker.sizeOfLong(endTime_);
					if (__fieldCount != 7) {
						__totalLen += 1;
						__totalLen += MessagePacker.sizeOfInt(pageIndex_);
					}
				}
			}
		}
		return __totalLen;
	}

	@Override
	public void packData(MessagePacker __p)
	{
		// trailing optional fields left at their defaults are not sent
		int __fieldCount;
		// This cascade duplicates size(). If the two diverge, the computed length no longer
		// matches the bytes written.
		if (pageIndex_ == 0) {
			__fieldCount = 7;
			if (endTime_ == 0L) {
				__fieldCount = 6;
				if (startTime_ == 0L) {
					__fieldCount = 5;
					if (type_ == 0) {
						__fieldCount = 4;
					}
				}
			}
		} else {
			__fieldCount = 8;
		}
		// The count is always 4 to 8, so the cast to byte loses nothing.
		__p.putByte((byte)__fieldCount);
		__p.putByte((byte) 2);
		__p.putLong(orgId_);
		__p.putByte((byte) 3);
		__p.putString(uid_);
		__p.putByte((byte) 2);
		__p.putInt(pageSize_);
		__p.putByte((byte) 2);
		__p.putLong(lastTime_);
		if (__fieldCount != 4) {
			// Tag 2 is used for the int fields as well as the longs.
			__p.putByte((byte) 2);
			__p.putInt(type_);
			if (__fieldCount != 5) {
				__p.putByte((byte) 2);
				__p.putLong(startTime_);
				if (__fieldCount != 6) {
					__p.putByte((byte) 2);
					__p.putLong(endTime_);
					if (__fieldCount != 7) {
						__p.putByte((byte) 2);
						__p.putInt(pageIndex_);
					}
				}
			}
		}
	}

	@Override
	public void unpackData(MessagePacker __p) throws PackException
	{
		byte __number = __p.getByte();
		// Fewer than the 4 required fields fails with code 3.
		if(__number < 4) throw new PackException(3, "PACK_LENGTH_ERROR");
		if (!MessagePacker.matchType(__p.getFieldType().baseType, (byte) 2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		orgId_ = __p.getLong( );
		if (!MessagePacker.matchType(__p.getFieldType().baseType, (byte) 3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		uid_ = __p.getString( );
		if (!MessagePacker.matchType(__p.getFieldType().baseType, (byte) 2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		pageSize_ = __p.getInt( );
		if (!MessagePacker.matchType(__p.getFieldType().baseType, (byte) 2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		lastTime_ = __p.getLong( );
		// Optional fields are read strictly in order. A count of 6 reads type and startTime,
		// leaving endTime and pageIndex unchanged.
		if(__number >= 5) {
			if (!MessagePacker.matchType(__p.getFieldType().baseType, (byte) 2))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			type_ = __p.getInt( );
		}
		if(__number >= 6) {
			if (!MessagePacker.matchType(__p.getFieldType().baseType, (byte) 2))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			startTime_ = __p.getLong( );
		}
		if(__number >= 7) {
			if (!MessagePacker.matchType(__p.getFieldType().baseType, (byte) 2))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			endTime_ = __p.getLong( );
		}
		if(__number >= 8) {
			if (!MessagePacker.matchType(__p.getFieldType().baseType, (byte) 2))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			pageIndex_ = __p.getInt( );
		}
		// skip fields added by newer protocol versions
		for (int i = 8; i < __number; i++) {
			// For example, a count of 10 skips the 2 unknown trailing fields.
			__p.skipField();
		}
	}

}
