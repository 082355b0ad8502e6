/*
 * Holds one position report with a user id and name, a department id and name, a current location
 * string, a start time and a track id, and converts it with MessagePacker. All seven fields are
 * required, so packData always writes a count of 7. unpackData checks each tag in packing order
 * and skips any extra fields a newer sender appends. getName offers a formatted form of the user
 * name without touching the packed data.
 */
package com.belrebex.protocol.workingTrack;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;
import com.belrebex.base.core.util.StringUtils;

import java.util.ArrayList;

/**
* 坐标点包含的信息
*/
public class ContrailLocation implements Packable {
	protected String uid_;
	protected String userName_;
	protected long deptId_;
	protected String deptName_;
	protected String currLocation_;
	protected long startTime_;
	protected long contrailId_;

	/**
	 * The names follow the same order as packData writes the fields.
	 */
	public static ArrayList<String> names()
	{
		ArrayList<String> __fieldList = new ArrayList<String>(7);
		__fieldList.add("uid");
		__fieldList.add("userName");
		__fieldList.add("deptId");
		__fieldList.add("deptName");
		__fieldList.add("currLocation");
		__fieldList.add("startTime");
		__fieldList.add("contrailId");
		return __fieldList;
	}

	public String getUid()
	{
		return uid_;
	}

	public void setUid(String __val)
	{
		uid_ = __val;
	}

	public String getUserName()
	{
		return userName_;
	}

	public void setUserName(String __val)
	{
		userName_ = __val;
	}

	public long getDeptId()
	{
		return deptId_;
	}

	public void setDeptId(long __val)
	{
		deptId_ = __val;
	}

	public String getDeptName()
	{
		return deptName_;
	}

	public void setDeptName(String __val)
	{
		deptName_ = __val;
	}

	public String getCurrLocation()
	{
		return currLocation_;
	}

	public void setCurrLocation(String __val)
	{
		currLocation_ = __val;
	}

	public long getStartTime()
	{
		return startTime_;
	}

	public void setStartTime(long __val)
	{
		startTime_ = __val;
	}

	public long getContrailId()
	{
		return contrailId_;
	}

	public void setContrailId(long __val)
	{
		contrailId_ = __val;
	}

	/**
	 * Passes userName_ through StringUtils.formatName and returns the result. It does not modify
	 * userName_, and the result is never packed.
	 */
	public String getName() {
		return StringUtils.formatName(userName_);
	}
	
	
	@Override
	public int size()
	{
		// 8 bytes are the count byte plus one tag for each of the seven fields. Longs are summed
		// before strings here, which leaves the total unchanged.
		int __totalLen = 8;
		__totalLen += MessagePacker.sizeOfLong(deptId_);
		__totalLen += MessagePacker.sizeOfLong(startTime_);
		__totalLen += MessagePacker.sizeOfLong(contrailId_);
		__totalLen += MessagePacker.sizeOfString(uid_);
		__totalLen += MessagePacker.sizeOfString(userName_);
		__totalLen += MessagePacker.sizeOfString(deptName_);
		__totalLen += MessagePacker.sizeOfString(currLocation_);
		return __totalLen;
	}

	@Override
	public void packData(MessagePacker __p)
	{
		// No field here is optional, so the count is fixed at 7 rather than computed as in
		// ContrailInfo.
		__p.putByte((byte) 7);
		__p.putByte((byte) 3);
		__p.putString(uid_);
		__p.putByte((byte) 3);
		__p.putString(userName_);
		__p.putByte((byte) 2);
		__p.putLong(deptId_);
		__p.putByte((byte) 3);
		__p.putString(deptName_);
		__p.putByte((byte) 3);
		__p.putString(currLocation_);
		__p.putByte((byte) 2);
		__p.putLong(startTime_);
		__p.putByte((byte) 2);
		__p.putLong(contrailId_);
	}

	@Override
	public void unpackData(MessagePacker __p) throws PackException
	{
		byte __number = __p.getByte();
		// A count below 7 fails with code 3 before any field is read.
		if(__number < 7) throw new PackException(3, "PACK_LENGTH_ERROR");
		// Strings are expected under tag 3 and longs under tag 2. Any other tag throws code 5,
		// leaving the earlier fields already set.
		if (!MessagePacker.matchType(__p.getFieldType().baseType, (byte) 3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		uid_ = __p.getString( );
		if (!MessagePacker.matchType(__p.getFieldType().baseType, (byte) 3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		userName_ = __p.getString( );
		if (!MessagePacker.matchType(__p.getFieldType().baseType, (byte) 2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		deptId_ = __p.getLong( );
		if (!MessagePacker.matchType(__p.getFieldType().baseType, (byte) 3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		deptName_ = __p.getString( );
		if (!MessagePacker.matchType(__p.getFieldType().baseType, (byte) 3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		currLocation_ = __p.getString( );
		if (!MessagePacker.matchType(__p.getFieldType().baseType, (byte) 2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		startTime_ = __p.getLong( );
		if (!MessagePacker.matchType(__p.getFieldType().baseType, (byte) 2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		contrailId_ = __p.getLong( );
		// skip fields added by newer protocol versions
		for(int i = 7; i < __number; i++) {
			// For example, a count of 9 skips 2 trailing fields.
			__p.skipField();
		}
	}

}
