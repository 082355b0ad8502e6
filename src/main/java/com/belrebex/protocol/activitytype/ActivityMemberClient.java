/*
 * Client for the remote "ActivityMember" service. Each operation has a static packer that builds
 * the request bytes, a static unpacker that turns a ResponseNode into an int code and fills the
 * caller's output, and blocking and async entry points that pass the packed bytes to
 * ServiceClient's invoke or asyncCall under the same service and method names. Blocking calls
 * return the transport or server code, or -90006 when the reply body cannot be parsed. Async calls
 * only return asyncCall's boolean.
 */
package com.belrebex.protocol.activitytype;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

public class ActivityMemberClient extends ServiceClient {

	private static ReentrantLock uniqLock_ = new ReentrantLock();
	private static volatile ActivityMemberClient uniqInstance = null;

	/**
	 * Creates one shared client lazily with double-checked locking. The unlocked check serves the
	 * common path, and the second check under the lock stops two racing threads from each building
	 * an instance. The volatile field makes the published reference visible to readers that never
	 * take the lock.
	 */
	public static ActivityMemberClient get() {
		if (uniqInstance != null) {
			return uniqInstance;
		}
		uniqLock_.lock();
		if (uniqInstance != null) {
			uniqLock_.unlock();
			return uniqInstance;
		}
		uniqInstance = new ActivityMemberClient();
		uniqLock_.unlock();
		return uniqInstance;
	}

	public ActivityMemberClient() {
	}


	/**
	 * The request starts with a field-count byte (2), then a tag byte and the value for each
	 * argument in order. The array is sized exactly: 3 single bytes plus the two variable-length
	 * longs, so adding an argument means changing both the count and the size sum.
	 */
	public static byte[] __packGetActivityTypeRule(long orgId, long typeId) {
		MessagePacker __p_ = new MessagePacker();
		byte[] __to_pack = new byte[3+MessagePacker.sizeOfLong(orgId)+MessagePacker.sizeOfLong(typeId)];
		__p_.wrapOutput(__to_pack);
		__p_.putByte((byte)0x02);
		__p_.putByte((byte)0x02);
		__p_.putLong(orgId);
		__p_.putByte((byte)0x02);
		__p_.putLong(typeId);
		return __to_pack;
	}

	public static int __unpackGetActivityTypeRule(ResponseNode node, ActivityRule out) {
		int __retcode_ = node.getRetcode();
		if (__retcode_ != 0) {
			return __retcode_;
		}
		MessagePacker __unpacker_ = new MessagePacker();
		__unpacker_.wrapInput(node.getRspdata());
		try {
			// A nonzero code on the node itself was already returned. The first int of the body is
			// the server's own code, and failing to read even that gives -90006.
			__retcode_ = __unpacker_.getInt();
		} catch(PackException e) {
			return -90006;
		}
		try {
			// The reply must hold at least one field, tagged as a nested record, before the rule
			// is parsed.
			if (__unpacker_.getByte() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
			if (!MessagePacker.matchType(__unpacker_.peekField().type, (byte)6)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			// With a null out, the rule is parsed into a throwaway object, so the body is still
			// checked and the code still returned.
			ActivityRule __tmpvar0 = out == null ? new ActivityRule() : out;
			__tmpvar0.unpackData(__unpacker_);
			return __retcode_;
		} catch(PackException e) {
			// A malformed body yields the server code when it is nonzero, otherwise -90006.
			if (__retcode_ != 0) {
				return __retcode_;
			}
			return -90006;
		}
	}

	public int getActivityTypeRule(long orgId, long typeId, ActivityRule out) {
		// Every convenience overload in this class uses 10000 as the timeout and turns cipher on.
		int timeout = 10000;
		boolean cipher = true;
		return getActivityTypeRule(orgId, typeId, out, timeout, cipher);
	}

	public int getActivityTypeRule(long orgId, long typeId, ActivityRule out, int timeout, boolean cipher) {
		ResponseNode resp_ = this.invoke("ActivityMember", "getActivityTypeRule", __packGetActivityTypeRule(orgId, typeId), timeout, cipher);
		return __unpackGetActivityTypeRule(resp_, out);
	}

	public boolean async_getActivityTypeRule(long orgId, long typeId, GetActivityTypeRuleCallback callback) {
		int timeout = 10000;
		boolean cipher = true;
		return async_getActivityTypeRule(orgId, typeId, callback, timeout, cipher);
	}

	public boolean async_getActivityTypeRule(long orgId, long typeId, GetActivityTypeRuleCallback callback, int timeout, boolean cipher) {
		return this.asyncCall("ActivityMember", "getActivityTypeRule", __packGetActivityTypeRule(orgId, typeId), callback, timeout, cipher);
	}

	public static byte[] __packGetBriefTypeBatch(long orgId, ArrayList<Long> typeIdList) {
		MessagePacker __p_ = new MessagePacker();
		// The 4 covers the count byte, orgId's tag, the list tag and the element tag. A null list
		// adds one byte; otherwise the list adds an int length and each long, e.g. [5, 7] adds
		// sizeOfInt(2)+sizeOfLong(5)+sizeOfLong(7).
		int __total_len = 4+MessagePacker.sizeOfLong(orgId);
		if (typeIdList == null) __total_len += 1;
		else {
			__total_len += MessagePacker.sizeOfInt(typeIdList.size());
			for (int i=0; i<typeIdList.size(); ++i) {
				__total_len += MessagePacker.sizeOfLong(typeIdList.get(i));
			}
		}
		byte[] __to_pack = new byte[__total_len];
		__p_.wrapOutput(__to_pack);
		__p_.putByte((byte)0x02);
		__p_.putByte((byte)0x02);
		__p_.putLong(orgId);
		__p_.putByte((byte)0x04);
		__p_.putByte((byte)0x02);
		// Null is sent as a single zero byte, while an empty list has its length written with
		// putInt(0).
		if (typeIdList == null) __p_.putByte((byte)0x00);
		else {
			__p_.putInt(typeIdList.size());
			for (int i=0; i<typeIdList.size(); ++i) {
				__p_.putLong(typeIdList.get(i));
			}
		}
		return __to_pack;
	}

	public static int __unpackGetBriefTypeBatch(ResponseNode node, TreeMap<Long, BriefActivityType> out) {
		int __retcode_ = node.getRetcode();
		if (__retcode_ != 0) {
			return __retcode_;
		}
		MessagePacker __unpacker_ = new MessagePacker();
		__unpacker_.wrapInput(node.getRspdata());
		try {
			__retcode_ = __unpacker_.getInt();
		} catch(PackException e) {
			return -90006;
		}
		try {
			if (__unpacker_.getByte() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
			if (!MessagePacker.matchType(__unpacker_.peekField().type, (byte)5)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			// The reply is an int entry count, then for each entry a long key followed by a
			// BriefActivityType record.
			int __array_len0_ = __unpacker_.getInt();
			if (__array_len0_ > 10485760 || __array_len0_ < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
			for (;__array_len0_>0;--__array_len0_) {
				Long __tmpvar0 = new Long(__unpacker_.getLong());
				BriefActivityType __tmpvar1 = new BriefActivityType();
				__tmpvar1.unpackData(__unpacker_);
				// Entries go into the caller's map without clearing it, so a repeated key keeps
				// the later value. A failure partway leaves the entries already read in out.
				out.put(__tmpvar0, __tmpvar1);
			}
			return __retcode_;
		} catch(PackException e) {
			if (__retcode_ != 0) {
				return __retcode_;
			}
			return -90006;
		}
	}

	public int getBriefTypeBatch(long orgId, ArrayList<Long> typeIdList, TreeMap<Long, BriefActivityType> out) {
		int timeout = 10000;
		boolean cipher = true;
		return getBriefTypeBatch(orgId, typeIdList, out, timeout, cipher);
	}

	public int getBriefTypeBatch(long orgId, ArrayList<Long> typeIdList, TreeMap<Long, BriefActivityType> out, int timeout, boolean cipher) {
		ResponseNode resp_ = this.invoke("ActivityMember", "getBriefTypeBatch", __packGetBriefTypeBatch(orgId, typeIdList), timeout, cipher);
		return __unpackGetBriefTypeBatch(resp_, out);
	}

	public boolean async_getBriefTypeBatch(long orgId, ArrayList<Long> typeIdList, GetBriefTypeBatchCallback callback) {
		int timeout = 10000;
		boolean cipher = true;
		return async_getBriefTypeBatch(orgId, typeIdList, callback, timeout, cipher);
	}

	public boolean async_getBriefTypeBatch(long orgId, ArrayList<Long> typeIdList, GetBriefTypeBatchCallback callback, int timeout, boolean cipher) {
		return this.asyncCall("ActivityMember", "getBriefTypeBatch", __packGetBriefTypeBatch(orgId, typeIdList), callback, timeout, cipher);
	}

}
