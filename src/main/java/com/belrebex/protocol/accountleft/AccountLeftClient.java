/*
 * Client for the remote service "AccountLeft" and its three calls: getSmsLeftCount,
 * getCallLeftDuration and getUserLeftCount. For each call, a static __pack method builds the
 * request body, invoke or asyncCall sends it, and a static __unpack method checks the codes and
 * writes the results into outputs supplied by the caller. The async callbacks reuse the same
 * __unpack methods. Instances come from the lazily created singleton returned by get(). The short
 * overloads pass a timeout of 10000 with strict timeout on.
 */
package com.belrebex.protocol.accountleft;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.holder.IntResultListener;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class AccountLeftClient extends ServiceClient {

	/**
	 * Double-checked locking: the unlocked check skips the lock once the instance exists, and the
	 * second check under the lock stops two threads from both constructing one.
	 */
	public static AccountLeftClient get() {
		if (uniqInstance != null) return uniqInstance;
		uniqLock_.lock();
		try {
			if (uniqInstance != null) return uniqInstance;
			uniqInstance = new AccountLeftClient();
		} finally {
			uniqLock_.unlock();
		}
		return uniqInstance;
	}

	/**
	 * The exact size is computed first because setOutputBuffer writes into a fixed array. It is
	 * the three header bytes plus either one null marker or the array header and each long's
	 * encoded size.
	 */
	public static byte[] __packGetSmsLeftCount(ArrayList<Long> orgids) {
		MessagePacker _os_ = new MessagePacker();

		int _packSize_ = 3; // three header bytes
		if (null == orgids)
			_packSize_ += 1; // <null>
		else {
			_packSize_ += MessagePacker.sizeOfArrayHeader(orgids.size());
			for (int _i_ = 0; _i_ < orgids.size(); ++_i_)
				_packSize_ += MessagePacker.sizeOfLong(orgids.get(_i_));
		}

		// This size must match what the put calls below write, so changing either side requires
		// changing the other.
		byte[] body = new byte[_packSize_];
		_os_.setOutputBuffer(body);

		// header bytes
		_os_.putByte((byte) 1);
		_os_.putByte((byte) 4);
		_os_.putByte((byte) 2);

		// A null list is sent as a single 0 byte, while an empty list is sent as an array header
		// for size 0.
		if (null == orgids)
			_os_.putByte((byte) 0); // <null>
		else {
			_os_.putArrayHeader(orgids.size());
			for (int _i_ = 0; _i_ < orgids.size(); ++_i_)
				_os_.putLong(orgids.get(_i_));
		}
		return body;
	}

	/**
	 * A non-zero transport retcode is returned as is, leaving leftCounts untouched. Otherwise the
	 * first int is the call's own return value, followed by a typed array of ints that are
	 * appended to leftCounts, which keeps any existing entries.
	 */
	public static int __unpackGetSmsLeftCount(ResponseNode rsp, ArrayList<Integer> leftCounts) {
		int retval = rsp.getRetcode();
		if (retval != 0) return retval;

		MessagePacker _os_ = new MessagePacker();
		_os_.setInputBuffer(rsp.getRspdata()); // getRspdata

		try {
			retval = _os_.getInt();
		} catch (PackException e) {
			return -90006; // unpack failed
		}

		try {
			// From here on, a failure returns the server's retval if it is non-zero, else -90006.
			// Entries read before the failure stay in leftCounts.
			if (_os_.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR"); // has data

			byte _tc_ = _os_.readFieldHeader().type;
			if (!MessagePacker.matchType(_tc_, (byte) 4)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			int _length_ = _os_.getInt();
			// Rejects a negative length or one above 10 * 1024 * 1024 = 10485760 before
			// ensureCapacity allocates.
			if (_length_ > 10 * 1024 * 1024 || _length_ < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
			leftCounts.ensureCapacity(_length_);
			Integer _i_;
			for (int _c_ = 0; _c_ < _length_; ++_c_) {
				_i_ = new Integer(_os_.getInt());
				leftCounts.add(_i_);
			}
		} catch (PackException e) {
			return (retval != 0 ? retval : -90006);
		}
		return retval;
	}

	public int getSmsLeftCount(ArrayList<Long> orgids, ArrayList<Integer> leftCounts) {
		return this.getSmsLeftCount(orgids, leftCounts, 10000, true);
	}

	public int getSmsLeftCount(ArrayList<Long> orgids, ArrayList<Integer> leftCounts, int timeout, boolean strictTimeout) {
		byte[] body = __packGetSmsLeftCount(orgids);
		// The response is unpacked as soon as invoke returns, so leftCounts is filled by the time
		// this method returns.
		ResponseNode rsp = this.invoke("AccountLeft", "getSmsLeftCount", body, timeout, strictTimeout);
		return __unpackGetSmsLeftCount(rsp, leftCounts);
	}

	public boolean async_getSmsLeftCount(ArrayList<Long> orgids, GetSmsLeftCountCallback cb) {
		return this.async_getSmsLeftCount(orgids, cb, 10000, true);
	}

	public boolean async_getSmsLeftCount(ArrayList<Long> orgids, GetSmsLeftCountCallback cb, int timeout, boolean strictTimeout) {
		byte[] body = __packGetSmsLeftCount(orgids);
		// The result arrives later through cb.__process, which unpacks with
		// __unpackGetSmsLeftCount. This method returns asyncCall's boolean.
		return asyncCall("AccountLeft", "getSmsLeftCount", body, cb, timeout, strictTimeout);
	}

	/**
	 * Same layout and size rule as __packGetSmsLeftCount, sent under the method name
	 * getCallLeftDuration.
	 */
	public static byte[] __packGetCallLeftDuration(ArrayList<Long> orgids) {
		MessagePacker _os_ = new MessagePacker();

		int _packSize_ = 3; // three header bytes
		if (null == orgids)
			_packSize_ += 1; // <null>
		else {
			_packSize_ += MessagePacker.sizeOfArrayHeader(orgids.size());
			for (int _i_ = 0; _i_ < orgids.size(); ++_i_)
				_packSize_ += MessagePacker.sizeOfLong(orgids.get(_i_));
		}

		byte[] body = new byte[_packSize_];
		_os_.setOutputBuffer(body);

		// header bytes
		_os_.putByte((byte) 1);
		_os_.putByte((byte) 4);
		_os_.putByte((byte) 2);

		if (null == orgids)
			_os_.putByte((byte) 0); // <null>
		else {
			_os_.putArrayHeader(orgids.size());
			for (int _i_ = 0; _i_ < orgids.size(); ++_i_)
				_os_.putLong(orgids.get(_i_));
		}
		return body;
	}

	/**
	 * Same steps as __unpackGetSmsLeftCount, appending to leftDurations instead.
	 */
	public static int __unpackGetCallLeftDuration(ResponseNode rsp, ArrayList<Integer> leftDurations) {
		int retval = rsp.getRetcode();
		if (retval != 0) return retval;

		MessagePacker _os_ = new MessagePacker();
		_os_.setInputBuffer(rsp.getRspdata()); // getRspdata

		try {
			retval = _os_.getInt();
		} catch (PackException e) {
			return -90006; // unpack failed
		}

		try {
			if (_os_.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR"); // has data

			byte _tc_ = _os_.readFieldHeader().type;
			if (!MessagePacker.matchType(_tc_, (byte) 4)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			int _length_ = _os_.getInt();
			if (_length_ > 10 * 1024 * 1024 || _length_ < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
			leftDurations.ensureCapacity(_length_);
			Integer _i_;
			for (int _c_ = 0; _c_ < _length_; ++_c_) {
				_i_ = new Integer(_os_.getInt());
				leftDurations.add(_i_);
			}
		} catch (PackException e) {
			return (retval != 0 ? retval : -90006);
		}
		return retval;
	}

	public int getCallLeftDuration(ArrayList<Long> orgids, ArrayList<Integer> leftDurations) {
		return this.getCallLeftDuration(orgids, leftDurations, 10000, true);
	}

	public int getCallLeftDuration(ArrayList<Long> orgids, ArrayList<Integer> leftDurations, int timeout, boolean strictTimeout) {
		byte[] body = __packGetCallLeftDuration(orgids);
		ResponseNode rsp = this.invoke("AccountLeft", "getCallLeftDuration", body, timeout, strictTimeout);
		return __unpackGetCallLeftDuration(rsp, leftDurations);
	}

	public boolean async_getCallLeftDuration(ArrayList<Long> orgids, GetCallLeftDurationCallback cb) {
		return this.async_getCallLeftDuration(orgids, cb, 10000, true);
	}

	public boolean async_getCallLeftDuration(ArrayList<Long> orgids, GetCallLeftDurationCallback cb, int timeout, boolean strictTimeout) {
		byte[] body = __packGetCallLeftDuration(orgids);
		return asyncCall("AccountLeft", "getCallLeftDuration", body, cb, timeout, strictTimeout);
	}

	/**
	 * Unlike the two list requests, no three header bytes are written here.
	 */
	public static byte[] __packGetUserLeftCount() {
		// a single zero byte, no arguments
		return new byte[]{0};
	}

	/**
	 * Needs at least two fields, each type-checked and read as an int: the first into
	 * leftCountResult, the second into smsLeftCountResult. If the second fails, the first is
	 * already set.
	 */
	public static int __unpackGetUserLeftCount(ResponseNode rsp, IntResultListener leftCountResult, IntResultListener smsLeftCountResult) {
		int retval = rsp.getRetcode();
		if (retval != 0) return retval;

		MessagePacker _os_ = new MessagePacker();
		_os_.setInputBuffer(rsp.getRspdata()); // getRspdata

		try {
			retval = _os_.getInt();
		} catch (PackException e) {
			return -90006; // unpack failed
		}

		try {
			if (_os_.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR"); // has data

			byte _tc_ = _os_.readFieldHeader().type;
			if (!MessagePacker.matchType(_tc_, (byte) 2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			leftCountResult.set(_os_.getInt());

			_tc_ = _os_.readFieldHeader().type;
			if (!MessagePacker.matchType(_tc_, (byte) 2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			smsLeftCountResult.set(_os_.getInt());
		} catch (PackException e) {
			return (retval != 0 ? retval : -90006);
		}
		return retval;
	}

	public int getUserLeftCount(IntResultListener leftCountResult, IntResultListener smsLeftCountResult) {
		return this.getUserLeftCount(leftCountResult, smsLeftCountResult, 10000, true);
	}

	public int getUserLeftCount(IntResultListener leftCountResult, IntResultListener smsLeftCountResult, int timeout,	boolean strictTimeout) {
		byte[] body = __packGetUserLeftCount();
		ResponseNode rsp = this.invoke("AccountLeft", "getUserLeftCount", body, timeout, strictTimeout);
		return __unpackGetUserLeftCount(rsp, leftCountResult, smsLeftCountResult);
	}

	public boolean async_getUserLeftCount(GetUserLeftCountCallback cb) {
		return this.async_getUserLeftCount(cb, 10000, true);
	}

	public boolean async_getUserLeftCount(GetUserLeftCountCallback cb, int timeout, boolean strictTimeout) {
		byte[] body = __packGetUserLeftCount();
		return asyncCall("AccountLeft", "getUserLeftCount", body, cb, timeout, strictTimeout);
	}

	/**
	 * uniqInstance is volatile so that a thread passing the unlocked check in get() sees a fully
	 * built instance.
	 */
	private static ReentrantLock uniqLock_ = new ReentrantLock();
	private static volatile AccountLeftClient uniqInstance = null;
}
