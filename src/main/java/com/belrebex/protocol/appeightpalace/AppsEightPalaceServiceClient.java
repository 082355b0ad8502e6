/*
 * Client-side stub for the remote "AppsEightPalaceService", offering three operations. Each
 * operation has a static pack method that writes the arguments into an exactly sized byte array
 * and a static unpack method that turns a ResponseNode into a return code plus a filled result
 * object. Blocking overloads chain pack, invoke and unpack. Async overloads hand the packed bytes
 * and a callback to asyncCall, and the callback classes later call the same static unpack methods,
 * so both paths decode the same way. Callers share one instance obtained through get().
 */
package com.belrebex.protocol.appeightpalace;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class AppsEightPalaceServiceClient extends ServiceClient {
	/**
	 * Declared volatile so that a thread taking the lock-free fast path in get() sees a fully
	 * built instance once the reference is set.
	 */
	private static volatile AppsEightPalaceServiceClient uniqInstance = null;
	private static ReentrantLock uniqLock_ = new ReentrantLock();
	/**
	 * Uses double-checked creation. The first null test skips locking once the instance exists.
	 * The second test, made under the lock, stops two threads that both saw null from each
	 * building a client.
	 */
	public static AppsEightPalaceServiceClient get() {
		if(uniqInstance != null)
			return uniqInstance;
		uniqLock_.lock();
		try {
			if(uniqInstance != null)
				return uniqInstance;
			uniqInstance = new AppsEightPalaceServiceClient();
		} finally {
			uniqLock_.unlock();
		}
		return uniqInstance;
	}
	
	
	/**
	 * The buffer size is exact: the constant 4 covers the field-count byte plus one type tag for
	 * each of the three fields, and the other terms are the encoded widths of the values. The
	 * write order orgId, uid, apiVer must stay in step with both these size terms and the server's
	 * reader.
	 */
	public static byte[] __packFindEightPalaceClient(long orgId, String uid, int apiVer) {
		MessagePacker __pk = new MessagePacker();
		{
			byte[] __bs = new byte[MessagePacker.sizeOfLong(orgId) + 4 + MessagePacker.sizeOfString(uid) + MessagePacker.sizeOfInt(apiVer)];
			__pk.setOutputBuffer(__bs);
			
			// field count, then a type tag before each field
			__pk.putByte((byte)3);
			// Tag 2 precedes both the long and the int, and tag 3 precedes the string, matching
			// the tags the data classes check in unpackData.
			__pk.putByte((byte)2);
			__pk.putLong(orgId);
			__pk.putByte((byte)3);
			__pk.putString(uid);
			__pk.putByte((byte)2);
			__pk.putInt(apiVer);
		return __bs;
		}
	}
	
	
	/**
	 * A nonzero transport retcode from the node is returned as is. Otherwise the body starts with
	 * the server's own int retcode, followed by a one-field record holding a list. Elements are
	 * appended to __result, so a caller that passes a non-empty list keeps its old entries in
	 * front.
	 */
	public static int __unpackFindEightPalaceClient(ResponseNode __node, ArrayList<EightPalaceClient> __result) {
		//unpack
		int __retcode = __node.getRetcode();
		if(__retcode != 0) {
			return __retcode;
		}
		MessagePacker __pk = new MessagePacker();
		__pk.setInputBuffer(__node.getRspdata());
		try {
			__retcode = __pk.getInt();
		} catch(PackException __e){
			// A body too short to hold even the leading retcode yields -90006.
			return -90006;
		}
		try {
			
			// A field count of zero means the list field is absent, and this is treated as a
			// length error.
			if(__pk.getByte() < (byte)1){
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			
			if(!MessagePacker.matchType(__pk.unpackFieldType().baseType, (byte)4)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			
			{
				int __sz = __pk.getInt();
				// Rejects a negative count or one above 0xa00000 (10,485,760) before
				// ensureCapacity, so a corrupt count cannot request a huge allocation.
				if(__sz > 0xa00000 || __sz < 0) { throw new PackException(3, "PACK_LENGTH_ERROR"); }
				__result.ensureCapacity(__sz);
				for(int i=0; i<__sz; ++i) {
					EightPalaceClient __var;
					__var = new EightPalaceClient();
					// If an element fails to decode, the exception leaves the loop, and the
					// elements added before it stay in __result.
					__var.unpackData(__pk);
					__result.add(__var);
				}
			}
		} catch(PackException e){
			// A decode failure replaces only a zero retcode. For example, if the server sent 5 and
			// the body then broke, the caller still gets 5; if the server sent 0, the caller gets
			// -90006.
			if(__retcode == 0)
				__retcode = -90006;
		}
		  return __retcode;
	}
	
	
	/**
	 * Blocking form that uses timeout 10000 and keepConnection true. The result is the retcode
	 * from the unpack step, with 0 meaning __result was filled.
	 */
	public int findEightPalaceClient(long orgId, String uid, int apiVer, ArrayList<EightPalaceClient> __result){
		return findEightPalaceClient(orgId, uid, apiVer, __result, 10000, true);
	}
	
	
	public int findEightPalaceClient(long orgId, String uid, int apiVer, ArrayList<EightPalaceClient> __result, int timeout, boolean keepConnection) {
		return __unpackFindEightPalaceClient(invoke("AppsEightPalaceService", "findEightPalaceClient",
			__packFindEightPalaceClient(orgId, uid, apiVer),
				timeout, keepConnection), __result);
	}
	
	
	/**
	 * Returns asyncCall's boolean right away. Decoding happens later, when the callback's
	 * __process runs the static unpack.
	 */
	public boolean async_findEightPalaceClient(long orgId, String uid, int apiVer, FindEightPalaceClientCallback __cb){
		return async_findEightPalaceClient(orgId, uid, apiVer, __cb, 10000, true);
	}
	
	
	public boolean async_findEightPalaceClient(long orgId, String uid, int apiVer, FindEightPalaceClientCallback __cb, int timeout, boolean keepConnection) {
		return asyncCall("AppsEightPalaceService", "findEightPalaceClient",
			__packFindEightPalaceClient(orgId, uid, apiVer),
				__cb, timeout, keepConnection);
	}
	
	
	/**
	 * Produces the same bytes as __packFindEightPalaceClient; the calls differ only in the remote
	 * method name and in how the reply is decoded.
	 */
	public static byte[] __packFindEightPalaceNewClient(long orgId, String uid, int apiVer) {
		MessagePacker __pk = new MessagePacker();
		{
			byte[] __bs = new byte[MessagePacker.sizeOfLong(orgId) + 4 + MessagePacker.sizeOfString(uid) + MessagePacker.sizeOfInt(apiVer)];
			__pk.setOutputBuffer(__bs);
			
			// field count, then a type tag before each field
			__pk.putByte((byte)3);
			__pk.putByte((byte)2);
			__pk.putLong(orgId);
			__pk.putByte((byte)3);
			__pk.putString(uid);
			__pk.putByte((byte)2);
			__pk.putInt(apiVer);
		return __bs;
		}
	}
	
	
	/**
	 * The reply carries one struct field (tag 6) rather than a list, and it is decoded straight
	 * into __result.
	 */
	public static int __unpackFindEightPalaceNewClient(ResponseNode __node, EightPalaceNewClient __result) {
		//unpack
		int __retcode = __node.getRetcode();
		if(__retcode != 0) {
			return __retcode;
		}
		MessagePacker __pk = new MessagePacker();
		__pk.setInputBuffer(__node.getRspdata());
		try {
			__retcode = __pk.getInt();
		} catch(PackException __e){
			return -90006;
		}
		try {
			
			if(__pk.getByte() < (byte)1){
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			
			if(!MessagePacker.matchType(__pk.unpackFieldType().baseType, (byte)6)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			
			// The decoded data reaches the caller only through a non-null __result. A null
			// argument is replaced by a local object that is dropped when the method returns.
			if(__result == null) __result = new EightPalaceNewClient();
			__result.unpackData(__pk);
		} catch(PackException e){
			if(__retcode == 0)
				__retcode = -90006;
		}
		  return __retcode;
	}
	
	
	public int findEightPalaceNewClient(long orgId, String uid, int apiVer, EightPalaceNewClient __result){
		return findEightPalaceNewClient(orgId, uid, apiVer, __result, 10000, true);
	}
	
	
	public int findEightPalaceNewClient(long orgId, String uid, int apiVer, EightPalaceNewClient __result, int timeout, boolean keepConnection) {
		return __unpackFindEightPalaceNewClient(invoke("AppsEightPalaceService", "findEightPalaceNewClient",
			__packFindEightPalaceNewClient(orgId, uid, apiVer),
				timeout, keepConnection), __result);
	}
	
	
	public boolean async_findEightPalaceNewClient(long orgId, String uid, int apiVer, FindEightPalaceNewClientCallback __cb){
		return async_findEightPalaceNewClient(orgId, uid, apiVer, __cb, 10000, true);
	}
	
	
	public boolean async_findEightPalaceNewClient(long orgId, String uid, int apiVer, FindEightPalaceNewClientCallback __cb, int timeout, boolean keepConnection) {
		return asyncCall("AppsEightPalaceService", "findEightPalaceNewClient",
			__packFindEightPalaceNewClient(orgId, uid, apiVer),
				__cb, timeout, keepConnection);
	}
	
	
	/**
	 * The 2 extra bytes are the field count 1 and the struct tag 6. The nested record then writes
	 * its own count and tags, which size() already includes. userAppInfo must be non-null because
	 * size() is called on it.
	 */
	public static byte[] __packFindApplicationCenter(UserApplicationInfo userAppInfo) {
		MessagePacker __pk = new MessagePacker();
		{
			byte[] __bs = new byte[userAppInfo.size() + 2];
			__pk.setOutputBuffer(__bs);
			
			__pk.putByte((byte)1);
			__pk.putByte((byte)6);
			userAppInfo.packData(__pk);
		return __bs;
		}
	}
	
	
	/**
	 * Follows the same decoding steps as __unpackFindEightPalaceClient, but each element is a
	 * six-field EightPalaceClientInfo.
	 */
	public static int __unpackFindApplicationCenter(ResponseNode __node, ArrayList<EightPalaceClientInfo> __result) {
		//unpack
		int __retcode = __node.getRetcode();
		if(__retcode != 0) {
			return __retcode;
		}
		MessagePacker __pk = new MessagePacker();
		__pk.setInputBuffer(__node.getRspdata());
		try {
			__retcode = __pk.getInt();
		} catch(PackException __e){
			return -90006;
		}
		try {
			
			if(__pk.getByte() < (byte)1){
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			
			if(!MessagePacker.matchType(__pk.unpackFieldType().baseType, (byte)4)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			
			{
				int __sz = __pk.getInt();
				if(__sz > 0xa00000 || __sz < 0) { throw new PackException(3, "PACK_LENGTH_ERROR"); }
				__result.ensureCapacity(__sz);
				for(int i=0; i<__sz; ++i) {
					EightPalaceClientInfo __var;
					__var = new EightPalaceClientInfo();
					__var.unpackData(__pk);
					__result.add(__var);
				}
			}
		} catch(PackException e){
			if(__retcode == 0)
				__retcode = -90006;
		}
		  return __retcode;
	}
	
	
	public int findApplicationCenter(UserApplicationInfo userAppInfo, ArrayList<EightPalaceClientInfo> __result){
		return findApplicationCenter(userAppInfo, __result, 10000, true);
	}
	
	
	/**
	 * Same chain as the other blocking calls: pack, invoke with the given timeout and
	 * keepConnection, then unpack into __result.
	 */
	public int findApplicationCenter(UserApplicationInfo userAppInfo, ArrayList<EightPalaceClientInfo> __result, int timeout, boolean keepConnection) {
		return __unpackFindApplicationCenter(invoke("AppsEightPalaceService", "findApplicationCenter",
			__packFindApplicationCenter(userAppInfo),
				timeout, keepConnection), __result);
	}
	
	
	public boolean async_findApplicationCenter(UserApplicationInfo userAppInfo, FindApplicationCenterCallback __cb){
		return async_findApplicationCenter(userAppInfo, __cb, 10000, true);
	}
	
	
	/**
	 * Packs the request now; __cb receives the retcode and the decoded list when the reply
	 * arrives.
	 */
	public boolean async_findApplicationCenter(UserApplicationInfo userAppInfo, FindApplicationCenterCallback __cb, int timeout, boolean keepConnection) {
		return asyncCall("AppsEightPalaceService", "findApplicationCenter",
			__packFindApplicationCenter(userAppInfo),
				__cb, timeout, keepConnection);
	}
	
}
