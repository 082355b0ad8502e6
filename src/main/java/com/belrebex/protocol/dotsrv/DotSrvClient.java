/*
 * Client for the DotSrv service with two operations, UpLoadDotInfo and DotByClient. Each operation
 * has a static packer, a static decoder, and blocking and callback-based entry points. The packers
 * first sum the buffer length from the arguments' own size() methods, then write a field count,
 * tag bytes and values in the same order, so the sum and the writes must stay in step. Both
 * decoders read only the leading status int from the reply body. DotByClientCallback reuses
 * __unpackDotByClient, so the blocking and async paths report the same status.
 */
package com.belrebex.protocol.dotsrv;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class DotSrvClient extends ServiceClient
{
	private static ReentrantLock uniqLock_ = new ReentrantLock();
	private static volatile DotSrvClient uniqInstance = null;

	/**
	 * Same double-checked creation as DepartmentGroupCenterClient.get(): an unlocked fast path,
	 * then a recheck under uniqLock_.
	 */
	public static DotSrvClient get()
	{
		if (null != uniqInstance)
			return uniqInstance;
		uniqLock_.lock();
		if (null != uniqInstance)
		{
			uniqLock_.unlock();
			return uniqInstance;
		}
		uniqInstance = new DotSrvClient();
		uniqLock_.unlock();
		return uniqInstance;
	}

	//-----------------------------------------------------------------------------------------
	//Interface UpLoadDotInfo

	public static byte[] __packUpLoadDotInfo(DotInfo info,long orgId)
	{
		MessagePacker pk = new MessagePacker();
		int len = 0;
		// info.size() already includes DotInfo's own count byte, so the 3 covers only the outer
		// count byte and the two tag bytes; info must be non-null because its size is taken
		// directly.
		len = 3+info.size()+pk.longSize(orgId);
		byte[] buf = new byte[len];
		pk.setOutputBuffer(buf);
		pk.putByte((byte)2);/*size*/
		// Tag 6 precedes the nested structure, which writes its own count and tagged fields
		// through packData.
		pk.putByte((byte)6);/*type*/
		info.packData(pk);
		pk.putByte((byte)2);/*type*/
		pk.putLong(orgId);
		return buf;
	}

	/**
	 * A nonzero retcode is returned as is. Otherwise the status int is the whole result, and if
	 * even that cannot be read, the starting -90006 is returned.
	 */
	public static int __unpackUpLoadDotInfo(ResponseNode rng)
	{
		int ret = -90006;
		int rc = rng.getRetcode();
		if (rc != 0)
			return rc;

		MessagePacker pk = new MessagePacker();
		pk.setInputBuffer(rng.getRspdata());
		try
		{
			ret = pk.getInt();

		} catch (PackException ex) {};
		return ret;
	}
	/**
	 * Default overload passing timeout 10000 and no_way_back true.
	 */
	public int UpLoadDotInfo(DotInfo info, long orgId)
	{
		return UpLoadDotInfo(info,orgId,10000,true);
	}
	public int UpLoadDotInfo(DotInfo info, long orgId,int timeout, boolean no_way_back)
	{
		byte[] buf = __packUpLoadDotInfo(info,orgId);
		ResponseNode rng = invoke("DotSrv", "UpLoadDotInfo", buf, timeout, no_way_back);
		return __unpackUpLoadDotInfo(rng);
	}

	public boolean async_UpLoadDotInfo(DotInfo info, long orgId,UpLoadDotInfoCallback obj)
	{
		return async_UpLoadDotInfo(info,orgId,obj,10000,true);
	}
	public boolean async_UpLoadDotInfo(DotInfo info, long orgId, UpLoadDotInfoCallback obj,int timeout, boolean no_way_back)
	{
		byte[] buf = __packUpLoadDotInfo(info,orgId);
		return asyncCall("DotSrv", "UpLoadDotInfo", buf, obj, timeout, no_way_back);
	}

	//----------------------------------------------------------------------------------------
	//Interface DotByClient

	public static byte[] __packDotByClient(int systemType,String sysVersion,String phoneType,ArrayList<EventInfo2> eventList)
	{
		MessagePacker pk = new MessagePacker();
		int len = 0;
		// 6 fixed bytes: the outer count, four field tags, and the element-type byte written after
		// the list tag.
		len = 6+pk.intSize(systemType)+pk.stringSize(sysVersion)+pk.stringSize(phoneType);
		// A null list costs one byte, the 0 written instead of the element count; otherwise the
		// length adds the packed count plus each element's own size().
		if (eventList == null)
			++len;
		else
		{
			len += pk.intSize(eventList.size());
			for (int ni=0; ni<eventList.size(); ++ni)
			{
				len += eventList.get(ni).size();
			}
		}
		byte[] buf = new byte[len];
		pk.setOutputBuffer(buf);
		pk.putByte((byte)4);/*size*/
		pk.putByte((byte)2);/*type*/
		pk.putInt(systemType);
		pk.putByte((byte)3);/*type*/
		pk.putString(sysVersion);
		pk.putByte((byte)3);/*type*/
		pk.putString(phoneType);
		pk.putByte((byte)4);/*type*/
		pk.putByte((byte)6);/*type*/
		// Mirrors the null branch of the length sum, which counts exactly this one byte.
		if (eventList == null)
			pk.putByte((byte)0);
		else
		{
			pk.putInt(eventList.size());
			for (int ni=0; ni<eventList.size(); ++ni)
			{
				eventList.get(ni).packData(pk);
			}
		}
		return buf;
	}

	public static int __unpackDotByClient(ResponseNode rng)
	{
		int ret = -90006;
		int rc = rng.getRetcode();
		if (rc != 0)
			return rc;

		MessagePacker pk = new MessagePacker();
		pk.setInputBuffer(rng.getRspdata());
		try
		{
			ret = pk.getInt();

		} catch (PackException ex) {};
		return ret;
	}
	public int DotByClient(int systemType, String sysVersion,String phoneType, ArrayList<EventInfo2> eventList)
	{
		return DotByClient(systemType,sysVersion,phoneType,eventList,10000,true);
	}
	public int DotByClient(int systemType, String sysVersion,String phoneType, ArrayList<EventInfo2> eventList,int timeout, boolean no_way_back)
	{
		byte[] buf = __packDotByClient(systemType,sysVersion,phoneType,eventList);
		ResponseNode rng = invoke("DotSrv", "DotByClient", buf, timeout, no_way_back);
		return __unpackDotByClient(rng);
	}

	public boolean async_DotByClient(int systemType, String sysVersion,String phoneType, ArrayList<EventInfo2> eventList,DotByClientCallback obj)
	{
		return async_DotByClient(systemType,sysVersion,phoneType,eventList,obj,10000,true);
	}
	/**
	 * Returns what asyncCall reports; the reply is later decoded by DotByClientCallback through
	 * __unpackDotByClient.
	 */
	public boolean async_DotByClient(int systemType, String sysVersion,String phoneType, ArrayList<EventInfo2> eventList, DotByClientCallback obj,int timeout, boolean no_way_back)
	{
		byte[] buf = __packDotByClient(systemType,sysVersion,phoneType,eventList);
		return asyncCall("DotSrv", "DotByClient", buf, obj, timeout, no_way_back);
	}
}
