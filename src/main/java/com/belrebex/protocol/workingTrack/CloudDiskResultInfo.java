/*
 * Holds a file name, a download URL and a size, and converts them to and from the MessagePacker
 * wire format. packData writes a field count and then a type tag before each value. size() adds up
 * the same bytes, and unpackData reads them back in the same order, checking each tag. All three
 * methods must keep the field order and tags in step.
 */
package com.belrebex.protocol.workingTrack;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
* 云盘文件
*/
public class CloudDiskResultInfo implements Packable {
	protected String fileName_;
	protected String downLoadUrl_;
	protected double fileSize_;

	/**
	 * Returns a new list on each call, with the names in the same order the fields are packed.
	 */
	public static ArrayList<String> names()
	{
		ArrayList<String> __fieldList = new ArrayList<String>(3);
		__fieldList.add("fileName");
		__fieldList.add("downLoadUrl");
		__fieldList.add("fileSize");
		return __fieldList;
	}

	public String getFileName()
	{
		return fileName_;
	}

	public void setFileName(String __val)
	{
		fileName_ = __val;
	}

	public String getDownLoadUrl()
	{
		return downLoadUrl_;
	}

	public void setDownLoadUrl(String __val)
	{
		downLoadUrl_ = __val;
	}

	public double getFileSize()
	{
		return fileSize_;
	}

	public void setFileSize(double __val)
	{
		fileSize_ = __val;
	}

	@Override
	public int size()
	{
		// field count byte plus one type tag per field
		int __totalLen = 4;
		__totalLen += MessagePacker.sizeOfDouble(fileSize_);
		__totalLen += MessagePacker.sizeOfString(fileName_);
		__totalLen += MessagePacker.sizeOfString(downLoadUrl_);
		return __totalLen;
	}

	@Override
	public void packData(MessagePacker __p)
	{
		// field count, then a type tag before each field
		__p.putByte((byte) 3);
		// Tag 3 precedes each string and tag 7 the double; unpackData expects exactly these tags
		// in this order.
		__p.putByte((byte) 3);
		__p.putString(fileName_);
		__p.putByte((byte) 3);
		__p.putString(downLoadUrl_);
		__p.putByte((byte) 7);
		__p.putDouble(fileSize_);
	}

	@Override
	public void unpackData(MessagePacker __p) throws PackException
	{
		byte __number = __p.getByte();
		// A count below 3 means a required field is absent, so decoding fails with code 3 before
		// any field is read.
		if(__number < 3) throw new PackException(3, "PACK_LENGTH_ERROR");
		// A tag mismatch throws code 5, but fields decoded before the failure stay assigned.
		if (!MessagePacker.matchType(__p.getFieldType().baseType, (byte) 3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		fileName_ = __p.getString( );
		if (!MessagePacker.matchType(__p.getFieldType().baseType, (byte) 3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		downLoadUrl_ = __p.getString( );
		if (!MessagePacker.matchType(__p.getFieldType().baseType, (byte) 7))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		fileSize_ = __p.getDouble( );
		// skip fields added by newer protocol versions
		for(int i = 3; i < __number; i++) {
			__p.skipField();
		}
	}

}
