/*
 * Client stubs for the WebStatus service: each call packs its arguments into a byte array with
 * MessagePacker and sends it under the service name "WebStatus" and a method name. setNotify,
 * getNotify and kickOut each have two forms: a blocking form that passes the reply from invoke to
 * a matching static __unpack method, and an async_ form that hands the same packed bytes and a
 * callback to asyncCall. notifyWebStatus and confirmWebLogin are one-way and go through notify,
 * with no reply body to decode. The __pack and __unpack methods are public and static, so they can
 * be used without an instance. One shared client is created lazily by get().
 */
package com.belrebex.protocol.webstatus;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.result.NumberResultListener;

import java.util.concurrent.locks.ReentrantLock;

public class WebStatusClient extends ServiceClient {
	/**
	 * Guards creation of uniqInstance; the field is volatile so the unlocked first read in get()
	 * sees a fully built instance.
	 */
	private static ReentrantLock uniqLock_ = new ReentrantLock();
	private static volatile WebStatusClient uniqInstance = null;
	
	/**
	 * Returns the one shared client and creates it on first use. The second null check under the
	 * lock means that if two threads both saw null, only the first to take the lock builds the
	 * client and the other returns it.
	 */
	public static WebStatusClient get(){
		if (uniqInstance != null) return uniqInstance;
		
		uniqLock_.lock();
		if (uniqInstance != null) { uniqLock_.unlock(); return uniqInstance; }
		
		uniqInstance = new WebStatusClient();
		uniqLock_.unlock();
		
		return uniqInstance;
	}

	public static byte[] __packSetNotify(boolean lock){
		MessagePacker mp = new MessagePacker();
		// Three bytes: the field count, the boolean's type tag and the boolean itself. The array
		// itself is returned, so its size must equal what the puts write.
		byte[] content = new byte[3];
		
		mp.setPackBuffer(content);
		// Field count; decoders such as WebStatusInterface compare it with the number of fields
		// they expect.
		mp.putByte((byte)1);
		
		// Tag 1 comes before each boolean, matching the matchType(..., 1) check on the decoding
		// side.
		mp.putByte((byte)1);
		mp.putBoolean(lock);
		
		return content;
	}
	/**
	 * Returns a nonzero transport retcode as is, without reading the body. Otherwise the reply's
	 * first int is the result, and a body that cannot yield that int gives -90006.
	 */
	public static int __unpackSetNotify(ResponseNode res){
		if (res.getRetcode() != 0) return res.getRetcode();
		MessagePacker mp = new MessagePacker();
		mp.setUnpackBuffer(res.getRspdata());
		int ret;
		
		try{
			ret = mp.unpackInt();
		}
		catch(PackException e){
			return -90006;
		}
		
		return ret;
	}
	/**
	 * Defaults used throughout this class: timeout 10000 and isSend true.
	 */
	public int setNotify(boolean lock){
		return setNotify(lock, 10000, true);
	}
	public int setNotify(boolean lock, int timeout, boolean isSend){
 		ResponseNode res;
		res = this.invoke("WebStatus", "setNotify", __packSetNotify(lock), timeout, isSend);
		return __unpackSetNotify(res);
	}
	/**
	 * The boolean comes from asyncCall; the decoded reply goes to callback, not to the caller.
	 */
	public boolean async_setNotify(boolean lock, SetNotifyCallback callback){
		return async_setNotify(lock, callback, 10000, true);
	}
	public boolean async_setNotify(boolean lock, SetNotifyCallback callback, int timeout, boolean isSend){
		return asyncCall("WebStatus", "setNotify", __packSetNotify(lock), callback, timeout, isSend);
	}

	/**
	 * No arguments, so the body is a single zero field count.
	 */
	public static byte[] __packGetNotify(){
		byte[] content = new byte[1];
		
		content[0]=0;
		
		return content;
	}
	/**
	 * Reads the int result and then a one-field record whose boolean goes into result. If the
	 * record fails, a nonzero int is still returned and a zero int becomes -90006, so 0 is
	 * returned only when result was set. For example, ret 0 with the field missing gives -90006,
	 * and ret 5 with it missing gives 5 with result untouched.
	 */
	public static int __unpackGetNotify(ResponseNode res, NumberResultListener result){
		if (res.getRetcode() != 0) return res.getRetcode();
		MessagePacker mp = new MessagePacker();
		mp.setUnpackBuffer(res.getRspdata());
		boolean lock;
		int ret = -90006;
		
		try{
			ret = mp.unpackInt();
		}
		catch(PackException e){
			return -90006;
		}
		
		try{
			// A count below 1 means the boolean is absent; the exception is thrown so the catch
			// below picks the return code.
			if (mp.unpackByte()<1) throw new PackException(3, "PACK_LENGTH_ERROR");
			
			//lock
			if (!MessagePacker.matchType(mp.unpackFieldType().baseType, (byte)1)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			lock = mp.unpackBoolean();
			result.set(lock);
		}
		catch(PackException e){
			return ret!=0?ret:-90006;
		}

		return ret;
	}
	public int getNotify(NumberResultListener result){
		return getNotify(result, 10000, true);
	}
	public int getNotify(NumberResultListener result, int timeout, boolean isSend){
		ResponseNode res;
		res = this.invoke("WebStatus", "getNotify", __packGetNotify(), timeout, isSend);
		return __unpackGetNotify(res, result);
	}
	public boolean async_getNotify(GetNotifyCallback callback){
		return async_getNotify(callback, 10000, true);
	}
	public boolean async_getNotify(GetNotifyCallback callback, int timeout, boolean isSend){
		return asyncCall("WebStatus", "getNotify", __packGetNotify(), callback, timeout, isSend);
	}

	public static byte[] __packKickOut(){
		byte[] content = new byte[1];
		
		content[0]=0;
		
		return content;
	}
	/**
	 * Decodes the same way as __unpackSetNotify: the nonzero retcode, else the first int, else
	 * -90006.
	 */
	public static int __unpackKickOut(ResponseNode res){
		if (res.getRetcode() != 0) return res.getRetcode();
		MessagePacker mp = new MessagePacker();
		mp.setUnpackBuffer(res.getRspdata());
		int ret;
		
		try{
			ret = mp.unpackInt();
		}
		catch(PackException e){
			return -90006;
		}
		
		return ret;
	}
	public int kickOut(){
		return kickOut(10000, true);
	}
	public int kickOut(int timeout, boolean isSend){
 		ResponseNode res;
		res = this.invoke("WebStatus", "kickOut", __packKickOut(), timeout, isSend);
		return __unpackKickOut(res);
	}
	public boolean async_kickOut(KickOutCallback callback){
		return async_kickOut(callback, 10000, true);
	}
	public boolean async_kickOut(KickOutCallback callback, int timeout, boolean isSend){
		return asyncCall("WebStatus", "kickOut", __packKickOut(), callback, timeout, isSend);
	}

	public static byte[] __packNotifyWebStatus(boolean isOnline, boolean canKickOut){
		MessagePacker mp = new MessagePacker();
		// Count 2, then tag and value for each boolean: 1 + 2 × 2 = 5 bytes. The order isOnline,
		// canKickOut must match __notifyWebStatus.
		byte[] content = new byte[5];
		
		mp.setPackBuffer(content);
		mp.putByte((byte)2);
		
		mp.putByte((byte)1);
		mp.putBoolean(isOnline);
		mp.putByte((byte)1);
		mp.putBoolean(canKickOut);
		
		return content;
	}
	/**
	 * One-way message with isNtfAck true; the result comes from notify, not from any reply.
	 */
	public boolean notifyWebStatus(boolean isOnline, boolean canKickOut){
		return notifyWebStatus(isOnline, canKickOut, true);
	}
	public boolean notifyWebStatus(boolean isOnline, boolean canKickOut, boolean isNtfAck){
		return notify("WebStatus", "notifyWebStatus", __packNotifyWebStatus(isOnline, canKickOut), isNtfAck);
	}

	public static byte[] __packConfirmWebLogin(String randCode, boolean lock){
		MessagePacker mp = new MessagePacker();
		// One count byte, one string tag plus getStringSize(randCode), and two bytes for the
		// tagged boolean, hence 4 + getStringSize. Tag 3 marks the string, as __confirmWebLogin
		// checks.
		byte[] content = new byte[4 + MessagePacker.getStringSize(randCode)];
		
		mp.setPackBuffer(content);
		mp.putByte((byte)2);
		
		mp.putByte((byte)3);
		mp.putString(randCode);
		mp.putByte((byte)1);
		mp.putBoolean(lock);
		
		return content;
	}
	public boolean confirmWebLogin(String randCode, boolean lock){
		return confirmWebLogin(randCode, lock, true);
	}
	public boolean confirmWebLogin(String randCode, boolean lock, boolean isNtfAck){
		return notify("WebStatus", "confirmWebLogin", __packConfirmWebLogin(randCode, lock), isNtfAck);
	}

}
