/*
 * Bundles a boolean flag with a list of ContrailInfo records as one two-field packable message.
 * packData writes the flag and then an array whose elements each pack themselves through
 * ContrailInfo.packData. size() adds each element's own size() to the fixed bytes. unpackData
 * rebuilds each element with a new ContrailInfo, then skips any fields beyond the two it knows.
 */
package com.belrebex.protocol.workingTrack;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
* 带唯一标识的轨迹列表
*/
public class ContrailInfoList implements Packable {
	protected boolean isend_;
	protected ArrayList<ContrailInfo> contrailInfos_;

	public static ArrayList<String> names()
	{
		ArrayList<String> __fieldList = new ArrayList<String>(2);
		__fieldList.add("isend");
		__fieldList.add("contrailInfos");
		return __fieldList;
	}

	public boolean getIsend()
	{
		return isend_;
	}

	public void setIsend(boolean __val)
	{
		isend_ = __val;
	}

	public ArrayList<ContrailInfo> getContrailInfos()
	{
		return contrailInfos_;
	}

	public void setContrailInfos(ArrayList<ContrailInfo> __val)
	{
		contrailInfos_ = __val;
	}

	@Override
	public int size()
	{
		// The fixed part includes the count byte and the three tag bytes; only the list portion
		// varies with content.
		int __totalLen = 5;
		// A null list is counted as the single zero byte packData writes for it.
		if (contrailInfos_ == null) {
			__totalLen += 1;
		} else {
			__totalLen += MessagePacker.sizeOfInt(contrailInfos_.size());
			for (int i = 0; i < contrailInfos_.size(); ++i) {
				__totalLen += contrailInfos_.get(i).size();			
			}
		}
		return __totalLen;
	}

	@Override
	public void packData(MessagePacker __p)
	{
		__p.putByte((byte) 2);
		__p.putByte((byte) 1);
		__p.putBoolean(isend_);
		// array tag followed by the element type tag
		__p.putByte((byte) 4);
		// Tag 6 marks elements that pack themselves, unlike the string elements inside
		// ContrailInfo.
		__p.putByte((byte) 6);
		if (contrailInfos_ == null) {
			__p.putByte((byte)0);			
		} else {
			__p.putInt(contrailInfos_.size());
			for (int i = 0; i < contrailInfos_.size(); ++i) {
				// Each element writes its own field count, so entries in one list can carry 12 or
				// 13 fields independently.
				contrailInfos_.get(i).packData(__p);			
			}			
		}
	}

	@Override
	public void unpackData(MessagePacker __p) throws PackException
	{
		byte __number = __p.getByte();
		// Fewer than 2 fields fails with code 3; a wrong tag on the flag or the array fails with
		// code 5.
		if(__number < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
		if (!MessagePacker.matchType(__p.getFieldType().baseType, (byte) 1))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		isend_ = __p.getBoolean( );
		if (!MessagePacker.matchType(__p.getFieldType().baseType, (byte) 4))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		int i = 0;
		int __len = __p.getInt( );
		// The same 10485760 upper bound and negative check as other arrays apply before
		// allocation.
		if (__len > 10*1024*1024 || __len < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
		// With a length of 0 the list is not replaced, so it stays null on a fresh instance.
		if (__len > 0) {
			contrailInfos_ = new ArrayList<ContrailInfo>(__len);			
		}
		while (i < __len) {
			ContrailInfo var;
			var = new ContrailInfo();
			// An exception inside an element stops the loop, leaving the elements decoded so far
			// already in the list.
			var.unpackData(__p);
			contrailInfos_.add(var);
			i++;			
		}
		// skip fields added by newer protocol versions
		for (int j = 2; j < __number; j++) {
			__p.skipField();
		}
	}

}
