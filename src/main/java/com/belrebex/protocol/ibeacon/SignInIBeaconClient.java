/*
 * Client stubs for the remote SignInIBeacon service. Each operation has a static __pack method
 * that serializes its arguments into an exactly sized byte array and a static __unpack method that
 * decodes a ResponseNode into a status code plus output arguments. A blocking method calls invoke
 * between the two, and an async_ method passes the packed bytes and a callback to asyncCall. The
 * callback classes reuse the same __unpack methods, so blocking and async calls decode
 * identically. One shared instance is obtained through get().
 */
package com.belrebex.protocol.ibeacon;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class SignInIBeaconClient extends ServiceClient 
{
	/**
	 * The lock and the volatile instance back get(); volatile lets threads that read the field
	 * without the lock see a fully constructed instance.
	 */
	private static ReentrantLock uniqLock_ = new ReentrantLock();
	private static volatile SignInIBeaconClient uniqInstance = null;
	public static SignInIBeaconClient get() 
	{
		// Fast path without locking once the instance exists; the second check inside the lock
		// stops two threads that both saw null from each creating an instance.
		if (uniqInstance != null)
		{
			return uniqInstance;
		}
		
		uniqLock_.lock();
		try
		{
			if (uniqInstance != null)
			{
				return uniqInstance;
			}
			
			uniqInstance = new SignInIBeaconClient();
		}
		finally
		{
			uniqLock_.unlock();
		}
		// Read after unlocking; the field is assigned only once and never reset, so this is the
		// instance created above or by another thread.
		return uniqInstance;
	}
	/**
	 * Request layout is one field-count byte, one tag byte, then the encoded orgId; the array is
	 * sized by that same sum, so the writes fill it exactly.
	 */
	public static byte[] __packGetAllUUIDs(long orgId) 
	{
		MessagePacker __messagePacker = new MessagePacker();
		
		// total bytes needed
		byte[] __out = new byte[1 + 1 + MessagePacker.sizeLong(orgId)];
		__messagePacker.setOutput(__out);
				
		///< __fieldsNum
		__messagePacker.putByte((byte)1);


		// orgId
		__messagePacker.putByte((byte)2);
		__messagePacker.putLong(orgId);


		return __out;
	}
	public static int __unpackGetAllUUIDs(ResponseNode response, ArrayList<String> uuids) 
	{
		// A nonzero transport-level code from the response is returned as is, and uuids is left
		// untouched.
		int _return_ = response.getRetcode();
		if (_return_ != 0)
		{
			return _return_;
		}
		
		MessagePacker __messagePacker = new MessagePacker();

		byte[] rspData = response.getRspdata();
		__messagePacker.setInput(rspData);

		// -90006 is the fallback result whenever the body cannot be decoded; it is returned at
		// once if even the leading int is missing.
		int __storedRet = -90006;
		// unpack return value
		try
		{
			// The first int of the body is the server's own result code, separate from the retcode
			// checked above.
			__storedRet = __messagePacker.getInt();
		}
		catch (PackException e)
		{
			__storedRet = -90006;
			return __storedRet;
		}

		// unpack the real returned value
		try
		{
			// The payload is read after the stored result even when that result is nonzero; a
			// field count below 1 means the list is absent.
			byte __fieldNum = __messagePacker.getByte();

			if (__fieldNum < 1)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}


			// uuids
			if (!MessagePacker.matchType(__messagePacker.getFieldType().baseType, (byte)4))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			{
				int __mapSize = __messagePacker.getInt();
				// Negative counts and counts above 10485760 are rejected before ensureCapacity, so
				// a corrupt length cannot cause a huge allocation; strings read before a later
				// failure stay in uuids.
				if (__mapSize > 10485760 || __mapSize < 0)	
				{
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				uuids.ensureCapacity(__mapSize);
				String element;
				for (int ii=0; ii < __mapSize; ii++)
				{
					element = __messagePacker.getString();
					uuids.add(element);
				}
			}

		}
		catch (PackException e)
		{
			// A decode failure only overrides a success code: a stored 0 becomes -90006, while a
			// nonzero stored result is kept, so a stored -5 followed by no payload still returns
			// -5.
			if (0 == __storedRet)
			{
				__storedRet = -90006;
			}
		}

		return __storedRet;
	}
	/**
	 * The overloads without size and oneway arguments pass 10000 and true; every short overload in
	 * this class uses these same defaults.
	 */
	public int getAllUUIDs(long orgId, ArrayList<String> uuids) 
	{
		return getAllUUIDs(orgId, uuids, 10000, true);
	}

	public int getAllUUIDs(long orgId, ArrayList<String> uuids, int __out_max_size__, boolean __oneway__) 
	{
		byte[] inData = __packGetAllUUIDs(orgId);

		// Blocks on invoke, then decodes into the caller's list; entries are appended, so a reused
		// list keeps its earlier contents.
		ResponseNode response = invoke("SignInIBeacon", "getAllUUIDs", inData, __out_max_size__, __oneway__);
		
		return __unpackGetAllUUIDs(response, uuids);
	}

	
	public boolean async_getAllUUIDs(long orgId, GetAllUUIDsCallback callback) 
	{
		return async_getAllUUIDs(orgId, callback, 10000, true);
	}

	/**
	 * Only packs and hands off; decoding is left to the callback, whose __process calls
	 * __unpackGetAllUUIDs.
	 */
	public boolean async_getAllUUIDs(long orgId, GetAllUUIDsCallback callback, int __out_max_size__, boolean __oneway__) 
	{
		byte[] inData = __packGetAllUUIDs(orgId);

		return asyncCall("SignInIBeacon", "getAllUUIDs", inData, callback, __out_max_size__, __oneway__);		
	}
	/**
	 * Packs two fields; each adds one tag byte to the size sum, giving 1 + (1 + long) + (1 +
	 * string) bytes in total.
	 */
	public static byte[] __packGenIBeaconId(long orgId, String deviceName) 
	{
		MessagePacker __messagePacker = new MessagePacker();
		
		// total bytes needed
		byte[] __out = new byte[1 + 1 + MessagePacker.sizeLong(orgId) + 1 + MessagePacker.sizeString(deviceName)];
		__messagePacker.setOutput(__out);
				
		///< __fieldsNum
		__messagePacker.putByte((byte)2);


		// orgId
		__messagePacker.putByte((byte)2);
		__messagePacker.putLong(orgId);


		// deviceName
		__messagePacker.putByte((byte)3);
		__messagePacker.putString(deviceName);


		return __out;
	}
	/**
	 * Same decoding steps as __unpackGetAllUUIDs, but the payload is one string stored into the
	 * holder; after a decode failure the holder is not set.
	 */
	public static int __unpackGenIBeaconId(ResponseNode response, KfUrlHolder ibeaconId) 
	{
		int _return_ = response.getRetcode();
		if (_return_ != 0)
		{
			return _return_;
		}
		
		MessagePacker __messagePacker = new MessagePacker();

		byte[] rspData = response.getRspdata();
		__messagePacker.setInput(rspData);

		int __storedRet = -90006;
		// unpack return value
		try
		{
			__storedRet = __messagePacker.getInt();
		}
		catch (PackException e)
		{
			__storedRet = -90006;
			return __storedRet;
		}

		// unpack the real returned value
		try
		{
			byte __fieldNum = __messagePacker.getByte();

			if (__fieldNum < 1)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}


			// ibeaconId
			if (!MessagePacker.matchType(__messagePacker.getFieldType().baseType, (byte)3))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			ibeaconId.setValue(__messagePacker.getString());

		}
		catch (PackException e)
		{
			if (0 == __storedRet)
			{
				__storedRet = -90006;
			}
		}

		return __storedRet;
	}
	/**
	 * The id string comes back through ibeaconId; the int is the status code as produced by
	 * __unpackGenIBeaconId.
	 */
	public int genIBeaconId(long orgId, String deviceName, KfUrlHolder ibeaconId) 
	{
		return genIBeaconId(orgId, deviceName, ibeaconId, 10000, true);
	}

	public int genIBeaconId(long orgId, String deviceName, KfUrlHolder ibeaconId, int __out_max_size__, boolean __oneway__) 
	{
		byte[] inData = __packGenIBeaconId(orgId, deviceName);

		ResponseNode response = invoke("SignInIBeacon", "genIBeaconId", inData, __out_max_size__, __oneway__);
		
		return __unpackGenIBeaconId(response, ibeaconId);
	}

	
	public boolean async_genIBeaconId(long orgId, String deviceName, GenIBeaconIdCallback callback) 
	{
		return async_genIBeaconId(orgId, deviceName, callback, 10000, true);
	}

	/**
	 * GenIBeaconIdCallback decodes the reply with __unpackGenIBeaconId and hands the id string to
	 * its process.
	 */
	public boolean async_genIBeaconId(long orgId, String deviceName, GenIBeaconIdCallback callback, int __out_max_size__, boolean __oneway__) 
	{
		byte[] inData = __packGenIBeaconId(orgId, deviceName);

		return asyncCall("SignInIBeacon", "genIBeaconId", inData, callback, __out_max_size__, __oneway__);		
	}
	/**
	 * A list argument needs a per-element size sum, so the size is computed before allocating:
	 * field count, orgId tag and value, the list tag and element tag, then either 1 byte for a
	 * null list or the encoded count plus each string's size.
	 */
	public static byte[] __packVerifyDevice(long orgId, ArrayList<String> deviceIds) 
	{
		MessagePacker __messagePacker = new MessagePacker();
		
		// total bytes needed
		int __size = 1 + 1 + MessagePacker.sizeLong(orgId) + 1 + 1;
		if (null == deviceIds)
		{
			__size += 1;
		}
		else
		{
			__size += MessagePacker.sizeInt(deviceIds.size());
			for (int i = 0; i < deviceIds.size(); i ++)
			{
				__size += MessagePacker.sizeString(deviceIds.get(i));
			}
		}
		byte[] __out = new byte[__size];
		__messagePacker.setOutput(__out);
				
		///< __fieldsNum
		__messagePacker.putByte((byte)2);


		// orgId
		__messagePacker.putByte((byte)2);
		__messagePacker.putLong(orgId);


		// deviceIds
		__messagePacker.putByte((byte)4);
		__messagePacker.putByte((byte)3);
		// A null list is written as the single byte 0, matching the 1 byte counted above; a
		// non-null list writes its count as an int followed by each string, and an empty list
		// writes a count of 0.
		if (null == deviceIds)
		{
			__messagePacker.putByte((byte)0);
		}
		else
		{
			__messagePacker.putInt(deviceIds.size());
			for (int i = 0; i < deviceIds.size(); i ++)
			{
				__messagePacker.putString(deviceIds.get(i));
			}
		}


		return __out;
	}
	/**
	 * Decodes the results list exactly as __unpackGetAllUUIDs does, including the length bound and
	 * the partial fill on failure.
	 */
	public static int __unpackVerifyDevice(ResponseNode response, ArrayList<String> results) 
	{
		int _return_ = response.getRetcode();
		if (_return_ != 0)
		{
			return _return_;
		}
		
		MessagePacker __messagePacker = new MessagePacker();

		byte[] rspData = response.getRspdata();
		__messagePacker.setInput(rspData);

		int __storedRet = -90006;
		// unpack return value
		try
		{
			__storedRet = __messagePacker.getInt();
		}
		catch (PackException e)
		{
			__storedRet = -90006;
			return __storedRet;
		}

		// unpack the real returned value
		try
		{
			byte __fieldNum = __messagePacker.getByte();

			if (__fieldNum < 1)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}


			// results
			if (!MessagePacker.matchType(__messagePacker.getFieldType().baseType, (byte)4))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			{
				int __mapSize = __messagePacker.getInt();
				if (__mapSize > 10485760 || __mapSize < 0)	
				{
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				results.ensureCapacity(__mapSize);
				String element;
				for (int ii=0; ii < __mapSize; ii++)
				{
					element = __messagePacker.getString();
					results.add(element);
				}
			}

		}
		catch (PackException e)
		{
			if (0 == __storedRet)
			{
				__storedRet = -90006;
			}
		}

		return __storedRet;
	}
	/**
	 * results receives whatever list the reply holds, appended after any entries it already has.
	 */
	public int verifyDevice(long orgId, ArrayList<String> deviceIds, ArrayList<String> results) 
	{
		return verifyDevice(orgId, deviceIds, results, 10000, true);
	}

	public int verifyDevice(long orgId, ArrayList<String> deviceIds, ArrayList<String> results, int __out_max_size__, boolean __oneway__) 
	{
		byte[] inData = __packVerifyDevice(orgId, deviceIds);

		ResponseNode response = invoke("SignInIBeacon", "verifyDevice", inData, __out_max_size__, __oneway__);
		
		return __unpackVerifyDevice(response, results);
	}

	
	public boolean async_verifyDevice(long orgId, ArrayList<String> deviceIds, VerifyDeviceCallback callback) 
	{
		return async_verifyDevice(orgId, deviceIds, callback, 10000, true);
	}

	/**
	 * VerifyDeviceCallback decodes the reply into a fresh list with __unpackVerifyDevice.
	 */
	public boolean async_verifyDevice(long orgId, ArrayList<String> deviceIds, VerifyDeviceCallback callback, int __out_max_size__, boolean __oneway__) 
	{
		byte[] inData = __packVerifyDevice(orgId, deviceIds);

		return asyncCall("SignInIBeacon", "verifyDevice", inData, callback, __out_max_size__, __oneway__);		
	}
	/**
	 * Packs orgId and id as two long fields.
	 */
	public static byte[] __packGetDevice(long orgId, long id) 
	{
		MessagePacker __messagePacker = new MessagePacker();
		
		// total bytes needed
		byte[] __out = new byte[1 + 1 + MessagePacker.sizeLong(orgId) + 1 + MessagePacker.sizeLong(id)];
		__messagePacker.setOutput(__out);
				
		///< __fieldsNum
		__messagePacker.putByte((byte)2);


		// orgId
		__messagePacker.putByte((byte)2);
		__messagePacker.putLong(orgId);


		// id
		__messagePacker.putByte((byte)2);
		__messagePacker.putLong(id);


		return __out;
	}
	/**
	 * The payload is a nested IBeacon record decoded in place by its unpackData, so a failure
	 * midway leaves the caller's object partly updated.
	 */
	public static int __unpackGetDevice(ResponseNode response, IBeacon _iBeacon) 
	{
		int _return_ = response.getRetcode();
		if (_return_ != 0)
		{
			return _return_;
		}
		
		MessagePacker __messagePacker = new MessagePacker();

		byte[] rspData = response.getRspdata();
		__messagePacker.setInput(rspData);

		int __storedRet = -90006;
		// unpack return value
		try
		{
			__storedRet = __messagePacker.getInt();
		}
		catch (PackException e)
		{
			__storedRet = -90006;
			return __storedRet;
		}

		// unpack the real returned value
		try
		{
			byte __fieldNum = __messagePacker.getByte();

			if (__fieldNum < 1)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}


			// iBeacon
			if (!MessagePacker.matchType(__messagePacker.getFieldType().baseType, (byte)6))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			if (null == _iBeacon)
			{
				_iBeacon = new IBeacon();
			}
			_iBeacon.unpackData(__messagePacker);

		}
		catch (PackException e)
		{
			if (0 == __storedRet)
			{
				__storedRet = -90006;
			}
		}

		return __storedRet;
	}
	/**
	 * Check the status code before trusting _iBeacon's fields, since a failed decode can leave
	 * them partly set.
	 */
	public int getDevice(long orgId, long id, IBeacon _iBeacon) 
	{
		return getDevice(orgId, id, _iBeacon, 10000, true);
	}

	public int getDevice(long orgId, long id, IBeacon _iBeacon, int __out_max_size__, boolean __oneway__) 
	{
		byte[] inData = __packGetDevice(orgId, id);

		ResponseNode response = invoke("SignInIBeacon", "getDevice", inData, __out_max_size__, __oneway__);
		
		return __unpackGetDevice(response, _iBeacon);
	}

	
	public boolean async_getDevice(long orgId, long id, GetDeviceCallback callback) 
	{
		return async_getDevice(orgId, id, callback, 10000, true);
	}

	public boolean async_getDevice(long orgId, long id, GetDeviceCallback callback, int __out_max_size__, boolean __oneway__) 
	{
		byte[] inData = __packGetDevice(orgId, id);

		return asyncCall("SignInIBeacon", "getDevice", inData, callback, __out_max_size__, __oneway__);		
	}
	/**
	 * The nested record's size comes from iBeacon.size(), which must match what packData writes; a
	 * null iBeacon throws when size() is called on it.
	 */
	public static byte[] __packSaveDevice(long orgId, IBeacon iBeacon) 
	{
		MessagePacker __messagePacker = new MessagePacker();
		
		// total bytes needed
		byte[] __out = new byte[1 + 1 + MessagePacker.sizeLong(orgId) + 1 + iBeacon.size()];
		__messagePacker.setOutput(__out);
				
		///< __fieldsNum
		__messagePacker.putByte((byte)2);


		// orgId
		__messagePacker.putByte((byte)2);
		__messagePacker.putLong(orgId);


		// iBeacon
		__messagePacker.putByte((byte)6);
		iBeacon.packData(__messagePacker);


		return __out;
	}
	/**
	 * The reply carries only the stored result int; nothing is read after it.
	 */
	public static int __unpackSaveDevice(ResponseNode response) 
	{
		int _return_ = response.getRetcode();
		if (_return_ != 0)
		{
			return _return_;
		}
		
		MessagePacker __messagePacker = new MessagePacker();

		byte[] rspData = response.getRspdata();
		__messagePacker.setInput(rspData);

		int __storedRet = -90006;
		// unpack return value
		try
		{
			__storedRet = __messagePacker.getInt();
		}
		catch (PackException e)
		{
			__storedRet = -90006;
			return __storedRet;
		}

		return __storedRet;
	}
	public int saveDevice(long orgId, IBeacon iBeacon) 
	{
		return saveDevice(orgId, iBeacon, 10000, true);
	}

	/**
	 * Sends orgId and the whole record; the reply carries only a status code.
	 */
	public int saveDevice(long orgId, IBeacon iBeacon, int __out_max_size__, boolean __oneway__) 
	{
		byte[] inData = __packSaveDevice(orgId, iBeacon);

		ResponseNode response = invoke("SignInIBeacon", "saveDevice", inData, __out_max_size__, __oneway__);
		
		return __unpackSaveDevice(response);
	}

	
	public boolean async_saveDevice(long orgId, IBeacon iBeacon, SaveDeviceCallback callback) 
	{
		return async_saveDevice(orgId, iBeacon, callback, 10000, true);
	}

	public boolean async_saveDevice(long orgId, IBeacon iBeacon, SaveDeviceCallback callback, int __out_max_size__, boolean __oneway__) 
	{
		byte[] inData = __packSaveDevice(orgId, iBeacon);

		return asyncCall("SignInIBeacon", "saveDevice", inData, callback, __out_max_size__, __oneway__);		
	}
	/**
	 * Same wire layout as __packGetAllUUIDs: a single orgId field.
	 */
	public static byte[] __packGetIBeaconIds(long orgId) 
	{
		MessagePacker __messagePacker = new MessagePacker();
		
		// total bytes needed
		byte[] __out = new byte[1 + 1 + MessagePacker.sizeLong(orgId)];
		__messagePacker.setOutput(__out);
				
		///< __fieldsNum
		__messagePacker.putByte((byte)1);


		// orgId
		__messagePacker.putByte((byte)2);
		__messagePacker.putLong(orgId);


		return __out;
	}
	/**
	 * Same decoding as __unpackGetAllUUIDs, appending into ibeaconIds.
	 */
	public static int __unpackGetIBeaconIds(ResponseNode response, ArrayList<String> ibeaconIds) 
	{
		int _return_ = response.getRetcode();
		if (_return_ != 0)
		{
			return _return_;
		}
		
		MessagePacker __messagePacker = new MessagePacker();

		byte[] rspData = response.getRspdata();
		__messagePacker.setInput(rspData);

		int __storedRet = -90006;
		// unpack return value
		try
		{
			__storedRet = __messagePacker.getInt();
		}
		catch (PackException e)
		{
			__storedRet = -90006;
			return __storedRet;
		}

		// unpack the real returned value
		try
		{
			byte __fieldNum = __messagePacker.getByte();

			if (__fieldNum < 1)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}


			// ibeaconIds
			if (!MessagePacker.matchType(__messagePacker.getFieldType().baseType, (byte)4))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			{
				int __mapSize = __messagePacker.getInt();
				if (__mapSize > 10485760 || __mapSize < 0)	
				{
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				ibeaconIds.ensureCapacity(__mapSize);
				String element;
				for (int ii=0; ii < __mapSize; ii++)
				{
					element = __messagePacker.getString();
					ibeaconIds.add(element);
				}
			}

		}
		catch (PackException e)
		{
			if (0 == __storedRet)
			{
				__storedRet = -90006;
			}
		}

		return __storedRet;
	}
	public int getIBeaconIds(long orgId, ArrayList<String> ibeaconIds) 
	{
		return getIBeaconIds(orgId, ibeaconIds, 10000, true);
	}

	public int getIBeaconIds(long orgId, ArrayList<String> ibeaconIds, int __out_max_size__, boolean __oneway__) 
	{
		byte[] inData = __packGetIBeaconIds(orgId);

		ResponseNode response = invoke("SignInIBeacon", "getIBeaconIds", inData, __out_max_size__, __oneway__);
		
		return __unpackGetIBeaconIds(response, ibeaconIds);
	}

	
	public boolean async_getIBeaconIds(long orgId, GetIBeaconIdsCallback callback) 
	{
		return async_getIBeaconIds(orgId, callback, 10000, true);
	}

	public boolean async_getIBeaconIds(long orgId, GetIBeaconIdsCallback callback, int __out_max_size__, boolean __oneway__) 
	{
		byte[] inData = __packGetIBeaconIds(orgId);

		return asyncCall("SignInIBeacon", "getIBeaconIds", inData, callback, __out_max_size__, __oneway__);		
	}
	/**
	 * Four fields in the order orgId, iBeaconId, deviceId, distance; the size sum adds one tag
	 * byte per field plus each encoded value.
	 */
	public static byte[] __packSignIn(long orgId, String iBeaconId, String deviceId, int distance) 
	{
		MessagePacker __messagePacker = new MessagePacker();
		
		// total bytes needed
		byte[] __out = new byte[1 + 1 + MessagePacker.sizeLong(orgId) + 1 + MessagePacker.sizeString(iBeaconId) + 1 + MessagePacker.sizeString(deviceId) + 1 + MessagePacker.sizeInt(distance)];
		__messagePacker.setOutput(__out);
				
		///< __fieldsNum
		__messagePacker.putByte((byte)4);


		// orgId
		__messagePacker.putByte((byte)2);
		__messagePacker.putLong(orgId);


		// iBeaconId
		__messagePacker.putByte((byte)3);
		__messagePacker.putString(iBeaconId);


		// deviceId
		__messagePacker.putByte((byte)3);
		__messagePacker.putString(deviceId);


		// distance
		__messagePacker.putByte((byte)2);
		__messagePacker.putInt(distance);


		return __out;
	}
	/**
	 * The single payload field is read as an int and stored in the holder; the holder is left
	 * unset if decoding fails.
	 */
	public static int __unpackSignIn(ResponseNode response, IntResultListener orgId) 
	{
		int _return_ = response.getRetcode();
		if (_return_ != 0)
		{
			return _return_;
		}
		
		MessagePacker __messagePacker = new MessagePacker();

		byte[] rspData = response.getRspdata();
		__messagePacker.setInput(rspData);

		int __storedRet = -90006;
		// unpack return value
		try
		{
			__storedRet = __messagePacker.getInt();
		}
		catch (PackException e)
		{
			__storedRet = -90006;
			return __storedRet;
		}

		// unpack the real returned value
		try
		{
			byte __fieldNum = __messagePacker.getByte();

			if (__fieldNum < 1)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}


			// orgId
			if (!MessagePacker.matchType(__messagePacker.getFieldType().baseType, (byte)2))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			orgId.setValue(__messagePacker.getInt());

		}
		catch (PackException e)
		{
			if (0 == __storedRet)
			{
				__storedRet = -90006;
			}
		}

		return __storedRet;
	}
	/**
	 * The trailing orgId_ receives the org id from the reply, while the leading orgId is only
	 * sent.
	 */
	public int signIn(long orgId, String iBeaconId, String deviceId, int distance, IntResultListener orgId_) 
	{
		return signIn(orgId, iBeaconId, deviceId, distance, orgId_, 10000, true);
	}

	public int signIn(long orgId, String iBeaconId, String deviceId, int distance, IntResultListener orgId_, int __out_max_size__, boolean __oneway__) 
	{
		byte[] inData = __packSignIn(orgId, iBeaconId, deviceId, distance);

		ResponseNode response = invoke("SignInIBeacon", "signIn", inData, __out_max_size__, __oneway__);
		
		return __unpackSignIn(response, orgId_);
	}

	
	public boolean async_signIn(long orgId, String iBeaconId, String deviceId, int distance, SignInCallback callback) 
	{
		return async_signIn(orgId, iBeaconId, deviceId, distance, callback, 10000, true);
	}

	/**
	 * SignInCallback decodes the reply with __unpackSignIn and passes the holder's value to its
	 * process.
	 */
	public boolean async_signIn(long orgId, String iBeaconId, String deviceId, int distance, SignInCallback callback, int __out_max_size__, boolean __oneway__) 
	{
		byte[] inData = __packSignIn(orgId, iBeaconId, deviceId, distance);

		return asyncCall("SignInIBeacon", "signIn", inData, callback, __out_max_size__, __oneway__);		
	}
};
