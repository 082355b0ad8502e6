/*
 * Client for the SignUserConfig service's getUserConfig and setUserConfig calls, shared through
 * one lazily created instance from get(). Each call packs its arguments into a byte array sized
 * exactly beforehand, then sends it through the inherited invoke (blocking) or asyncCall (with a
 * callback). The static pack and unpack methods are public, and GetUserConfigCallback and
 * SetUserConfigCallback use the same unpack methods, so blocking and callback replies are decoded
 * identically. Unpacking first checks the response's retcode, then reads a result int and any
 * payload.
 */
package com.belrebex.protocol.signuserconfig;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

public class SignUserConfigClient extends ServiceClient {
	private static ReentrantLock uniqLock_ = new ReentrantLock();
	private static volatile SignUserConfigClient uniqInstance = null;
	
	/**
	 * Double-checked creation: once the volatile field is set, callers return it without taking
	 * the lock. The second null check under the lock keeps two racing first callers from building
	 * two clients.
	 */
	public static SignUserConfigClient get() {
		if (uniqInstance != null)
			return uniqInstance;
		
		uniqLock_.lock();
		
		if (uniqInstance == null)
			uniqInstance = new SignUserConfigClient();
		
		uniqLock_.unlock();
		
		return uniqInstance;
	}

	/**
	 * Writes a field count, then uid behind tag byte 2, then, when names is given, tag bytes 4 and
	 * 3, the list length and each name. The first pass adds up the exact byte count so the buffer
	 * is allocated once, and the second pass must write the same bytes in the same order, so
	 * change both together. Example: names null gives a count of 1, and only uid is sent.
	 */
	public static byte[] __packGetUserConfig(long uid, ArrayList<String> names)
	{
		MessagePacker pack = new MessagePacker();
		
		// number of packed fields: the names list is left out when null
		byte TAGMASK;
		if (names == null)
			TAGMASK = 1;
		else
			TAGMASK = 2;
		int packsize = 0;
		int statictypesize_0 = 1;
		packsize += statictypesize_0;
		packsize += (MessagePacker.sizeLong(uid) + 1);
		if (TAGMASK != 1) {
			packsize += statictypesize_0;
			packsize += statictypesize_0;
			if (names == null)
				packsize += 1;
			else
			{
				packsize += MessagePacker.sizeInt(names.size());
				for(int i_0 = 0;i_0 < names.size();++i_0) {
					packsize += MessagePacker.sizeString(names.get(i_0));
				}
			}
		}
		
		
		byte[] packret = new byte[packsize];
		pack.setOutputBuffer(packret);
		
		pack.putByte(TAGMASK);
		
		pack.putByte((byte)2);
		pack.putLong(uid);
		if (TAGMASK != 1) {
			pack.putByte((byte)4);
			pack.putByte((byte)3);
			if (names == null)
				pack.putByte((byte)0);
			else
			{	
				pack.putInt(names.size());
				for(int i_0 = 0;i_0 < names.size();++i_0) {
					pack.putString(names.get(i_0));
				}
			}
		}
		
		return packret;
	}
	
	/**
	 * Returns a nonzero response retcode untouched. Otherwise it returns the service result int
	 * read from the payload, followed by a map field whose tag must be 5, the tag
	 * __packSetUserConfig writes before its map. Entries go into the caller's config, so a
	 * repeated key keeps its last value, and entries read before a failure stay there.
	 */
	public static int __unpackGetUserConfig(ResponseNode rsp, TreeMap<String,String> config) {
		int res = rsp.getRetcode();
		if (res != 0)
			return res;
		
		MessagePacker pack = new MessagePacker(); 
		pack.setInputBuffer(rsp.getRspdata());
		
		try {
			res = pack.getInt();
			
			if (pack.getByte() < 1)
				throw new PackException(3, "PACK_LENGTH_ERROR");
				
			if (!MessagePacker.matchType(pack.readFieldType().baseType, (byte)5))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			
			int cn_0 = pack.getInt();
			// Rejects negative counts and counts above 10485760 before any entry is read.
			if (cn_0 > 10485760 || cn_0 < 0)
				throw new PackException(3, "PACK_LENGTH_ERROR");
			for (int i_0 = 0;i_0 < cn_0;++i_0) {
				String ms_0_key = pack.getString();
				String ms_0_value = pack.getString();
				config.put(ms_0_key, ms_0_value);
			}
			
			return res;
		} catch (PackException ex) {
			// res holds the service result if it was already read; a failure before that point, or
			// with a zero result, maps to -90006.
			return res != 0 ? res : -90006;
		}
	}
	
	/**
	 * Blocking form with a 10000 timeout and throwIfError true, both passed on to invoke.
	 */
	public int getUserConfig(long uid, ArrayList<String> names, TreeMap<String,String> config)  {
		return getUserConfig(uid, names, config, 10000, true);
	}
	
	public int getUserConfig(long uid, ArrayList<String> names, TreeMap<String,String> config, int timeout, boolean throwIfError) {
		ResponseNode rsp = invoke("SignUserConfig", "getUserConfig", __packGetUserConfig(uid, names), timeout, throwIfError);
		return __unpackGetUserConfig(rsp, config);
	}
	
	/**
	 * Same 10000 timeout and throwIfError defaults as the blocking getUserConfig.
	 */
	public boolean async_getUserConfig(long uid, ArrayList<String> names, GetUserConfigCallback callback) {
		return async_getUserConfig(uid, names, callback, 10000, true);
	}
	
	public boolean async_getUserConfig(long uid, ArrayList<String> names, GetUserConfigCallback callback, int timeout, boolean throwIfError) {
		return asyncCall("SignUserConfig", "getUserConfig", __packGetUserConfig(uid, names), callback, timeout, throwIfError);
	}
	

	/**
	 * Always sends two fields: uid behind tag 2, then the map behind tags 5, 3 and 3, its size,
	 * and each key and value. TreeMap iterates in key order, so equal maps give equal bytes, and
	 * the sizing and writing passes see the entries in the same order.
	 */
	public static byte[] __packSetUserConfig(long uid, TreeMap<String,String> config)
	{
		MessagePacker pack = new MessagePacker();
		
		int packsize = 0;
		int statictypesize_0 = 1;
		packsize += statictypesize_0;
		packsize += statictypesize_0;
		packsize += (MessagePacker.sizeLong(uid) + 1);
		packsize += statictypesize_0;
		packsize += statictypesize_0;
		if (config == null)
			packsize += 1;
		else
		{
			packsize += MessagePacker.sizeInt(config.size());
			for(Map.Entry<String,String> ms_i_0 : config.entrySet()) {
				packsize += (MessagePacker.sizeString(ms_i_0.getKey()) + MessagePacker.sizeString(ms_i_0.getValue()));
			}
		}
		
		byte[] packret = new byte[packsize];
		pack.setOutputBuffer(packret);
		
		pack.putByte((byte)2);
		pack.putByte((byte)2);
		pack.putLong(uid);
		pack.putByte((byte)5);
		pack.putByte((byte)3);
		pack.putByte((byte)3);
		if (config == null)
			pack.putByte((byte)0);
		else
		{	
			pack.putInt(config.size());
			for(Map.Entry<String,String> ms_i_0 : config.entrySet()) {
				pack.putString(ms_i_0.getKey());
				pack.putString(ms_i_0.getValue());
			}
		}
		
		
		return packret;
	}
	
	public static int __unpackSetUserConfig(ResponseNode rsp) {
		int res = rsp.getRetcode();
		if (res != 0)
			return res;
		
		MessagePacker pack = new MessagePacker(); 
		pack.setInputBuffer(rsp.getRspdata());
		
		try {
			// Only the result int is read; any PackException here yields -90006.
			res = pack.getInt();
			return res;
		} catch (PackException ex) {
			return -90006;
		}
	}
	
	public int setUserConfig(long uid, TreeMap<String,String> config) {
		return setUserConfig(uid, config, 10000, true);
	}
	
	public int setUserConfig(long uid, TreeMap<String,String> config, int timeout, boolean throwIfError) {
		ResponseNode rsp = invoke("SignUserConfig", "setUserConfig", __packSetUserConfig(uid, config), timeout, throwIfError);
		return __unpackSetUserConfig(rsp);
	}
	
	public boolean async_setUserConfig(long uid, TreeMap<String,String> config, SetUserConfigCallback callback) {
		return async_setUserConfig(uid, config, callback, 10000, true);
	}

	public boolean async_setUserConfig(long uid, TreeMap<String,String> config, SetUserConfigCallback callback, int timeout, boolean throwIfError) {
		return asyncCall("SignUserConfig", "setUserConfig", __packSetUserConfig(uid, config), callback, timeout, throwIfError);
	}
	
}
