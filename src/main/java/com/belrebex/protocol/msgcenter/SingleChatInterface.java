/*
 * Decodes incoming SingleChat notify payloads and passes the decoded values to abstract handlers
 * that a subclass implements. registerHandler binds three remote method names to this class's
 * public __ methods. Each of those methods reads a field count, checks every field's type tag
 * before reading its value, and calls its handler only after all fields have decoded. The two
 * input-status methods share one decoder that differs only in which handler it calls.
 */
package com.belrebex.protocol.msgcenter;

import com.belrebex.base.component.aace.handler.ServiceInterface;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

/**
 * Receives the "SingleChat" notifies: a new message, and a chat partner's input status.
 */
public abstract class SingleChatInterface extends ServiceInterface {

	@Override
	protected boolean registerHandler() {
		// Registration stops at the first failure and returns false.
		if (!aaceMgr_.registerMethod("SingleChat", "notifyMsg", this, "__notifyMsg", 0)) return false;
		// The fourth argument of each registration names a public __ method of this class, so
		// those strings must stay in step with the method names below.
		if (!aaceMgr_.registerMethod("SingleChat", "notifyInputStatus", this, "__notifyInputStatus", 0)) return false;
		if (!aaceMgr_.registerMethod("SingleChat", "sendInputStatus", this, "__sendInputStatus", 0)) return false;
		return true;
	}

	/**
	 * Reads the next field's type through unpackFieldType().baseType. The msgstruct classes use
	 * readFieldType().type instead, so the two styles are not interchangeable on one packer.
	 */
	private static void expect(MessagePacker mp, int type) throws PackException {
		if (!MessagePacker.matchType(mp.unpackFieldType().baseType, (byte) type)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	}

	public int __notifyMsg(byte[] data) {
		MessagePacker mp = new MessagePacker();
		mp.setUnpackBuffer(data);
		String cid;
		int msgType;
		byte[] message;
		boolean needBack, isBida;
		long messageId, sendTime;
		try {
			// At least seven fields are required. Any fields after the seventh are left unread.
			if (mp.unpackByte() < 7) throw new PackException(3, "PACK_LENGTH_ERROR");
			expect(mp, 3);
			cid = mp.unpackString();
			expect(mp, 2);
			msgType = mp.unpackInt();
			expect(mp, 8);
			message = mp.unpackBytes();
			expect(mp, 1);
			needBack = mp.unpackBoolean();
			// On the wire, messageId and sendTime sit between needBack and isBida. This differs
			// from the sendMsg request, where isBida follows needBack directly.
			expect(mp, 2);
			messageId = mp.unpackLong();
			expect(mp, 2);
			sendTime = mp.unpackLong();
			expect(mp, 1);
			isBida = mp.unpackBoolean();
		} catch (PackException e) {
			// Malformed input returns 6 and the handler is never called.
			return 6;
		}
		// Reached only after all seven fields have decoded, so the handler never receives
		// half-filled values.
		notifyMsg(cid, msgType, message, needBack, messageId, sendTime, isBida);
		return -90005;
	}

	protected abstract void notifyMsg(String cid, int msgType, byte[] message, boolean needBack, long messageId, long sendTime,
			boolean isBida);

	public int __notifyInputStatus(byte[] data) {
		return unpackStatus(data, false);
	}

	public int __sendInputStatus(byte[] data) {
		return unpackStatus(data, true);
	}

	/** Both input-status notifies carry the chat id and the status. */
	private int unpackStatus(byte[] data, boolean send) {
		MessagePacker mp = new MessagePacker();
		mp.setUnpackBuffer(data);
		String cid;
		int status;
		try {
			// Both status notifies need exactly cid then status, with tag 3 and tag 2.
			if (mp.unpackByte() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
			expect(mp, 3);
			cid = mp.unpackString();
			expect(mp, 2);
			status = mp.unpackInt();
		} catch (PackException e) {
			return 6;
		}
		// send is true only when the call comes from __sendInputStatus, which routes it to
		// sendInputStatus; __notifyInputStatus routes to notifyInputStatus.
		if (send) sendInputStatus(cid, status);
		else notifyInputStatus(cid, status);
		return -90005;
	}

	protected abstract void notifyInputStatus(String cid, int status);

	protected abstract void sendInputStatus(String cid, int status);
}
