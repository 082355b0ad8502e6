/*
 * Holds one device record of eight fields and converts it to and from the MessagePacker wire form.
 * size() must agree byte for byte with packData, because callers such as
 * SignInIBeaconClient.__packSaveDevice allocate the output array from it before packing. packData
 * writes a field count, then each field as a tag byte plus its value in fixed order. unpackData
 * reads them back in that same order, checking each tag, and skips any trailing fields beyond the
 * eight it knows.
 */
package com.belrebex.protocol.ibeacon;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class IBeacon implements Packable 
{
	protected long id_;
	protected long orgId_;
	protected String deviceName_;
	protected String deviceId_;
	protected String iBeaconId_;
	protected int distance_;
	protected String targets_;
	protected String notes_;
	
	/**
	 * Field names in the same order packData and unpackData use; a new list is built on each call.
	 */
	public static ArrayList<String> names()
	{
		ArrayList<String> lstRet = new ArrayList<String>(8);
		lstRet.add("id");
		lstRet.add("orgId");
		lstRet.add("deviceName");
		lstRet.add("deviceId");
		lstRet.add("iBeaconId");
		lstRet.add("distance");
		lstRet.add("targets");
		lstRet.add("notes");
		
		return lstRet;
	}
	
	public long getId()
	{		
		return id_;
	}
	
	public void setId(long id)
	{		
		id_ = id;
	}
	
	public long getOrgId()
	{		
		return orgId_;
	}
	
	public void setOrgId(long orgId)
	{		
		orgId_ = orgId;
	}
	
	public String getDeviceName()
	{		
		return deviceName_;
	}
	
	public void setDeviceName(String deviceName)
	{		
		deviceName_ = deviceName;
	}
	
	public String getDeviceId()
	{		
		return deviceId_;
	}
	
	public void setDeviceId(String deviceId)
	{		
		deviceId_ = deviceId;
	}
	
	public String getIBeaconId()
	{		
		return iBeaconId_;
	}
	
	public void setIBeaconId(String iBeaconId)
	{		
		iBeaconId_ = iBeaconId;
	}
	
	public int getDistance()
	{		
		return distance_;
	}
	
	public void setDistance(int distance)
	{		
		distance_ = distance;
	}
	
	public String getTargets()
	{		
		return targets_;
	}
	
	public void setTargets(String targets)
	{		
		targets_ = targets;
	}
	
	public String getNotes()
	{		
		return notes_;
	}
	
	public void setNotes(String notes)
	{		
		notes_ = notes;
	}
	
	@Override
	public int size()
	{
		// The base of 9 covers the field-count byte and the eight tag bytes written by packData;
		// the lines below add each value's encoded size, so this sum must change whenever packData
		// gains or loses a field.
		int __total__ = 9;
				
		__total__ += MessagePacker.sizeLong(id_);
		__total__ += MessagePacker.sizeLong(orgId_);
		__total__ += MessagePacker.sizeString(deviceName_);
		__total__ += MessagePacker.sizeString(deviceId_);
		__total__ += MessagePacker.sizeString(iBeaconId_);
		__total__ += MessagePacker.sizeInt(distance_);
		__total__ += MessagePacker.sizeString(targets_);
		__total__ += MessagePacker.sizeString(notes_);
		
		return __total__;
	}
	
	@Override
	public void packData(MessagePacker __messagePacker) 
	{
		///< __fieldsNum
		__messagePacker.putByte((byte)8);


		// id
		__messagePacker.putByte((byte)2);
		// Tag 2 precedes each long and int value here and tag 3 each string; unpackData checks the
		// same tags in the same order.
		__messagePacker.putLong(id_);

		// orgId
		__messagePacker.putByte((byte)2);
		__messagePacker.putLong(orgId_);

		// deviceName
		__messagePacker.putByte((byte)3);
		__messagePacker.putString(deviceName_);

		// deviceId
		__messagePacker.putByte((byte)3);
		__messagePacker.putString(deviceId_);

		// iBeaconId
		__messagePacker.putByte((byte)3);
		__messagePacker.putString(iBeaconId_);

		// distance
		__messagePacker.putByte((byte)2);
		__messagePacker.putInt(distance_);

		// targets
		__messagePacker.putByte((byte)3);
		__messagePacker.putString(targets_);

		// notes
		__messagePacker.putByte((byte)3);
		__messagePacker.putString(notes_);


		return;
	}
	
	@Override
	public void unpackData(MessagePacker __messagePacker) throws PackException
	{
		// The sender's field count comes first; fewer than 8 means a known field is missing, so
		// decoding stops with a length error before any field is assigned.
		byte __fieldNum = __messagePacker.getByte();
		// Counts fields consumed; after the eight known fields it is 8, so the closing loop skips
		// the remaining fieldNum minus 8 fields.
		byte i = 0;
		if (__fieldNum < 8)
		{
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}


		// id
		if (!MessagePacker.matchType(__messagePacker.getFieldType().baseType, (byte)2))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// A tag mismatch on any later field throws after the earlier fields were already assigned,
		// leaving the object partly updated.
		id_ = __messagePacker.getLong();
		++i;

		// orgId
		if (!MessagePacker.matchType(__messagePacker.getFieldType().baseType, (byte)2))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		orgId_ = __messagePacker.getLong();
		++i;

		// deviceName
		if (!MessagePacker.matchType(__messagePacker.getFieldType().baseType, (byte)3))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		deviceName_ = __messagePacker.getString();
		++i;

		// deviceId
		if (!MessagePacker.matchType(__messagePacker.getFieldType().baseType, (byte)3))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		deviceId_ = __messagePacker.getString();
		++i;

		// iBeaconId
		if (!MessagePacker.matchType(__messagePacker.getFieldType().baseType, (byte)3))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		iBeaconId_ = __messagePacker.getString();
		++i;

		// distance
		if (!MessagePacker.matchType(__messagePacker.getFieldType().baseType, (byte)2))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		distance_ = __messagePacker.getInt();
		++i;

		// targets
		if (!MessagePacker.matchType(__messagePacker.getFieldType().baseType, (byte)3))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		targets_ = __messagePacker.getString();
		++i;

		// notes
		if (!MessagePacker.matchType(__messagePacker.getFieldType().baseType, (byte)3))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		notes_ = __messagePacker.getString();
		++i;


		// skip fields added by newer protocol versions
		for (; i < __fieldNum; i ++)
		{
			// For example a count of 10 makes two skipField calls, so a record with extra fields
			// still decodes and the reader ends up past the whole record.
			__messagePacker.skipField();
		}

		return;
	}
}
