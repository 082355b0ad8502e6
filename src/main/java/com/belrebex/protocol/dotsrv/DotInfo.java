/*
 * Structure made of three strings, an int and a list of EventInfo, packed in the order uid, org
 * type, platform, app version, events. size() gives the exact number of bytes packData writes, so
 * DotSrvClient can allocate its buffer before packing. unpackData requires at least five fields,
 * checks each tag before reading, and skips trailing extras.
 */
package com.belrebex.protocol.dotsrv;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class DotInfo implements Packable
{
	protected String uid_;
	protected int orgType_;
	protected String platform_;
	protected String appVersion_;
	protected ArrayList<EventInfo> events_;

	/**
	 * Wire field names, in the same order in which packData writes the fields.
	 */
	public static ArrayList<String> names()
	{
		ArrayList<String> __fn = new ArrayList<String>(5);
		__fn.add("uid");
		__fn.add("org_type");
		__fn.add("platform");
		__fn.add("app_version");
		__fn.add("events");
		return __fn;
	}

	public String getUid()
	{
		return uid_;
	}
	public void setUid(String v)
	{
		uid_ = v;
	}

	public int getOrgType()
	{
		return orgType_;
	}
	public void setOrgType(int v)
	{
		orgType_ = v;
	}

	public String getPlatform()
	{
		return platform_;
	}
	public void setPlatform(String v)
	{
		platform_ = v;
	}

	public String getAppVersion()
	{
		return appVersion_;
	}
	public void setAppVersion(String v)
	{
		appVersion_ = v;
	}

	public ArrayList<EventInfo> getEvents()
	{
		return events_;
	}
	public void setEvents(ArrayList<EventInfo> v)
	{
		events_ = v;
	}

	@Override
	public int size()
	{
		// 7 fixed bytes: the count byte, five field tags, and the element-type byte written after
		// the list tag.
		int __sz = 7;
		__sz += MessagePacker.stringSize(uid_);
		__sz += MessagePacker.intSize(orgType_);
		__sz += MessagePacker.stringSize(platform_);
		__sz += MessagePacker.stringSize(appVersion_);
		// A null list counts as one byte, because packData writes a single 0 in place of the
		// element count.
		if (events_ == null)
			++__sz;
		else
		{
			__sz += MessagePacker.intSize(events_.size());
			for (int __i=0; __i<events_.size(); ++__i)
			{
				__sz += events_.get(__i).size();
			}
		}

		return __sz;
	}

	@Override
	public void packData(MessagePacker pk)
	{
		pk.putByte((byte)5);
		pk.putByte((byte)3);
		pk.putString(uid_);
		pk.putByte((byte)2);
		pk.putInt(orgType_);
		pk.putByte((byte)3);
		pk.putString(platform_);
		pk.putByte((byte)3);
		pk.putString(appVersion_);
		// List tag 4, followed by the element-type byte 6 that marks nested structures.
		pk.putByte((byte)4);
		pk.putByte((byte)6);
		if (events_ == null)
			pk.putByte((byte)0);
		else
		{
			pk.putInt(events_.size());
			for (int __i=0; __i<events_.size(); ++__i)
			{
				events_.get(__i).packData(pk);
			}
		}
	}

	@Override
	public void unpackData(MessagePacker pk)
		throws PackException
	{
		byte size = pk.getByte();
		int p = 5;
		if (size < p) throw new PackException(3, "PACK_LENGTH_ERROR");

		if (!MessagePacker.typeMatches(pk.getFieldType().baseType, (byte)3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		uid_ = pk.getString();

		if (!MessagePacker.typeMatches(pk.getFieldType().baseType, (byte)2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		orgType_ = pk.getInt();

		if (!MessagePacker.typeMatches(pk.getFieldType().baseType, (byte)3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		platform_ = pk.getString();

		if (!MessagePacker.typeMatches(pk.getFieldType().baseType, (byte)3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		appVersion_ = pk.getString();

		if (!MessagePacker.typeMatches(pk.getFieldType().baseType, (byte)4))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		while(true) {
			int __ss = pk.getInt();
			// Negative counts and counts above 10485760 are rejected before the list is allocated.
			if (__ss > 10485760 || __ss < 0)
				throw new PackException(3, "PACK_LENGTH_ERROR");
			// A count of 0 leaves events_ as it was, for example null on a freshly created object,
			// instead of an empty list.
			if (__ss > 0) events_ = new ArrayList<EventInfo>(__ss);
			for (int __i=0; __i<__ss; ++__i)
			{
				EventInfo __vt = new EventInfo();
				__vt.unpackData(pk);
				events_.add(__vt);
			}
			break;
		}

		// Skips any fields beyond the five known ones.
		for (; p<size; ++p) pk.skipField();

	}
}
