/*
 * Client stub for the loginFromPhone call of the Cmcc4GLogin service. __packLoginFromPhone packs a
 * request into a byte array of exactly the needed size. The inherited invoke sends it and blocks,
 * or asyncCall sends it with a callback. __unpackLoginFromPhone decodes the reply into a
 * LoginStruct and a LoginResponseCmcc4G, and it is static so LoginFromPhoneCallback can reuse it.
 * One shared instance is obtained through get().
 */
package com.belrebex.protocol.cmcc4glogin;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.protocol.imlogin.GuardDevice;
import com.belrebex.protocol.imlogin.LoginStruct;

import java.util.concurrent.locks.ReentrantLock;

public class Cmcc4GLoginClient extends ServiceClient
{
	private static ReentrantLock uniqLock_ = new ReentrantLock();
	private static volatile Cmcc4GLoginClient uniqInstance = null;

	/**
	 * Double-checked lazy creation. The volatile read skips the lock once the instance exists, and
	 * the second check under the lock keeps two racing threads from each building one.
	 */
	public static Cmcc4GLoginClient get(){
		if(uniqInstance != null){
			return uniqInstance;
		}

		uniqLock_.lock();
		if(uniqInstance != null){
			uniqLock_.unlock();
			return uniqInstance;
		}

		uniqInstance = new Cmcc4GLoginClient();
		uniqLock_.unlock();
		return uniqInstance;
	}

	public static byte[] __packLoginFromPhone(final LoginRequestCmcc4G req, final String phone, final GuardDevice device, final boolean uploadPrivacyData, final int clientver){
		MessagePacker packer = new MessagePacker();
		// 7 covers the count byte, the five type tags and one byte for uploadPrivacyData, which
		// has no size term of its own. req and device must be non-null because their size() is
		// called here.
		byte[] buf = new byte[7 + req.size() + MessagePacker.stringSize(phone) + device.size() + MessagePacker.intSize(clientver)];
		packer.setOutputBuffer(buf);

		packer.putByte((byte)5);

		//pack req
		packer.putByte((byte)6);
		req.packData(packer);

		//pack phone
		packer.putByte((byte)3);
		packer.putString(phone);

		//pack device
		packer.putByte((byte)6);
		device.packData(packer);

		//pack uploadPrivacyData
		packer.putByte((byte)1);
		packer.putBoolean(uploadPrivacyData);

		//pack clientver
		packer.putByte((byte)2);
		packer.putInt(clientver);

		return buf;
	}

	public static int __unpackLoginFromPhone(ResponseNode response, LoginStruct loginStruct, LoginResponseCmcc4G resp){
		final int retcod = response.getRetcode();
		// A nonzero call-level code is returned as it is, and the body is not read.
		if(retcod != 0){
			return retcod;
		}

		MessagePacker packer = new MessagePacker();
		packer.setInputBuffer(response.getRspdata());

		// The int read first is the service's own result code, which comes ahead of the tagged
		// body.
		int mainRetCode = -90006;
		try{
			mainRetCode = packer.getInt();
		}catch(PackException e){
			return -90006;
		}

		try{
			byte count = packer.getByte();
			if(count < 2){
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}

			if(!MessagePacker.matchType(packer.getField().baseType, (byte)6)){
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			// A null target is replaced by a local object only so the body can still be consumed.
			// That object does not reach the caller.
			if(loginStruct == null)
				loginStruct = new LoginStruct();
			loginStruct.unpackData(packer);

			if(!MessagePacker.matchType(packer.getField().baseType, (byte)6)){
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			if(resp == null)
				resp = new LoginResponseCmcc4G();
			resp.unpackData(packer);

			return mainRetCode;
		}catch(PackException e){}
		// If the body fails to decode, a nonzero service code is still returned, so 1001 stays
		// 1001. A zero code becomes -90006, so a broken reply never comes back as 0.
		return mainRetCode != 0 ? mainRetCode : -90006;
	}

	public int loginFromPhone(final LoginRequestCmcc4G req, final String phone, final GuardDevice device, final boolean uploadPrivacyData, final int clientver, final LoginStruct loginStruct, final LoginResponseCmcc4G resp, int timeout, boolean immediately){
		ResponseNode response = invoke("Cmcc4GLogin", "loginFromPhone", __packLoginFromPhone(req, phone, device, uploadPrivacyData, clientver), timeout, immediately);

		return __unpackLoginFromPhone(response, loginStruct, resp);
	}

	public int loginFromPhone(final LoginRequestCmcc4G req, final String phone, final GuardDevice device, final boolean uploadPrivacyData, final int clientver, final LoginStruct loginStruct, final LoginResponseCmcc4G resp){
		// Uses the defaults of a 10000 timeout and immediately set to true.
		return loginFromPhone(req, phone, device, uploadPrivacyData, clientver, loginStruct, resp, 10000, true);
	}

	public boolean async_loginFromPhone(final LoginRequestCmcc4G req, final String phone, final GuardDevice device, final boolean uploadPrivacyData, final int clientver, final LoginFromPhoneCallback callback, int timeout, boolean immediately){
		return asyncCall("Cmcc4GLogin", "loginFromPhone", __packLoginFromPhone(req, phone, device, uploadPrivacyData, clientver), callback, timeout, immediately);
	}

	public boolean async_loginFromPhone(final LoginRequestCmcc4G req, final String phone, final GuardDevice device, final boolean uploadPrivacyData, final int clientver, final LoginFromPhoneCallback callback){
		// Returns the result of asyncCall. The decoded reply reaches callback through
		// LoginFromPhoneCallback.__process.
		return async_loginFromPhone(req, phone, device, uploadPrivacyData, clientver, callback, 10000, true);
	}
};
