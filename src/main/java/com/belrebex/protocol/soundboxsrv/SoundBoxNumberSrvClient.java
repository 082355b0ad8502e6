/*
 * Client for the SoundBoxNumberSrv service's getSoundBoxPhoneNumbers call, reached through a
 * lazily created shared instance. Requests carry uid and boxId. Replies carry a result int and a
 * string list, which are appended to the caller's list by the same static unpack that
 * GetSoundBoxPhoneNumbersCallback uses.
 */
package com.belrebex.protocol.soundboxsrv;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class SoundBoxNumberSrvClient extends ServiceClient {
	private static ReentrantLock uniqLock_ = new ReentrantLock();
	private static volatile SoundBoxNumberSrvClient uniqInstance = null;
	
	/**
	 * Same double-checked scheme as SignUserConfigClient.get(): a volatile read outside the lock
	 * and a second check inside it, with the lock released on both the early-return path and the
	 * creating path.
	 */
	public static SoundBoxNumberSrvClient get() {
		if (uniqInstance != null)
			return uniqInstance;
		
		uniqLock_.lock();
		
		if (uniqInstance != null) {
			uniqLock_.unlock();
			return uniqInstance;
		}
		
		uniqInstance = new SoundBoxNumberSrvClient();
		
		uniqLock_.unlock();
		
		return uniqInstance;
	}

	/**
	 * A count byte of 2, then uid and boxId, each behind tag byte 2; the size is 1 plus sizeLong +
	 * 1 for each of the two values.
	 */
	public static byte[] __packGetSoundBoxPhoneNumbers(long uid, long boxId)
	{
		MessagePacker pack = new MessagePacker();
		
		int packsize = 0;
		packsize += 1;
		packsize += (MessagePacker.sizeLong(uid) + 1);
		packsize += (MessagePacker.sizeLong(boxId) + 1);
		
		
		byte[] packret = new byte[packsize];
		pack.setOutputBuffer(packret);
		
		
		pack.putByte((byte)2);
		pack.putByte((byte)2);
		pack.putLong(uid);
		pack.putByte((byte)2);
		pack.putLong(boxId);
		
		return packret;
	}
	
	/**
	 * A nonzero retcode is returned as is. Otherwise the list field must carry tag 4, the tag
	 * __packGetUserConfig writes before its list, and its length must lie in 0..10485760. Strings
	 * are appended, so existing contents of livePhones stay in front, and strings read before a
	 * failure remain.
	 */
	public static int __unpackGetSoundBoxPhoneNumbers(ResponseNode rsp, ArrayList<String> livePhones) {
		int res = rsp.getRetcode();
		if (res != 0)
			return res;
		
		MessagePacker pack = new MessagePacker(); 
		pack.setInputBuffer(rsp.getRspdata());
		
		try {
			res = pack.getInt();
			
			if (pack.getByte() < 1)
				throw new PackException(3, "PACK_LENGTH_ERROR");
				
			if (!MessagePacker.matchType(pack.readFieldType().baseType, (byte)4))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			
			int cn_0 = pack.getInt();
			if (cn_0 > 10485760 || cn_0 < 0)
				throw new PackException(3, "PACK_LENGTH_ERROR");
			// Reserves room only after the count has passed the range check, so an out-of-range
			// count is refused before any allocation.
			livePhones.ensureCapacity(cn_0);
			for (int i_0 = 0;i_0 < cn_0;++i_0) {
				livePhones.add(pack.getString());
			}
			
			return res;
		} catch (PackException ex) {
			// Keeps a nonzero result that was already read; otherwise reports -90006.
			return res != 0 ? res : -90006;
		}
	}
	
	/**
	 * Blocking form with a 10000 timeout and throwIfError true, the same defaults the async form
	 * uses.
	 */
	public int getSoundBoxPhoneNumbers(long uid, long boxId, ArrayList<String> livePhones)  {
		return getSoundBoxPhoneNumbers(uid, boxId, livePhones, 10000, true);
	}
	
	public int getSoundBoxPhoneNumbers(long uid, long boxId, ArrayList<String> livePhones, int timeout, boolean throwIfError) {
		ResponseNode rsp = invoke("SoundBoxNumberSrv", "getSoundBoxPhoneNumbers", __packGetSoundBoxPhoneNumbers(uid, boxId), timeout, throwIfError);
		return __unpackGetSoundBoxPhoneNumbers(rsp, livePhones);
	}
	
	public boolean async_getSoundBoxPhoneNumbers(long uid, long boxId, GetSoundBoxPhoneNumbersCallback callback) {
		return async_getSoundBoxPhoneNumbers(uid, boxId, callback, 10000, true);
	}
	
	public boolean async_getSoundBoxPhoneNumbers(long uid, long boxId, GetSoundBoxPhoneNumbersCallback callback, int timeout, boolean throwIfError) {
		return asyncCall("SoundBoxNumberSrv", "getSoundBoxPhoneNumbers", __packGetSoundBoxPhoneNumbers(uid, boxId), callback, timeout, throwIfError);
	}
	
}
