/*
 * Client for the remote "ActivityQuery" service, built on the same pattern as the other service
 * clients: a static packer per operation, a static unpacker that checks the ResponseNode and
 * parses the body, and blocking and async calls that send the packed bytes through ServiceClient's
 * invoke or asyncCall. Both operations here return a list of BriefActivityType records appended to
 * a caller-supplied ArrayList. The blocking calls return the node's or the server's code, or
 * -90006 when the body is malformed.
 */
package com.belrebex.protocol.activitytype;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class ActivityQueryClient extends ServiceClient {

	private static ReentrantLock uniqLock_ = new ReentrantLock();
	private static volatile ActivityQueryClient uniqInstance = null;

	/**
	 * Shares one instance with double-checked locking. The volatile field lets the unlocked fast
	 * path see a fully published client, and the recheck under the lock keeps racing first callers
	 * from creating two.
	 */
	public static ActivityQueryClient get() {
		if (uniqInstance != null) {
			return uniqInstance;
		}
		uniqLock_.lock();
		if (uniqInstance != null) {
			uniqLock_.unlock();
			return uniqInstance;
		}
		uniqInstance = new ActivityQueryClient();
		uniqLock_.unlock();
		return uniqInstance;
	}

	public ActivityQueryClient() {
	}


	public static byte[] __packGetSponsorActivityType(String sponsorId, long orgId) {
		MessagePacker __p_ = new MessagePacker();
		// The size is 3 single bytes (field count 2 and one tag per argument) plus the string's
		// and the long's encoded sizes; it must match exactly what the puts below write.
		byte[] __to_pack = new byte[3+MessagePacker.sizeOfString(sponsorId)+MessagePacker.sizeOfLong(orgId)];
		__p_.wrapOutput(__to_pack);
		__p_.putByte((byte)0x02);
		__p_.putByte((byte)0x03);
		// sponsorId is written first and orgId second; the server reads the fields by position, so
		// this order cannot change on one side only.
		__p_.putString(sponsorId);
		__p_.putByte((byte)0x02);
		__p_.putLong(orgId);
		return __to_pack;
	}

	public static int __unpackGetSponsorActivityType(ResponseNode node, ArrayList<BriefActivityType> briefTypes) {
		int __retcode_ = node.getRetcode();
		if (__retcode_ != 0) {
			return __retcode_;
		}
		MessagePacker __unpacker_ = new MessagePacker();
		__unpacker_.wrapInput(node.getRspdata());
		try {
			// The body's leading int is the server's code; when even that cannot be read, -90006
			// is returned.
			__retcode_ = __unpacker_.getInt();
		} catch(PackException e) {
			return -90006;
		}
		try {
			if (__unpacker_.getByte() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
			// The reply must hold at least one field, tagged as a list.
			if (!MessagePacker.matchType(__unpacker_.peekField().type, (byte)4)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			int __collect_len0_ = __unpacker_.getInt();
			// Counts above 10485760 or below zero are rejected before any allocation, so a corrupt
			// length cannot force a huge ensureCapacity.
			if (__collect_len0_ > 10485760 || __collect_len0_ < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
			briefTypes.ensureCapacity(__collect_len0_);
			for (;__collect_len0_>0;--__collect_len0_) {
				BriefActivityType __tmpvar0 = new BriefActivityType();
				__tmpvar0.unpackData(__unpacker_);
				// Records are appended after whatever briefTypes already holds. On a parse failure
				// the records already read stay in the list, and the call returns the server code
				// if nonzero, else -90006.
				briefTypes.add(__tmpvar0);
			}
			return __retcode_;
		} catch(PackException e) {
			if (__retcode_ != 0) {
				return __retcode_;
			}
			return -90006;
		}
	}

	public int getSponsorActivityType(String sponsorId, long orgId, ArrayList<BriefActivityType> briefTypes) {
		int timeout = 10000;
		boolean cipher = true;
		return getSponsorActivityType(sponsorId, orgId, briefTypes, timeout, cipher);
	}

	public int getSponsorActivityType(String sponsorId, long orgId, ArrayList<BriefActivityType> briefTypes, int timeout, boolean cipher) {
		ResponseNode resp_ = this.invoke("ActivityQuery", "getSponsorActivityType", __packGetSponsorActivityType(sponsorId, orgId), timeout, cipher);
		return __unpackGetSponsorActivityType(resp_, briefTypes);
	}

	public boolean async_getSponsorActivityType(String sponsorId, long orgId, GetSponsorActivityTypeCallback callback) {
		int timeout = 10000;
		boolean cipher = true;
		return async_getSponsorActivityType(sponsorId, orgId, callback, timeout, cipher);
	}

	public boolean async_getSponsorActivityType(String sponsorId, long orgId, GetSponsorActivityTypeCallback callback, int timeout, boolean cipher) {
		return this.asyncCall("ActivityQuery", "getSponsorActivityType", __packGetSponsorActivityType(sponsorId, orgId), callback, timeout, cipher);
	}

	public static byte[] __packGetOrgActivityType(long orgId) {
		MessagePacker __p_ = new MessagePacker();
		// With a single argument the header is only 2 bytes: a count of 1 and orgId's tag.
		byte[] __to_pack = new byte[2+MessagePacker.sizeOfLong(orgId)];
		__p_.wrapOutput(__to_pack);
		__p_.putByte((byte)0x01);
		__p_.putByte((byte)0x02);
		__p_.putLong(orgId);
		return __to_pack;
	}

	public static int __unpackGetOrgActivityType(ResponseNode node, ArrayList<BriefActivityType> briefTypes) {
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
			if (!MessagePacker.matchType(__unpacker_.peekField().type, (byte)4)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			int __collect_len0_ = __unpacker_.getInt();
			// Same bounds check as for sponsor queries; the reply layout is identical, so the two
			// unpackers differ only in which request produced the reply.
			if (__collect_len0_ > 10485760 || __collect_len0_ < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
			briefTypes.ensureCapacity(__collect_len0_);
			for (;__collect_len0_>0;--__collect_len0_) {
				BriefActivityType __tmpvar0 = new BriefActivityType();
				__tmpvar0.unpackData(__unpacker_);
				briefTypes.add(__tmpvar0);
			}
			return __retcode_;
		} catch(PackException e) {
			if (__retcode_ != 0) {
				return __retcode_;
			}
			return -90006;
		}
	}

	public int getOrgActivityType(long orgId, ArrayList<BriefActivityType> briefTypes) {
		// Defaults: a timeout of 10000 with cipher on.
		int timeout = 10000;
		boolean cipher = true;
		return getOrgActivityType(orgId, briefTypes, timeout, cipher);
	}

	public int getOrgActivityType(long orgId, ArrayList<BriefActivityType> briefTypes, int timeout, boolean cipher) {
		ResponseNode resp_ = this.invoke("ActivityQuery", "getOrgActivityType", __packGetOrgActivityType(orgId), timeout, cipher);
		return __unpackGetOrgActivityType(resp_, briefTypes);
	}

	public boolean async_getOrgActivityType(long orgId, GetOrgActivityTypeCallback callback) {
		int timeout = 10000;
		boolean cipher = true;
		return async_getOrgActivityType(orgId, callback, timeout, cipher);
	}

	public boolean async_getOrgActivityType(long orgId, GetOrgActivityTypeCallback callback, int timeout, boolean cipher) {
		return this.asyncCall("ActivityQuery", "getOrgActivityType", __packGetOrgActivityType(orgId), callback, timeout, cipher);
	}

}
