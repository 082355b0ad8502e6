/*
 * Client for the OpenApi service's checkJsapiSignature call. A static packer serializes the six
 * arguments into a byte array, and ServiceClient's invoke or asyncCall sends it. A static unpacker
 * turns the response node into an int return code. The synchronous overloads return that code; the
 * asynchronous ones return asyncCall's boolean, and CheckJsapiSignatureCallback later runs the
 * same unpacker.
 */
package com.belrebex.protocol.openapi;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.concurrent.locks.ReentrantLock;

public class OpenApiClient extends ServiceClient {

	private static ReentrantLock uniqLock_ = new ReentrantLock();

	/**
	 * Volatile so a thread that returns from get() without taking the lock sees a fully
	 * constructed instance.
	 */
	private static volatile OpenApiClient uniqInstance = null;

	/**
	 * Double-checked locking: the unlocked read is the fast path once an instance exists, and the
	 * second check under the lock stops two threads that both saw null from each creating a
	 * client.
	 */
	public static OpenApiClient get() {
		if (uniqInstance != null) {
			return uniqInstance;
		}
		uniqLock_.lock();
		if (uniqInstance != null) {
			uniqLock_.unlock();
			return uniqInstance;
		}
		uniqInstance = new OpenApiClient();
		uniqLock_.unlock();
		return uniqInstance;
	}

	public static byte[] __packCheckJsapiSignature(String url, long timestamp,
			int flag, long uid, String nonceStr, String signature) {
		MessagePacker __packer = new MessagePacker();
		// 7 covers the field-count byte plus one type byte for each of the six fields, and the
		// rest is each value's encoded size, so adding or removing a field means changing both
		// this sum and the puts below.
		byte[] __data = new byte[7 + MessagePacker.stringSize(url)
				+ MessagePacker.longSize(timestamp) + MessagePacker.intSize(flag)
				+ MessagePacker.longSize(uid) + MessagePacker.stringSize(nonceStr)
				+ MessagePacker.stringSize(signature)];
		__packer.setOutputBuffer(__data);
		// Field count; each value then follows its type byte: 3 before strings, 2 before the long
		// and int values.
		__packer.putByte((byte) 6);

		__packer.putByte((byte) 3);
		__packer.putString(url);
		__packer.putByte((byte) 2);
		__packer.putLong(timestamp);
		__packer.putByte((byte) 2);
		__packer.putInt(flag);
		__packer.putByte((byte) 2);
		__packer.putLong(uid);
		__packer.putByte((byte) 3);
		__packer.putString(nonceStr);
		__packer.putByte((byte) 3);
		__packer.putString(signature);
		return __data;
	}

	public static int __unpackCheckJsapiSignature(ResponseNode __node) {
		// A nonzero return code is passed straight through and the body is never read.
		int _retcode = __node.getRetcode();
		if (_retcode != 0) {
			return _retcode;
		}
		MessagePacker __packer = new MessagePacker();
		__packer.setInputBuffer(__node.getRspdata());

		try {
			return __packer.getInt();
		} catch (PackException e) {
			// A body that does not decode as an int becomes -90006 instead of an exception.
			return -90006;
		}
	}

	/**
	 * Uses a timeout of 10000 and isRestApi true.
	 */
	public int checkJsapiSignature(String url, long timestamp, int flag,
			long uid, String nonceStr, String signature) {
		return checkJsapiSignature(url, timestamp, flag, uid, nonceStr,
				signature, 10000, true);
	}

	public int checkJsapiSignature(String url, long timestamp, int flag,
			long uid, String nonceStr, String signature, int timeout,
			boolean isRestApi) {
		return __unpackCheckJsapiSignature(invoke("OpenApi",
				"checkJsapiSignature", __packCheckJsapiSignature(url, timestamp,
						flag, uid, nonceStr, signature), timeout, isRestApi));
	}

	/**
	 * Same defaults as the synchronous overload, 10000 and true; the boolean comes from asyncCall,
	 * and the code arrives later through the callback.
	 */
	public boolean async_checkJsapiSignature(String url, long timestamp,
			int flag, long uid, String nonceStr, String signature,
			CheckJsapiSignatureCallback callback) {
		return async_checkJsapiSignature(url, timestamp, flag, uid, nonceStr,
				signature, callback, 10000, true);
	}

	public boolean async_checkJsapiSignature(String url, long timestamp,
			int flag, long uid, String nonceStr, String signature,
			CheckJsapiSignatureCallback callback, int timeout, boolean isRestApi) {
		return asyncCall("OpenApi", "checkJsapiSignature",
				__packCheckJsapiSignature(url, timestamp, flag, uid, nonceStr,
						signature), callback, timeout, isRestApi);
	}

}
