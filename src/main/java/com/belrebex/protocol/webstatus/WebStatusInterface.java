/*
 * Receives the one-way WebStatus messages. registerHandler binds notifyWebStatus and
 * confirmWebLogin to the __ methods here. Those methods decode the layout written by
 * WebStatusClient's __pack methods, checking the field count and each type tag before reading a
 * value, and then call the abstract method that a subclass supplies.
 */
package com.belrebex.protocol.webstatus;

import com.belrebex.base.component.aace.handler.ServiceInterface;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

public abstract class WebStatusInterface extends ServiceInterface {

	@Override
	protected boolean registerHandler(){
		// Stops at the first failed registration, so if this one fails, confirmWebLogin is never
		// registered.
		if (!aaceMgr_.registerMethod("WebStatus", "notifyWebStatus", this, "__notifyWebStatus", 0)) return false;
		if (!aaceMgr_.registerMethod("WebStatus", "confirmWebLogin", this, "__confirmWebLogin", 0)) return false;
		return true;
	}

	/**
	 * A count below 2, a tag mismatch or a failed read returns 6 without calling the subclass;
	 * otherwise notifyWebStatus runs and -90005 is returned.
	 */
	public int __notifyWebStatus(byte[] data){
		MessagePacker mp = new MessagePacker();
		mp.setUnpackBuffer(data);
		boolean isOnline;boolean canKickOut;
		
		try{
			if (mp.unpackByte()<2) throw new PackException(3, "PACK_LENGTH_ERROR");
			
			//isOnline
			if (!MessagePacker.matchType(mp.unpackFieldType().baseType, (byte)1)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			isOnline = mp.unpackBoolean();
			//canKickOut
			if (!MessagePacker.matchType(mp.unpackFieldType().baseType, (byte)1)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			canKickOut = mp.unpackBoolean();
		}
		catch(PackException e){
			return 6;
		}
		
		notifyWebStatus(isOnline, canKickOut);
		return -90005;
	}
	protected abstract void notifyWebStatus(boolean isOnline, boolean canKickOut);

	/**
	 * Uses the same checks as __notifyWebStatus, but expects tag 3 before randCode. Any decode
	 * error returns 6 and skips confirmWebLogin.
	 */
	public int __confirmWebLogin(byte[] data){
		MessagePacker mp = new MessagePacker();
		mp.setUnpackBuffer(data);
		String randCode;boolean lock;
		
		try{
			if (mp.unpackByte()<2) throw new PackException(3, "PACK_LENGTH_ERROR");
			
			//randCode
			if (!MessagePacker.matchType(mp.unpackFieldType().baseType, (byte)3)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			randCode = mp.unpackString();
			//lock
			if (!MessagePacker.matchType(mp.unpackFieldType().baseType, (byte)1)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			lock = mp.unpackBoolean();
		}
		catch(PackException e){
			return 6;
		}
		
		confirmWebLogin(randCode, lock);
		return -90005;
	}
	protected abstract void confirmWebLogin(String randCode, boolean lock);

}
