/*
 * Carries one record with two ids, a user, begin and end times and locations, a distance, a string
 * of points, an end status, a list of shared uids and an optional tag, and serializes it with
 * MessagePacker. packData sends 12 fields, or 13 when contrailTag_ is not the empty string. size()
 * applies the same test so the computed length matches the bytes written. unpackData requires at
 * least 12 fields, reads the 13th only when the sender included it, and skips any beyond that.
 * ContrailInfoList nests instances of this class as its array elements.
 */
package com.belrebex.protocol.workingTrack;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
* 轨迹详细信息
*/
public class ContrailInfo implements Packable {
	protected long contrailId_;
	protected long orgId_;
	protected String uid_;
	protected String userName_;
	protected long beginTime_;
	protected long endTime_;
	protected String beginLocation_;
	protected String endLocation_;
	protected double kilometre_;
	protected String contrails_;
	protected int endStatus_;
	/**
	 * May be null; a null list is packed as a single zero byte instead of a length and elements.
	 */
	protected ArrayList<String> shareUids_;
	protected String contrailTag_;

	/**
	 * Starting the tag at "" makes a new object pack with 12 fields; the other reference fields
	 * stay null until set.
	 */
	public ContrailInfo()
	{
		contrailTag_ = "";
	}

	/**
	 * Lists all 13 names in packing order, including the tag even when it is left off the wire.
	 */
	public static ArrayList<String> names()
	{
		ArrayList<String> __fieldList = new ArrayList<String>(13);
		__fieldList.add("contrailId");
		__fieldList.add("orgId");
		__fieldList.add("uid");
		__fieldList.add("userName");
		__fieldList.add("beginTime");
		__fieldList.add("endTime");
		__fieldList.add("beginLocation");
		__fieldList.add("endLocation");
		__fieldList.add("kilometre");
		__fieldList.add("contrails");
		__fieldList.add("endStatus");
		__fieldList.add("share_uids");
		__fieldList.add("contrail_tag");
		return __fieldList;
	}

	public long getContrailId()
	{
		return contrailId_;
	}

	public void setContrailId(long __val)
	{
		contrailId_ = __val;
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

	public String getUserName()
	{
		return userName_;
	}

	public void setUserName(String __val)
	{
		userName_ = __val;
	}

	public long getBeginTime()
	{
		return beginTime_;
	}

	public void setBeginTime(long __val)
	{
		beginTime_ = __val;
	}

	public long getEndTime()
	{
		return endTime_;
	}

	public void setEndTime(long __val)
	{
		endTime_ = __val;
	}

	public String getBeginLocation()
	{
		return beginLocation_;
	}

	public void setBeginLocation(String __val)
	{
		beginLocation_ = __val;
	}

	public String getEndLocation()
	{
		return endLocation_;
	}

	public void setEndLocation(String __val)
	{
		endLocation_ = __val;
	}

	public double getKilometre()
	{
		return kilometre_;
	}

	public void setKilometre(double __val)
	{
		kilometre_ = __val;
	}

	public String getContrails()
	{
		return contrails_;
	}

	public void setContrails(String __val)
	{
		contrails_ = __val;
	}

	public int getEndStatus()
	{
		return endStatus_;
	}

	public void setEndStatus(int __val)
	{
		endStatus_ = __val;
	}

	public ArrayList<String> getShareUids()
	{
		return shareUids_;
	}

	public void setShareUids(ArrayList<String> __val)
	{
		shareUids_ = __val;
	}

	public String getContrailTag()
	{
		return contrailTag_;
	}

	public void setContrailTag(String __val)
	{
		contrailTag_ = __val;
	}

	@Override
	public int size()
	{
		// the optional trailing tag is only sent when it is not empty
		byte __fieldCount = "".equals(contrailTag_) ? (byte) 12 : (byte) 13;
		// 14 bytes cover the count, eleven scalar tags, the array tag and the array's element tag;
		// the optional tag's byte is added below.
		int __totalLen = 14;
		__totalLen += MessagePacker.sizeOfLong(contrailId_);
		__totalLen += MessagePacker.sizeOfLong(orgId_);
		__totalLen += MessagePacker.sizeOfString(uid_);
		__totalLen += MessagePacker.sizeOfString(userName_);
		__totalLen += MessagePacker.sizeOfLong(beginTime_);
		__totalLen += MessagePacker.sizeOfLong(endTime_);
		__totalLen += MessagePacker.sizeOfString(beginLocation_);
		__totalLen += MessagePacker.sizeOfString(endLocation_);
		__totalLen += MessagePacker.sizeOfDouble(kilometre_);
		__totalLen += MessagePacker.sizeOfString(contrails_);
		__totalLen += MessagePacker.sizeOfInt(endStatus_);
		// One byte for a null list matches the single zero byte packData writes for it.
		if (shareUids_ == null) {
			__totalLen += 1;
		} else {
			__totalLen += MessagePacker.sizeOfInt(shareUids_.size()); 
			for (int i = 0; i < shareUids_.size(); ++i) {
				__totalLen += MessagePacker.sizeOfString(shareUids_.get(i));				
			}
		}
		// With 13 fields, one more tag byte and the tag string are counted.
		if (__fieldCount != 12) {
			__totalLen += 1;
			__totalLen += MessagePacker.sizeOfString(contrailTag_);
		}
		return __totalLen;
	}

	@Override
	public void packData(MessagePacker __p)
	{
		// the optional trailing tag is only sent when it is not empty
		byte __fieldCount = "".equals(contrailTag_) ? (byte) 12 : (byte) 13;
		// The count goes first so a reader knows whether the trailing tag follows.
		__p.putByte(__fieldCount);
		__p.putByte((byte) 2);
		__p.putLong(contrailId_);
		__p.putByte((byte) 2);
		__p.putLong(orgId_);
		__p.putByte((byte) 3);
		__p.putString(uid_);
		__p.putByte((byte) 3);
		__p.putString(userName_);
		__p.putByte((byte) 2);
		__p.putLong(beginTime_);
		__p.putByte((byte) 2);
		__p.putLong(endTime_);
		__p.putByte((byte) 3);
		__p.putString(beginLocation_);
		__p.putByte((byte) 3);
		__p.putString(endLocation_);
		__p.putByte((byte) 7);
		__p.putDouble(kilometre_);
		__p.putByte((byte) 3);
		__p.putString(contrails_);
		__p.putByte((byte) 2);
		__p.putInt(endStatus_);
		// array tag followed by the element type tag
		__p.putByte((byte) 4);
		__p.putByte((byte) 3);
		// This is the null branch: one zero byte and no elements.
		if (shareUids_ == null) {
			__p.putByte((byte)0);			
		} else {
			__p.putInt(shareUids_.size());
			for (int i = 0; i < shareUids_.size(); ++i) {
				__p.putString(shareUids_.get(i));				
			}			
		}
		if (__fieldCount != 12) {
			__p.putByte((byte) 3);
			__p.putString(contrailTag_);
		}
	}

	@Override
	public void unpackData(MessagePacker __p) throws PackException
	{
		byte __number = __p.getByte();
		// Fewer than 12 fields fails with code 3; each field that follows is tag-checked and fails
		// with code 5 on a mismatch.
		if(__number < 12) throw new PackException(3, "PACK_LENGTH_ERROR");
		if (!MessagePacker.matchType(__p.getFieldType().baseType, (byte) 2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		contrailId_ = __p.getLong( );
		if (!MessagePacker.matchType(__p.getFieldType().baseType, (byte) 2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		orgId_ = __p.getLong( );
		if (!MessagePacker.matchType(__p.getFieldType().baseType, (byte) 3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		uid_ = __p.getString( );
		if (!MessagePacker.matchType(__p.getFieldType().baseType, (byte) 3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		userName_ = __p.getString( );
		if (!MessagePacker.matchType(__p.getFieldType().baseType, (byte) 2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		beginTime_ = __p.getLong( );
		if (!MessagePacker.matchType(__p.getFieldType().baseType, (byte) 2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		endTime_ = __p.getLong( );
		if (!MessagePacker.matchType(__p.getFieldType().baseType, (byte) 3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		beginLocation_ = __p.getString( );
		if (!MessagePacker.matchType(__p.getFieldType().baseType, (byte) 3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		endLocation_ = __p.getString( );
		if (!MessagePacker.matchType(__p.getFieldType().baseType, (byte) 7))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		kilometre_ = __p.getDouble( );
		if (!MessagePacker.matchType(__p.getFieldType().baseType, (byte) 3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		contrails_ = __p.getString( );
		if (!MessagePacker.matchType(__p.getFieldType().baseType, (byte) 2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		endStatus_ = __p.getInt( );
		if (!MessagePacker.matchType(__p.getFieldType().baseType, (byte) 4))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		int i = 0;
		int __len = __p.getInt( );
		// Lengths that are negative or above 10485760 (10*1024*1024) are rejected with code 3
		// before any list is allocated.
		if (__len > 10*1024*1024 || __len < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
		// With a length of 0 no list is created, so shareUids_ keeps its previous value, which is
		// null on a fresh instance.
		if (__len > 0) {
			shareUids_ = new ArrayList<String>(__len);			
		}
		while (i < __len) {
			String var;
			var = __p.getString( );
			shareUids_.add(var);
			i++;			
		}
		// A 12-field sender omits the tag, leaving contrailTag_ at its current value, which is ""
		// on a fresh instance.
		if(__number >= 13) {
			if (!MessagePacker.matchType(__p.getFieldType().baseType, (byte) 3))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			contrailTag_ = __p.getString( );
		}
		// skip fields added by newer protocol versions
		for (int j = 13; j < __number; j++) {
			// For example, a count of 15 skips fields 14 and 15.
			__p.skipField();
		}
	}

}
