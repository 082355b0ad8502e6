/*
 * Client for a remote service named "ClientSms": each operation packs its arguments into a byte
 * array, sends it under the operation's name, and decodes an int reply. Every operation has a
 * static __pack method, a static __unpack method, blocking overloads and async_ overloads. The
 * __pack method first sums the encoded size and then writes a field count followed by type-tagged
 * fields. The __unpack method is shared with the matching callback class. Blocking overloads send
 * the bytes through invoke and decode the reply; async_ overloads hand the same bytes and a
 * callback to asyncCall. Shorter overloads fill in a timeout of 10000 and retry true, and callers
 * share one instance through get().
 */
package com.belrebex.protocol.clientsms;

import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class ClientSmsClient extends ServiceClient {
	/**
	 * Guards only the creation step in get(), so that concurrent first callers construct at most
	 * one client.
	 */
	private static ReentrantLock uniqLock_ = new ReentrantLock();
	/**
	 * Volatile so that the unlocked read in get() sees a fully constructed client once another
	 * thread has published it.
	 */
	private static volatile ClientSmsClient uniqInstance = null;

	/**
	 * Double-checked lazy singleton: after the first creation, calls return on the fast path
	 * without touching the lock.
	 */
	public static ClientSmsClient get() {
		if (uniqInstance != null) {
			return uniqInstance;
		}

		uniqLock_.lock();
		// Re-checked under the lock because another thread may have created the instance between
		// the unlocked check and acquiring the lock; without this, two clients could be built.
		if (uniqInstance != null) {
			uniqLock_.unlock();
			return uniqInstance;
		}

		uniqInstance = new ClientSmsClient();
		uniqLock_.unlock();
		return uniqInstance;
	}

	/**
	 * Builds the sendSms request body with five fields: orgId, sender, mobiles, content, sign. The
	 * buffer is allocated from the size sum alone, so any change to the writes below needs the
	 * same change to the size terms.
	 */
	public static byte[] __packSendSms(long orgId, String sender, ArrayList<String> mobiles, String content, String sign) {
		MessagePacker packer = new MessagePacker();
		// One byte for the field count, plus one byte for the element subtype that follows the
		// list's type tag.
		int packlen = 1+1;
		packlen += 1 + MessagePacker.sizeLong(orgId);		//orgId
		packlen += 1 + MessagePacker.sizeString(sender);		//sender
		// The list's type tag plus either one byte for the 0 written when mobiles is null, or the
		// encoded element count.
		packlen += 1 + ((mobiles == null) ? 1 : MessagePacker.sizeInt(mobiles.size()));
		if (mobiles != null) {
			for (int index = 0; index < mobiles.size(); index++) {
				packlen += MessagePacker.sizeString(mobiles.get(index));
			}
		}
		packlen += 1 + MessagePacker.sizeString(content);		//content
		packlen += 1 + MessagePacker.sizeString(sign);		//sign


		// Exactly packlen bytes: the writes below must consume this length and no more.
		byte[] buff = new byte[packlen];

		packer.setOutBuffer(buff);
		// The field count must equal the number of type-tagged fields written after it, here 5.
		packer.putByte((byte)5);				//numFields
		packer.putByte((byte)2);		//type
		packer.putLong(orgId);

		packer.putByte((byte)3);		//type
		packer.putString(sender);

		// Lists are written as tag 4 followed by element tag 3, the same tag used for the single
		// string fields.
		packer.putByte((byte)4);		//type
		packer.putByte((byte)3);		//subtype
		// A null list is encoded as a single 0 byte in place of the count, matching the 1 reserved
		// in the size sum.
		if (mobiles == null) {
			packer.putByte((byte)0);
		} else {
			packer.putInt(mobiles.size());
			for(int i=0;i<mobiles.size();i++) {
				packer.putString(mobiles.get(i));
			}
		}
		packer.putByte((byte)3);		//type
		packer.putString(content);

		packer.putByte((byte)3);		//type
		packer.putString(sign);


		return buff;

	}

	/**
	 * A nonzero retcode on the response node is passed back unchanged; otherwise the first int of
	 * the response body is the result. A body that can't be read yields -90006, so callers can't
	 * tell it apart from a server result of the same value.
	 */
	public static int __unpackSendSms(ResponseNode responseNode) {
		int retcode = responseNode.getRetcode();
		if (retcode != 0) return retcode;

		MessagePacker packer = new MessagePacker();
		packer.setInBuffer(responseNode.getRspdata());
		try {
			int result = packer.getInt();
			return result;

		} catch (PackException e) {
		}
		retcode = -90006;
		return retcode;

	}

	/**
	 * Blocking call with the default timeout 10000 and retry enabled.
	 */
	public int sendSms(long orgId, String sender, ArrayList<String> mobiles, String content, String sign) {
		return sendSms(orgId, sender, mobiles, content, sign, 10000, true);
	}

	/**
	 * Packs, calls invoke with the "sendSms" operation name, and decodes through the same unpacker
	 * the async callback uses, so both paths report identical codes.
	 */
	public int sendSms(long orgId, String sender, ArrayList<String> mobiles, String content, String sign, int timeout, boolean retry) {
		byte[] _buff = __packSendSms(orgId, sender, mobiles, content, sign);
		ResponseNode responseNode = invoke("ClientSms", "sendSms", _buff, timeout, retry);
		return __unpackSendSms(responseNode);
	}

	/**
	 * Returns asyncCall's boolean at once; the int result reaches the callback, which decodes it
	 * with __unpackSendSms.
	 */
	public boolean async_sendSms(long orgId, String sender, ArrayList<String> mobiles, String content, String sign, SendSmsCallback callback) {
		return async_sendSms(orgId, sender, mobiles, content, sign, callback, 10000, true);
	};

	public boolean async_sendSms(long orgId, String sender, ArrayList<String> mobiles, String content, String sign, SendSmsCallback callback, int timeout, boolean retry) {
		byte[] _buff = __packSendSms(orgId, sender, mobiles, content, sign);
		return asyncCall("ClientSms", "sendSms", _buff, callback, timeout, retry);
	}

	/**
	 * Same layout as __packSendSms without the trailing sign field, so the field count drops to 4
	 * and the size sum loses its last term.
	 */
	public static byte[] __packSendInstallSms(long orgId, String sender, ArrayList<String> mobiles, String content) {
		MessagePacker packer = new MessagePacker();
		int packlen = 1+1;
		packlen += 1 + MessagePacker.sizeLong(orgId);		//orgId
		packlen += 1 + MessagePacker.sizeString(sender);		//sender
		packlen += 1 + ((mobiles == null) ? 1 : MessagePacker.sizeInt(mobiles.size()));
		if (mobiles != null) {
			for (int index = 0; index < mobiles.size(); index++) {
				packlen += MessagePacker.sizeString(mobiles.get(index));
			}
		}
		packlen += 1 + MessagePacker.sizeString(content);		//content


		byte[] buff = new byte[packlen];

		packer.setOutBuffer(buff);
		packer.putByte((byte)4);				//numFields
		packer.putByte((byte)2);		//type
		packer.putLong(orgId);

		packer.putByte((byte)3);		//type
		packer.putString(sender);

		packer.putByte((byte)4);		//type
		packer.putByte((byte)3);		//subtype
		if (mobiles == null) {
			packer.putByte((byte)0);
		} else {
			packer.putInt(mobiles.size());
			for(int i=0;i<mobiles.size();i++) {
				packer.putString(mobiles.get(i));
			}
		}
		packer.putByte((byte)3);		//type
		packer.putString(content);


		return buff;

	}

	public static int __unpackSendInstallSms(ResponseNode responseNode) {
		int retcode = responseNode.getRetcode();
		if (retcode != 0) return retcode;

		MessagePacker packer = new MessagePacker();
		packer.setInBuffer(responseNode.getRspdata());
		try {
			int result = packer.getInt();
			return result;

		} catch (PackException e) {
		}
		retcode = -90006;
		return retcode;

	}

	public int sendInstallSms(long orgId, String sender, ArrayList<String> mobiles, String content) {
		return sendInstallSms(orgId, sender, mobiles, content, 10000, true);
	}

	public int sendInstallSms(long orgId, String sender, ArrayList<String> mobiles, String content, int timeout, boolean retry) {
		byte[] _buff = __packSendInstallSms(orgId, sender, mobiles, content);
		ResponseNode responseNode = invoke("ClientSms", "sendInstallSms", _buff, timeout, retry);
		return __unpackSendInstallSms(responseNode);
	}

	public boolean async_sendInstallSms(long orgId, String sender, ArrayList<String> mobiles, String content, SendInstallSmsCallback callback) {
		return async_sendInstallSms(orgId, sender, mobiles, content, callback, 10000, true);
	};

	public boolean async_sendInstallSms(long orgId, String sender, ArrayList<String> mobiles, String content, SendInstallSmsCallback callback, int timeout, boolean retry) {
		byte[] _buff = __packSendInstallSms(orgId, sender, mobiles, content);
		return asyncCall("ClientSms", "sendInstallSms", _buff, callback, timeout, retry);
	}

	/**
	 * Only two fields, orgId and mobiles; the initial 1+1 still covers the count byte and the
	 * list's subtype byte.
	 */
	public static byte[] __packSendInstallSmsNew(long orgId, ArrayList<String> mobiles) {
		MessagePacker packer = new MessagePacker();
		int packlen = 1+1;
		packlen += 1 + MessagePacker.sizeLong(orgId);		//orgId
		packlen += 1 + ((mobiles == null) ? 1 : MessagePacker.sizeInt(mobiles.size()));
		if (mobiles != null) {
			for (int index = 0; index < mobiles.size(); index++) {
				packlen += MessagePacker.sizeString(mobiles.get(index));
			}
		}


		byte[] buff = new byte[packlen];

		packer.setOutBuffer(buff);
		packer.putByte((byte)2);				//numFields
		packer.putByte((byte)2);		//type
		packer.putLong(orgId);

		packer.putByte((byte)4);		//type
		packer.putByte((byte)3);		//subtype
		if (mobiles == null) {
			packer.putByte((byte)0);
		} else {
			packer.putInt(mobiles.size());
			for(int i=0;i<mobiles.size();i++) {
				packer.putString(mobiles.get(i));
			}
		}

		return buff;

	}

	public static int __unpackSendInstallSmsNew(ResponseNode responseNode) {
		int retcode = responseNode.getRetcode();
		if (retcode != 0) return retcode;

		MessagePacker packer = new MessagePacker();
		packer.setInBuffer(responseNode.getRspdata());
		try {
			int result = packer.getInt();
			return result;

		} catch (PackException e) {
		}
		retcode = -90006;
		return retcode;

	}

	public int sendInstallSmsNew(long orgId, ArrayList<String> mobiles) {
		return sendInstallSmsNew(orgId, mobiles, 10000, true);
	}

	public int sendInstallSmsNew(long orgId, ArrayList<String> mobiles, int timeout, boolean retry) {
		byte[] _buff = __packSendInstallSmsNew(orgId, mobiles);
		ResponseNode responseNode = invoke("ClientSms", "sendInstallSmsNew", _buff, timeout, retry);
		return __unpackSendInstallSmsNew(responseNode);
	}

	public boolean async_sendInstallSmsNew(long orgId, ArrayList<String> mobiles, SendInstallSmsNewCallback callback) {
		return async_sendInstallSmsNew(orgId, mobiles, callback, 10000, true);
	};

	public boolean async_sendInstallSmsNew(long orgId, ArrayList<String> mobiles, SendInstallSmsNewCallback callback, int timeout, boolean retry) {
		byte[] _buff = __packSendInstallSmsNew(orgId, mobiles);
		return asyncCall("ClientSms", "sendInstallSmsNew", _buff, callback, timeout, retry);
	}

	/**
	 * Produces byte-for-byte the same body as __packSendInstallSms; the two operations differ only
	 * in the operation name passed to invoke or asyncCall.
	 */
	public static byte[] __packWjSendSms(long orgId, String sender, ArrayList<String> mobiles, String content) {
		MessagePacker packer = new MessagePacker();
		int packlen = 1+1;
		packlen += 1 + MessagePacker.sizeLong(orgId);		//orgId
		packlen += 1 + MessagePacker.sizeString(sender);		//sender
		packlen += 1 + ((mobiles == null) ? 1 : MessagePacker.sizeInt(mobiles.size()));
		if (mobiles != null) {
			for (int index = 0; index < mobiles.size(); index++) {
				packlen += MessagePacker.sizeString(mobiles.get(index));
			}
		}
		packlen += 1 + MessagePacker.sizeString(content);		//content


		byte[] buff = new byte[packlen];

		packer.setOutBuffer(buff);
		packer.putByte((byte)4);				//numFields
		packer.putByte((byte)2);		//type
		packer.putLong(orgId);

		packer.putByte((byte)3);		//type
		packer.putString(sender);

		packer.putByte((byte)4);		//type
		packer.putByte((byte)3);		//subtype
		if (mobiles == null) {
			packer.putByte((byte)0);
		} else {
			packer.putInt(mobiles.size());
			for(int i=0;i<mobiles.size();i++) {
				packer.putString(mobiles.get(i));
			}
		}
		packer.putByte((byte)3);		//type
		packer.putString(content);


		return buff;

	}

	public static int __unpackWjSendSms(ResponseNode responseNode) {
		int retcode = responseNode.getRetcode();
		if (retcode != 0) return retcode;

		MessagePacker packer = new MessagePacker();
		packer.setInBuffer(responseNode.getRspdata());
		try {
			int result = packer.getInt();
			return result;

		} catch (PackException e) {
		}
		retcode = -90006;
		return retcode;

	}

	public int wjSendSms(long orgId, String sender, ArrayList<String> mobiles, String content) {
		return wjSendSms(orgId, sender, mobiles, content, 10000, true);
	}

	public int wjSendSms(long orgId, String sender, ArrayList<String> mobiles, String content, int timeout, boolean retry) {
		byte[] _buff = __packWjSendSms(orgId, sender, mobiles, content);
		ResponseNode responseNode = invoke("ClientSms", "wjSendSms", _buff, timeout, retry);
		return __unpackWjSendSms(responseNode);
	}

	public boolean async_wjSendSms(long orgId, String sender, ArrayList<String> mobiles, String content, WjSendSmsCallback callback) {
		return async_wjSendSms(orgId, sender, mobiles, content, callback, 10000, true);
	};

	public boolean async_wjSendSms(long orgId, String sender, ArrayList<String> mobiles, String content, WjSendSmsCallback callback, int timeout, boolean retry) {
		byte[] _buff = __packWjSendSms(orgId, sender, mobiles, content);
		return asyncCall("ClientSms", "wjSendSms", _buff, callback, timeout, retry);
	}

	public static byte[] __packSendSmsManyPeople(long orgId, String sender, String content, ArrayList<String> dutyMobiles, ArrayList<String> atEmployees) {
		MessagePacker packer = new MessagePacker();
		// Starts at 1 for the field count alone, because each list term below reserves its own two
		// tag bytes.
		int packlen = 1;
		packlen += 1 + MessagePacker.sizeLong(orgId);		//orgId
		packlen += 1 + MessagePacker.sizeString(sender);		//sender
		packlen += 1 + MessagePacker.sizeString(content);		//content
		// Two bytes for tag 4 and subtype 3, then either one byte for a null list or the encoded
		// count, followed by each element's string size.
		packlen += 2 + ((dutyMobiles == null) ? 1 : MessagePacker.sizeInt(dutyMobiles.size()));
		if (dutyMobiles != null) {
			for (int index = 0; index < dutyMobiles.size(); index++) {
				packlen += MessagePacker.sizeString(dutyMobiles.get(index));
			}
		}
		packlen += 2 + ((atEmployees == null) ? 1 : MessagePacker.sizeInt(atEmployees.size()));
		if (atEmployees != null) {
			for (int index = 0; index < atEmployees.size(); index++) {
				packlen += MessagePacker.sizeString(atEmployees.get(index));
			}
		}


		byte[] buff = new byte[packlen];

		packer.setOutBuffer(buff);
		// On the wire, content precedes both lists, the same order as the parameters; reordering
		// the writes changes what the receiver reads in each position.
		packer.putByte((byte)5);				//numFields
		packer.putByte((byte)2);		//type
		packer.putLong(orgId);

		packer.putByte((byte)3);		//type
		packer.putString(sender);

		packer.putByte((byte)3);		//type
		packer.putString(content);

		packer.putByte((byte)4);		//type
		packer.putByte((byte)3);		//subtype
		if (dutyMobiles == null) {
			packer.putByte((byte)0);
		} else {
			packer.putInt(dutyMobiles.size());
			for(int i=0;i<dutyMobiles.size();i++) {
				packer.putString(dutyMobiles.get(i));
			}
		}
		packer.putByte((byte)4);		//type
		packer.putByte((byte)3);		//subtype
		if (atEmployees == null) {
			packer.putByte((byte)0);
		} else {
			packer.putInt(atEmployees.size());
			for(int i=0;i<atEmployees.size();i++) {
				packer.putString(atEmployees.get(i));
			}
		}

		return buff;

	}

	public static int __unpackSendSmsManyPeople(ResponseNode responseNode) {
		int retcode = responseNode.getRetcode();
		if (retcode != 0) return retcode;

		MessagePacker packer = new MessagePacker();
		packer.setInBuffer(responseNode.getRspdata());
		try {
			int result = packer.getInt();
			return result;

		} catch (PackException e) {
		}
		retcode = -90006;
		return retcode;

	}

	public int sendSmsManyPeople(long orgId, String sender, String content, ArrayList<String> dutyMobiles, ArrayList<String> atEmployees) {
		return sendSmsManyPeople(orgId, sender, content, dutyMobiles, atEmployees, 10000, true);
	}

	public int sendSmsManyPeople(long orgId, String sender, String content, ArrayList<String> dutyMobiles, ArrayList<String> atEmployees, int timeout, boolean retry) {
		byte[] _buff = __packSendSmsManyPeople(orgId, sender, content, dutyMobiles, atEmployees);
		ResponseNode responseNode = invoke("ClientSms", "sendSmsManyPeople", _buff, timeout, retry);
		return __unpackSendSmsManyPeople(responseNode);
	}

	public boolean async_sendSmsManyPeople(long orgId, String sender, String content, ArrayList<String> dutyMobiles, ArrayList<String> atEmployees, SendSmsManyPeopleCallback callback) {
		return async_sendSmsManyPeople(orgId, sender, content, dutyMobiles, atEmployees, callback, 10000, true);
	};

	public boolean async_sendSmsManyPeople(long orgId, String sender, String content, ArrayList<String> dutyMobiles, ArrayList<String> atEmployees, SendSmsManyPeopleCallback callback, int timeout, boolean retry) {
		byte[] _buff = __packSendSmsManyPeople(orgId, sender, content, dutyMobiles, atEmployees);
		return asyncCall("ClientSms", "sendSmsManyPeople", _buff, callback, timeout, retry);
	}

	/**
	 * Five fields, with the int type written between the two lists; the argument and wire order
	 * must stay aligned in both the size sum and the writes.
	 */
	public static byte[] __packSendSmsWithHW(long orgId, String sender, ArrayList<String> dutyMobiles, int type, ArrayList<String> atEmployees) {
		MessagePacker packer = new MessagePacker();
		int packlen = 1;
		packlen += 1 + MessagePacker.sizeLong(orgId);		//orgId
		packlen += 1 + MessagePacker.sizeString(sender);		//sender
		packlen += 2 + ((dutyMobiles == null) ? 1 : MessagePacker.sizeInt(dutyMobiles.size()));
		if (dutyMobiles != null) {
			for (int index = 0; index < dutyMobiles.size(); index++) {
				packlen += MessagePacker.sizeString(dutyMobiles.get(index));
			}
		}
		// The int field is sized with sizeInt, although its tag byte is the same 2 used for
		// orgId's long.
		packlen += 1 + MessagePacker.sizeInt(type);		//type
		packlen += 2 + ((atEmployees == null) ? 1 : MessagePacker.sizeInt(atEmployees.size()));
		if (atEmployees != null) {
			for (int index = 0; index < atEmployees.size(); index++) {
				packlen += MessagePacker.sizeString(atEmployees.get(index));
			}
		}


		byte[] buff = new byte[packlen];

		packer.setOutBuffer(buff);
		packer.putByte((byte)5);				//numFields
		packer.putByte((byte)2);		//type
		packer.putLong(orgId);

		packer.putByte((byte)3);		//type
		packer.putString(sender);

		packer.putByte((byte)4);		//type
		packer.putByte((byte)3);		//subtype
		if (dutyMobiles == null) {
			packer.putByte((byte)0);
		} else {
			packer.putInt(dutyMobiles.size());
			for(int i=0;i<dutyMobiles.size();i++) {
				packer.putString(dutyMobiles.get(i));
			}
		}
		// Tag 2 marks this int, just as it marks the long orgId; the value written depends only on
		// which put method is called.
		packer.putByte((byte)2);		//type
		packer.putInt(type);

		packer.putByte((byte)4);		//type
		packer.putByte((byte)3);		//subtype
		if (atEmployees == null) {
			packer.putByte((byte)0);
		} else {
			packer.putInt(atEmployees.size());
			for(int i=0;i<atEmployees.size();i++) {
				packer.putString(atEmployees.get(i));
			}
		}

		return buff;

	}

	public static int __unpackSendSmsWithHW(ResponseNode responseNode) {
		int retcode = responseNode.getRetcode();
		if (retcode != 0) return retcode;

		MessagePacker packer = new MessagePacker();
		packer.setInBuffer(responseNode.getRspdata());
		try {
			int result = packer.getInt();
			return result;

		} catch (PackException e) {
		}
		retcode = -90006;
		return retcode;

	}

	public int sendSmsWithHW(long orgId, String sender, ArrayList<String> dutyMobiles, int type, ArrayList<String> atEmployees) {
		return sendSmsWithHW(orgId, sender, dutyMobiles, type, atEmployees, 10000, true);
	}

	public int sendSmsWithHW(long orgId, String sender, ArrayList<String> dutyMobiles, int type, ArrayList<String> atEmployees, int timeout, boolean retry) {
		byte[] _buff = __packSendSmsWithHW(orgId, sender, dutyMobiles, type, atEmployees);
		ResponseNode responseNode = invoke("ClientSms", "sendSmsWithHW", _buff, timeout, retry);
		return __unpackSendSmsWithHW(responseNode);
	}

	public boolean async_sendSmsWithHW(long orgId, String sender, ArrayList<String> dutyMobiles, int type, ArrayList<String> atEmployees, SendSmsWithHWCallback callback) {
		return async_sendSmsWithHW(orgId, sender, dutyMobiles, type, atEmployees, callback, 10000, true);
	};

	public boolean async_sendSmsWithHW(long orgId, String sender, ArrayList<String> dutyMobiles, int type, ArrayList<String> atEmployees, SendSmsWithHWCallback callback, int timeout, boolean retry) {
		byte[] _buff = __packSendSmsWithHW(orgId, sender, dutyMobiles, type, atEmployees);
		return asyncCall("ClientSms", "sendSmsWithHW", _buff, callback, timeout, retry);
	}

	/**
	 * No list field, so the size sum starts at 1 for the field count only.
	 */
	public static byte[] __packGetInstallSmsContent(int type, String sender) {
		MessagePacker packer = new MessagePacker();
		int packlen = 1;
		packlen += 1 + MessagePacker.sizeInt(type);		//type
		packlen += 1 + MessagePacker.sizeString(sender);		//sender


		byte[] buff = new byte[packlen];

		packer.setOutBuffer(buff);
		packer.putByte((byte)2);				//numFields
		packer.putByte((byte)2);		//type
		packer.putInt(type);

		packer.putByte((byte)3);		//type
		packer.putString(sender);


		return buff;

	}

	/**
	 * Reads the int result, then an optional trailing block: a field count of at least 1 and a
	 * string-tagged value stored into kfUrl. The holder is only set when that whole block reads.
	 * If it fails, a nonzero result is still returned, while a zero result becomes -90006.
	 * Example: result 0 with a count byte of 0 returns -90006; result 7 with a mismatched tag
	 * returns 7, and kfUrl is left untouched in both cases.
	 */
	public static int __unpackGetInstallSmsContent(ResponseNode responseNode, KfUrlHolder kfUrl) {
		int retcode = responseNode.getRetcode();
		if (retcode != 0) return retcode;

		MessagePacker packer = new MessagePacker();
		packer.setInBuffer(responseNode.getRspdata());
		try {
			int result = packer.getInt();

			try {
				// A count below 1 means no kfUrl field follows; it is raised as a PackException so
				// the inner catch handles it.
				if (packer.getByte() < 1) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				// Accepts only a field whose base type matches the string tag 3 before reading it
				// as a string.
				if (!MessagePacker.matchType(packer.getFieldType().baseType, (byte)3)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				kfUrl.set(packer.getString());

			} catch (PackException e) {
				// Only a zero result is turned into a failure, because a successful reply must
				// carry kfUrl.
				return result != 0 ? result : -90006;
			}
			return result;

		} catch (PackException e) {
		}
		retcode = -90006;
		return retcode;

	}

	public int getInstallSmsContent(int type, String sender, KfUrlHolder kfUrl) {
		return getInstallSmsContent(type, sender, kfUrl, 10000, true);
	}

	/**
	 * Fills the caller's holder as a side effect; the return value is the same code the unpacker
	 * produces.
	 */
	public int getInstallSmsContent(int type, String sender, KfUrlHolder kfUrl, int timeout, boolean retry) {
		byte[] _buff = __packGetInstallSmsContent(type, sender);
		ResponseNode responseNode = invoke("ClientSms", "getInstallSmsContent", _buff, timeout, retry);
		return __unpackGetInstallSmsContent(responseNode, kfUrl);
	}

	/**
	 * No holder parameter: the callback creates its own and receives the string through process.
	 */
	public boolean async_getInstallSmsContent(int type, String sender, GetInstallSmsContentCallback callback) {
		return async_getInstallSmsContent(type, sender, callback, 10000, true);
	};

	public boolean async_getInstallSmsContent(int type, String sender, GetInstallSmsContentCallback callback, int timeout, boolean retry) {
		byte[] _buff = __packGetInstallSmsContent(type, sender);
		return asyncCall("ClientSms", "getInstallSmsContent", _buff, callback, timeout, retry);
	}

	/**
	 * Two numeric fields, long orgId and int type, both tagged 2; there is no list, so the size
	 * sum starts at 1.
	 */
	public static byte[] __packSendActiveSmsByOrgId(long orgId, int type) {
		MessagePacker packer = new MessagePacker();
		int packlen = 1;
		packlen += 1 + MessagePacker.sizeLong(orgId);		//orgId
		packlen += 1 + MessagePacker.sizeInt(type);		//type


		byte[] buff = new byte[packlen];

		packer.setOutBuffer(buff);
		packer.putByte((byte)2);				//numFields
		packer.putByte((byte)2);		//type
		packer.putLong(orgId);

		packer.putByte((byte)2);		//type
		packer.putInt(type);


		return buff;

	}

	public static int __unpackSendActiveSmsByOrgId(ResponseNode responseNode) {
		int retcode = responseNode.getRetcode();
		if (retcode != 0) return retcode;

		MessagePacker packer = new MessagePacker();
		packer.setInBuffer(responseNode.getRspdata());
		try {
			int result = packer.getInt();
			return result;

		} catch (PackException e) {
		}
		retcode = -90006;
		return retcode;

	}

	public int sendActiveSmsByOrgId(long orgId, int type) {
		return sendActiveSmsByOrgId(orgId, type, 10000, true);
	}

	public int sendActiveSmsByOrgId(long orgId, int type, int timeout, boolean retry) {
		byte[] _buff = __packSendActiveSmsByOrgId(orgId, type);
		ResponseNode responseNode = invoke("ClientSms", "sendActiveSmsByOrgId", _buff, timeout, retry);
		return __unpackSendActiveSmsByOrgId(responseNode);
	}

	public boolean async_sendActiveSmsByOrgId(long orgId, int type, SendActiveSmsByOrgIdCallback callback) {
		return async_sendActiveSmsByOrgId(orgId, type, callback, 10000, true);
	};

	public boolean async_sendActiveSmsByOrgId(long orgId, int type, SendActiveSmsByOrgIdCallback callback, int timeout, boolean retry) {
		byte[] _buff = __packSendActiveSmsByOrgId(orgId, type);
		return asyncCall("ClientSms", "sendActiveSmsByOrgId", _buff, callback, timeout, retry);
	}

	/**
	 * Three fields in the order mobile, orgId, type; the size sum adds their terms in the same
	 * order as the writes.
	 */
	public static byte[] __packSendActiveSmsByMobile(String mobile, long orgId, int type) {
		MessagePacker packer = new MessagePacker();
		int packlen = 1;
		packlen += 1 + MessagePacker.sizeString(mobile);		//mobile
		packlen += 1 + MessagePacker.sizeLong(orgId);		//orgId
		packlen += 1 + MessagePacker.sizeInt(type);		//type


		byte[] buff = new byte[packlen];

		packer.setOutBuffer(buff);
		packer.putByte((byte)3);				//numFields
		packer.putByte((byte)3);		//type
		packer.putString(mobile);

		packer.putByte((byte)2);		//type
		packer.putLong(orgId);

		packer.putByte((byte)2);		//type
		packer.putInt(type);


		return buff;

	}

	public static int __unpackSendActiveSmsByMobile(ResponseNode responseNode) {
		int retcode = responseNode.getRetcode();
		if (retcode != 0) return retcode;

		MessagePacker packer = new MessagePacker();
		packer.setInBuffer(responseNode.getRspdata());
		try {
			int result = packer.getInt();
			return result;

		} catch (PackException e) {
		}
		retcode = -90006;
		return retcode;

	}

	public int sendActiveSmsByMobile(String mobile, long orgId, int type) {
		return sendActiveSmsByMobile(mobile, orgId, type, 10000, true);
	}

	/**
	 * Blocking path; its unpacker is also used by SendActiveSmsByMobileCallback, so sync and async
	 * callers see the same codes.
	 */
	public int sendActiveSmsByMobile(String mobile, long orgId, int type, int timeout, boolean retry) {
		byte[] _buff = __packSendActiveSmsByMobile(mobile, orgId, type);
		ResponseNode responseNode = invoke("ClientSms", "sendActiveSmsByMobile", _buff, timeout, retry);
		return __unpackSendActiveSmsByMobile(responseNode);
	}

	public boolean async_sendActiveSmsByMobile(String mobile, long orgId, int type, SendActiveSmsByMobileCallback callback) {
		return async_sendActiveSmsByMobile(mobile, orgId, type, callback, 10000, true);
	};

	public boolean async_sendActiveSmsByMobile(String mobile, long orgId, int type, SendActiveSmsByMobileCallback callback, int timeout, boolean retry) {
		byte[] _buff = __packSendActiveSmsByMobile(mobile, orgId, type);
		return asyncCall("ClientSms", "sendActiveSmsByMobile", _buff, callback, timeout, retry);
	}


}
