/*
 * Maps three "SC" methods onto handlers, decodes each incoming payload, and calls an abstract
 * method that a subclass implements. Each handler returns 6 when the payload is malformed and
 * -90005 once the subclass method has run.
 */
package com.belrebex.protocol.im.imsc;

import com.belrebex.base.component.aace.handler.ServiceInterface;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

/**
 * Receives the "SC" (session control) notifies: a renewed session key, a log-off, and a forced
 * disconnect when the account logs in elsewhere.
 */
public abstract class SCImpl extends ServiceInterface {

	/**
	 * Earlier registrations are not undone when a later one fails.
	 */
	@Override
	protected boolean registerHandler() {
		// Registration stops at the first failure and returns false.
		if (!aaceMgr_.registerMethod("SC", "renewLoginSession", this, "__renewLoginSession", 0)) return false;
		if (!aaceMgr_.registerMethod("SC", "logoff", this, "__logoff", 0)) return false;
		if (!aaceMgr_.registerMethod("SC", "forceDisconnect", this, "__forceDisconnect", 0)) return false;
		return true;
	}

	public int __renewLoginSession(byte[] data) {
		MessagePacker mp = new MessagePacker();
		mp.setUnpackBuffer(data);
		int uid;
		byte[] sessionKey;
		try {
			// The first byte is the field count; at least the uid and the session key must be
			// present.
			if (mp.unpackByte() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
			if (!MessagePacker.matchType(mp.unpackFieldType().baseType, (byte) 2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			uid = mp.unpackInt();
			// Tag 8 guards the raw byte array, as distinct from the int tag 2 checked just above.
			if (!MessagePacker.matchType(mp.unpackFieldType().baseType, (byte) 8)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			sessionKey = mp.unpackBytes();
		} catch (PackException e) {
			// Malformed input returns 6 and the handler is never called.
			return 6;
		}
		renewLoginSession(uid, sessionKey);
		// -90005 is returned only after the subclass handler has run without throwing.
		return -90005;
	}

	public abstract void renewLoginSession(int uid, byte[] sessionKey);

	public int __logoff(byte[] data) {
		// The payload is not read at all, so any data, even malformed data, triggers logoff.
		logoff();
		return -90005;
	}

	public abstract void logoff();

	public int __forceDisconnect(byte[] data) {
		MessagePacker mp = new MessagePacker();
		mp.setUnpackBuffer(data);
		int uid;
		try {
			// Only the uid field is required; fields after it are not read or skipped, because
			// nothing follows in this buffer.
			if (mp.unpackByte() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
			if (!MessagePacker.matchType(mp.unpackFieldType().baseType, (byte) 2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			uid = mp.unpackInt();
		} catch (PackException e) {
			return 6;
		}
		forceDisconnect(uid);
		return -90005;
	}

	public abstract void forceDisconnect(int uid);
}
