/*
 * Synchronous and asynchronous client for six operations of the remote "Traffic" service. Each
 * operation has a static __pack method that builds an exactly sized byte array with a field count
 * and then type-tagged arguments. A static __unpack method reads the reply. Overloads join the
 * two: they pack, send through invoke or asyncCall inherited from ServiceClient, and unpack
 * synchronous replies. The short overloads add a 10000 ms timeout and useZip true. One shared
 * instance is built lazily by get().
 */
package com.belrebex.protocol.traffic;

import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;

import java.util.ArrayList;

public class TrafficClient extends ServiceClient
{
	/**
	 * Guards creation of the shared instance in get(); it is used only on the slow path when no
	 * instance exists yet.
	 */
	private static java.util.concurrent.locks.ReentrantLock uniqLock_= 
			new java.util.concurrent.locks.ReentrantLock();
	/**
	 * Volatile so that an unlocked reader in get() sees either null or a fully constructed client,
	 * never a partly built one.
	 */
	private static volatile TrafficClient uniqInstance = null;
	

    
	/**
	 * Double-checked lazy singleton. The fast path returns without locking once the instance
	 * exists. The second check under the lock stops two threads that both saw null from each
	 * building a client.
	 */
	public static TrafficClient get()
    {
        if (uniqInstance != null)
            return uniqInstance;
        
        uniqLock_.lock();
        if (uniqInstance != null)
        {
            // Unlocks before the early return; otherwise the lock would stay held and every later
            // slow-path caller would block.
            uniqLock_.unlock();
            return uniqInstance;
        }
        uniqInstance = new TrafficClient();
        uniqLock_.unlock();
        return uniqInstance;
    }
	
	// Type codes on the wire: 2 = int/long, 3 = string, 4 = list, 6 = struct
	public static byte[] __packGetTrafficBalance(String userId, long orgId)
	{
		MessagePacker __pk = new MessagePacker();
		byte nFieldCount = 2;
		// One byte for the field count, then for each field its encoded size plus one type-tag
		// byte. The array is allocated at exactly this length, so the pack calls below must write
		// the same fields in the same order.
		int nDataLen =	1
			+ MessagePacker.stringSize(userId) + 1
			+ MessagePacker.longSize(orgId) + 1;
		byte[] __bufPtr = new byte[nDataLen];
		__pk.setOutputBuffer(__bufPtr);

		// The receiver reads the field count first and then the fields by position, so the order
		// userId then orgId is part of the contract.
		__pk.packByte(nFieldCount);

		__pk.packByte((byte)3);
		__pk.packString(userId);

		__pk.packByte((byte)2);
		__pk.packLong(orgId);

		return __bufPtr;
	}


	/**
	 * Reads a reply whose payload is a leading int result code followed by a field count and one
	 * struct field, and decodes the struct into __rspData.
	 */
	public static int __unpackGetTrafficBalance(ResponseNode __rn, TrafficCount __rspData)
	{
		int __ret = __rn.getRetcode();
		// A nonzero retcode on the node is returned as is, before any payload is read.
		if (0 != __ret)
			return __ret;

		MessagePacker __pk = new MessagePacker();

		byte[] __rcvdata = __rn.getRspdata();
		__pk.setInputBuffer(__rcvdata);

		try
		{
			// The leading int of the payload becomes the return value when the rest decodes
			// cleanly.
			__ret = __pk.unpackInt();
		}
		catch (PackException ex)
		{
			// The fixed code -90006 is returned when even the leading int cannot be read.
			return -90006;
		}

		try
		{
			byte rspFieldCount = __pk.unpackByte();
			// Only a count below 1 is rejected; any extra fields past the first are not read here.
			if (rspFieldCount < 1) {throw new PackException(3, "PACK_LENGTH_ERROR");}
			if (!MessagePacker.matchType(__pk.unpackFieldType().baseType, (byte)6)) {throw new PackException(5, "PACK_TYPEMATCH_ERROR");}

			if (null == __rspData)
				__rspData = new TrafficCount();

			__rspData.unpackData(__pk);
		}
		catch(PackException ex)
		{
			// If the body fails to decode but the service already reported a nonzero code, that
			// code takes priority over -90006, because an error reply may carry no body.
			if (__ret != 0)
				return __ret;
			else
				return -90006;
		}

		return __ret;
	}

	public int getTrafficBalance(String userId, long orgId, TrafficCount __rspData)
	{
		// The same call with the default 10000 ms timeout and compression on.
		return getTrafficBalance(userId, orgId, __rspData, 10000, true);
	}

	public int getTrafficBalance(String userId, long orgId, TrafficCount __rspData, int timeoutMills, boolean useZip)
	{
		byte[] __staticPack = __packGetTrafficBalance(userId, orgId);
		ResponseNode __rn = invoke("Traffic", "getTrafficBalance", __staticPack, timeoutMills, useZip);
		// The caller's __rspData is filled in place, and the int result tells success apart from
		// failure.
		return __unpackGetTrafficBalance(__rn, __rspData);
	}

	public boolean async_getTrafficBalance(String userId, long orgId, GetTrafficBalanceCallback ttc)
	{
		// Uses the same defaults as the synchronous overload.
		return async_getTrafficBalance(userId, orgId, ttc, 10000, true);
	}

	public boolean async_getTrafficBalance(String userId, long orgId, GetTrafficBalanceCallback ttc, int timeoutMills, boolean useZip)
	{
		byte[] __staticPack = __packGetTrafficBalance(userId, orgId);
		// No unpacking happens here; ttc is handed to asyncCall with the packed request, and the
		// boolean from asyncCall is returned.
		return asyncCall("Traffic", "getTrafficBalance", __staticPack, ttc, timeoutMills, useZip);
	}
	public static byte[] __packSendTraffic(String userId, int type, long trafficId, ArrayList<String> userIds)
	{
		MessagePacker __pk = new MessagePacker();
		byte nFieldCount = 4;
		int nDataLen =	1
			+ MessagePacker.stringSize(userId) + 1
			+ MessagePacker.intSize(type) + 1
			+ MessagePacker.longSize(trafficId) + 1
			+ 2; // list type and element type
		// A null list costs one byte, the zero written in place of a count. Otherwise the count's
		// int size is added plus each string's size. For example, with ids "a" and "bc" this adds
		// intSize(2) + stringSize("a") + stringSize("bc").
		if (null == userIds)
			nDataLen += 1;
		else
		{
			nDataLen += MessagePacker.intSize(userIds.size());
			for (int i1=0; i1<userIds.size(); i1++)
			{
				nDataLen += MessagePacker.stringSize(userIds.get(i1));
			}
		}
		byte[] __bufPtr = new byte[nDataLen];
		__pk.setOutputBuffer(__bufPtr);

		__pk.packByte(nFieldCount);

		__pk.packByte((byte)3);
		__pk.packString(userId);

		__pk.packByte((byte)2);
		__pk.packInt(type);

		__pk.packByte((byte)2);
		__pk.packLong(trafficId);

		// The list tag 4 is followed by the element tag 3, meaning strings.
		__pk.packByte((byte)4);
		__pk.packByte((byte)3);
		if (null == userIds)
			__pk.packByte((byte)0);
		else
		{
			__pk.packInt(userIds.size());
			for (int i1=0; null!=userIds && i1<userIds.size(); i1++)
			{
				__pk.packString(userIds.get(i1));
			}
		}

		return __bufPtr;
	}


	/**
	 * Like the other unpack methods, except that the single response field must be tagged 2 and
	 * its long value is handed to __rspData through setValue.
	 */
	public static int __unpackSendTraffic(ResponseNode __rn, LongResultListener __rspData)
	{
		int __ret = __rn.getRetcode();
		if (0 != __ret)
			return __ret;

		MessagePacker __pk = new MessagePacker();

		byte[] __rcvdata = __rn.getRspdata();
		__pk.setInputBuffer(__rcvdata);

		try
		{
			__ret = __pk.unpackInt();
		}
		catch (PackException ex)
		{
			return -90006;
		}

		try
		{
			byte rspFieldCount = __pk.unpackByte();
			if (rspFieldCount < 1) {throw new PackException(3, "PACK_LENGTH_ERROR");}
			// A non-integer first field fails the type check, and the result then falls back to
			// the service code or -90006.
			if (!MessagePacker.matchType(__pk.unpackFieldType().baseType, (byte)2)) {throw new PackException(5, "PACK_TYPEMATCH_ERROR");}

			__rspData.setValue(__pk.unpackLong());
		}
		catch(PackException ex)
		{
			if (__ret != 0)
				return __ret;
			else
				return -90006;
		}

		return __ret;
	}

	public int sendTraffic(String userId, int type, long trafficId, ArrayList<String> userIds, LongResultListener __rspData)
	{
		return sendTraffic(userId, type, trafficId, userIds, __rspData, 10000, true);
	}

	public int sendTraffic(String userId, int type, long trafficId, ArrayList<String> userIds, LongResultListener __rspData, int timeoutMills, boolean useZip)
	{
		byte[] __staticPack = __packSendTraffic(userId, type, trafficId, userIds);
		ResponseNode __rn = invoke("Traffic", "sendTraffic", __staticPack, timeoutMills, useZip);
		return __unpackSendTraffic(__rn, __rspData);
	}

	public boolean async_sendTraffic(String userId, int type, long trafficId, ArrayList<String> userIds, SendTrafficCallback ttc)
	{
		return async_sendTraffic(userId, type, trafficId, userIds, ttc, 10000, true);
	}

	public boolean async_sendTraffic(String userId, int type, long trafficId, ArrayList<String> userIds, SendTrafficCallback ttc, int timeoutMills, boolean useZip)
	{
		byte[] __staticPack = __packSendTraffic(userId, type, trafficId, userIds);
		return asyncCall("Traffic", "sendTraffic", __staticPack, ttc, timeoutMills, useZip);
	}
	public static byte[] __packSendTrafficDetail(String userId, long trafficId)
	{
		MessagePacker __pk = new MessagePacker();
		byte nFieldCount = 2;
		int nDataLen =	1
			+ MessagePacker.stringSize(userId) + 1
			+ MessagePacker.longSize(trafficId) + 1;
		byte[] __bufPtr = new byte[nDataLen];
		__pk.setOutputBuffer(__bufPtr);

		__pk.packByte(nFieldCount);

		__pk.packByte((byte)3);
		__pk.packString(userId);

		__pk.packByte((byte)2);
		__pk.packLong(trafficId);

		return __bufPtr;
	}


	/**
	 * Decodes a list of TrafficGive records and appends them to the caller's list, so anything
	 * already in __rspData is kept ahead of the new elements.
	 */
	public static int __unpackSendTrafficDetail(ResponseNode __rn, ArrayList<TrafficGive> __rspData)
	{
		int __ret = __rn.getRetcode();
		if (0 != __ret)
			return __ret;

		MessagePacker __pk = new MessagePacker();

		byte[] __rcvdata = __rn.getRspdata();
		__pk.setInputBuffer(__rcvdata);

		try
		{
			__ret = __pk.unpackInt();
		}
		catch (PackException ex)
		{
			return -90006;
		}

		try
		{
			byte rspFieldCount = __pk.unpackByte();
			if (rspFieldCount < 1) {throw new PackException(3, "PACK_LENGTH_ERROR");}
			if (!MessagePacker.matchType(__pk.unpackFieldType().baseType, (byte)4)) {throw new PackException(5, "PACK_TYPEMATCH_ERROR");}

			int listSize0 = __pk.unpackInt();
			// The count must be from 0 to 0x00a00000; a value outside that range is rejected
			// before ensureCapacity allocates room for it.
			if ((listSize0 > 0x00a00000) || (listSize0 < 0)) {throw new PackException(3, "PACK_LENGTH_ERROR");}
			__rspData.ensureCapacity(listSize0);
			// Each element decodes itself from the shared packer. If one fails partway, the
			// elements already added stay in __rspData while the method returns an error code.
			for (int i1=0; i1<listSize0; i1++)
			{
				TrafficGive e2 = new TrafficGive();

				e2.unpackData(__pk);

				__rspData.add(e2);
			}
		}
		catch(PackException ex)
		{
			if (__ret != 0)
				return __ret;
			else
				return -90006;
		}

		return __ret;
	}

	public int sendTrafficDetail(String userId, long trafficId, ArrayList<TrafficGive> __rspData)
	{
		return sendTrafficDetail(userId, trafficId, __rspData, 10000, true);
	}

	public int sendTrafficDetail(String userId, long trafficId, ArrayList<TrafficGive> __rspData, int timeoutMills, boolean useZip)
	{
		byte[] __staticPack = __packSendTrafficDetail(userId, trafficId);
		ResponseNode __rn = invoke("Traffic", "sendTrafficDetail", __staticPack, timeoutMills, useZip);
		return __unpackSendTrafficDetail(__rn, __rspData);
	}

	public boolean async_sendTrafficDetail(String userId, long trafficId, SendTrafficDetailCallback ttc)
	{
		return async_sendTrafficDetail(userId, trafficId, ttc, 10000, true);
	}

	public boolean async_sendTrafficDetail(String userId, long trafficId, SendTrafficDetailCallback ttc, int timeoutMills, boolean useZip)
	{
		byte[] __staticPack = __packSendTrafficDetail(userId, trafficId);
		return asyncCall("Traffic", "sendTrafficDetail", __staticPack, ttc, timeoutMills, useZip);
	}
	public static byte[] __packCheckTrafficExpired(long trafficId)
	{
		MessagePacker __pk = new MessagePacker();
		byte nFieldCount = 1;
		// With a single long field, the buffer is longSize(trafficId) + 2 bytes: one for the count
		// and one for the type tag.
		int nDataLen =	1
			+ MessagePacker.longSize(trafficId) + 1;
		byte[] __bufPtr = new byte[nDataLen];
		__pk.setOutputBuffer(__bufPtr);

		__pk.packByte(nFieldCount);

		__pk.packByte((byte)2);
		__pk.packLong(trafficId);

		return __bufPtr;
	}


	public static int __unpackCheckTrafficExpired(ResponseNode __rn, GiveDetail __rspData)
	{
		int __ret = __rn.getRetcode();
		if (0 != __ret)
			return __ret;

		MessagePacker __pk = new MessagePacker();

		byte[] __rcvdata = __rn.getRspdata();
		__pk.setInputBuffer(__rcvdata);

		try
		{
			__ret = __pk.unpackInt();
		}
		catch (PackException ex)
		{
			return -90006;
		}

		try
		{
			byte rspFieldCount = __pk.unpackByte();
			if (rspFieldCount < 1) {throw new PackException(3, "PACK_LENGTH_ERROR");}
			// The one response field must be a struct (tag 6), which GiveDetail.unpackData
			// decodes.
			if (!MessagePacker.matchType(__pk.unpackFieldType().baseType, (byte)6)) {throw new PackException(5, "PACK_TYPEMATCH_ERROR");}

			if (null == __rspData)
				__rspData = new GiveDetail();

			__rspData.unpackData(__pk);
		}
		catch(PackException ex)
		{
			if (__ret != 0)
				return __ret;
			else
				return -90006;
		}

		return __ret;
	}

	public int checkTrafficExpired(long trafficId, GiveDetail __rspData)
	{
		return checkTrafficExpired(trafficId, __rspData, 10000, true);
	}

	public int checkTrafficExpired(long trafficId, GiveDetail __rspData, int timeoutMills, boolean useZip)
	{
		byte[] __staticPack = __packCheckTrafficExpired(trafficId);
		ResponseNode __rn = invoke("Traffic", "checkTrafficExpired", __staticPack, timeoutMills, useZip);
		return __unpackCheckTrafficExpired(__rn, __rspData);
	}

	public boolean async_checkTrafficExpired(long trafficId, CheckTrafficExpiredCallback ttc)
	{
		return async_checkTrafficExpired(trafficId, ttc, 10000, true);
	}

	public boolean async_checkTrafficExpired(long trafficId, CheckTrafficExpiredCallback ttc, int timeoutMills, boolean useZip)
	{
		byte[] __staticPack = __packCheckTrafficExpired(trafficId);
		return asyncCall("Traffic", "checkTrafficExpired", __staticPack, ttc, timeoutMills, useZip);
	}
	public static byte[] __packGiveTraffic(long trafficId, int effectiveTime)
	{
		MessagePacker __pk = new MessagePacker();
		byte nFieldCount = 2;
		int nDataLen =	1
			+ MessagePacker.longSize(trafficId) + 1
			+ MessagePacker.intSize(effectiveTime) + 1;
		byte[] __bufPtr = new byte[nDataLen];
		__pk.setOutputBuffer(__bufPtr);

		__pk.packByte(nFieldCount);

		__pk.packByte((byte)2);
		__pk.packLong(trafficId);

		__pk.packByte((byte)2);
		__pk.packInt(effectiveTime);

		return __bufPtr;
	}


	/**
	 * This reply carries only the leading result code, so no field count or fields are read after
	 * it.
	 */
	public static int __unpackGiveTraffic(ResponseNode __rn)
	{
		int __ret = __rn.getRetcode();
		if (0 != __ret)
			return __ret;

		MessagePacker __pk = new MessagePacker();

		byte[] __rcvdata = __rn.getRspdata();
		__pk.setInputBuffer(__rcvdata);

		try
		{
			__ret = __pk.unpackInt();
		}
		catch (PackException ex)
		{
			return -90006;
		}

		return __ret;
	}

	public int giveTraffic(long trafficId, int effectiveTime)
	{
		return giveTraffic(trafficId, effectiveTime, 10000, true);
	}

	public int giveTraffic(long trafficId, int effectiveTime, int timeoutMills, boolean useZip)
	{
		byte[] __staticPack = __packGiveTraffic(trafficId, effectiveTime);
		ResponseNode __rn = invoke("Traffic", "giveTraffic", __staticPack, timeoutMills, useZip);
		return __unpackGiveTraffic(__rn);
	}

	public boolean async_giveTraffic(long trafficId, int effectiveTime, GiveTrafficCallback ttc)
	{
		return async_giveTraffic(trafficId, effectiveTime, ttc, 10000, true);
	}

	public boolean async_giveTraffic(long trafficId, int effectiveTime, GiveTrafficCallback ttc, int timeoutMills, boolean useZip)
	{
		byte[] __staticPack = __packGiveTraffic(trafficId, effectiveTime);
		return asyncCall("Traffic", "giveTraffic", __staticPack, ttc, timeoutMills, useZip);
	}
	public static byte[] __packChangeTraffic(long trafficId, String name, String img, String hdImg, String desc)
	{
		MessagePacker __pk = new MessagePacker();
		byte nFieldCount = 5;
		// Five fields: one long followed by four strings, each with its own tag byte.
		int nDataLen =	1
			+ MessagePacker.longSize(trafficId) + 1
			+ MessagePacker.stringSize(name) + 1
			+ MessagePacker.stringSize(img) + 1
			+ MessagePacker.stringSize(hdImg) + 1
			+ MessagePacker.stringSize(desc) + 1;
		byte[] __bufPtr = new byte[nDataLen];
		__pk.setOutputBuffer(__bufPtr);

		// The receiver decodes by position, so trafficId, name, img, hdImg, desc must stay in this
		// order.
		__pk.packByte(nFieldCount);

		__pk.packByte((byte)2);
		__pk.packLong(trafficId);

		__pk.packByte((byte)3);
		__pk.packString(name);

		__pk.packByte((byte)3);
		__pk.packString(img);

		__pk.packByte((byte)3);
		__pk.packString(hdImg);

		__pk.packByte((byte)3);
		__pk.packString(desc);

		return __bufPtr;
	}


	/**
	 * Same shape as the giveTraffic reply: only the leading int is read, or -90006 is returned if
	 * it is missing.
	 */
	public static int __unpackChangeTraffic(ResponseNode __rn)
	{
		int __ret = __rn.getRetcode();
		if (0 != __ret)
			return __ret;

		MessagePacker __pk = new MessagePacker();

		byte[] __rcvdata = __rn.getRspdata();
		__pk.setInputBuffer(__rcvdata);

		try
		{
			__ret = __pk.unpackInt();
		}
		catch (PackException ex)
		{
			return -90006;
		}

		return __ret;
	}

	public int changeTraffic(long trafficId, String name, String img, String hdImg, String desc)
	{
		return changeTraffic(trafficId, name, img, hdImg, desc, 10000, true);
	}

	public int changeTraffic(long trafficId, String name, String img, String hdImg, String desc, int timeoutMills, boolean useZip)
	{
		byte[] __staticPack = __packChangeTraffic(trafficId, name, img, hdImg, desc);
		ResponseNode __rn = invoke("Traffic", "changeTraffic", __staticPack, timeoutMills, useZip);
		return __unpackChangeTraffic(__rn);
	}

	public boolean async_changeTraffic(long trafficId, String name, String img, String hdImg, String desc, ChangeTrafficCallback ttc)
	{
		return async_changeTraffic(trafficId, name, img, hdImg, desc, ttc, 10000, true);
	}

	public boolean async_changeTraffic(long trafficId, String name, String img, String hdImg, String desc, ChangeTrafficCallback ttc, int timeoutMills, boolean useZip)
	{
		byte[] __staticPack = __packChangeTraffic(trafficId, name, img, hdImg, desc);
		return asyncCall("Traffic", "changeTraffic", __staticPack, ttc, timeoutMills, useZip);
	}
}
