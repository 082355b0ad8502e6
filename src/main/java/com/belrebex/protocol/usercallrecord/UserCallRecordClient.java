/*
 * Client for the remote "UserCallRecord" service. Each remote operation has four parts. A static
 * packer sizes a byte array to the exact length and writes the arguments into it. A static
 * unpacker turns the ResponseNode into an int code and fills holders the caller supplies. A
 * blocking path runs pack, invoke, unpack. An async path passes the packed bytes and a callback to
 * asyncCall and returns its boolean. All callers share one lazily created instance from get().
 * Every packer allocates the array before writing, so its size sum must match exactly what it
 * writes.
 */
package com.belrebex.protocol.usercallrecord;

import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.protocol.phonemeeting.CallUser;

/**
 * All network traffic goes through the inherited invoke and asyncCall, keyed by the service name
 * "UserCallRecord" and a method name string. The methods here add only encoding, decoding and
 * default arguments.
 */
public class UserCallRecordClient extends ServiceClient {
	/**
	 * Lazy singleton with double-checked locking: the first call creates the instance, and every
	 * later call returns that same object.
	 */
	public static UserCallRecordClient get() {
		// Lock-free fast path; the field is volatile, so a thread sees a fully published instance
		// once it has been assigned.
		if (uniqInstance != null) {
			return uniqInstance;
		}
		uniqLock_.lock();
		// Checked again under the lock because another thread may have created the instance while
		// this one waited, and a second construction would replace it.
		if (uniqInstance != null) {
			uniqLock_.unlock();
			return uniqInstance;
		}
		uniqInstance = new UserCallRecordClient();
		uniqLock_.unlock();
		return uniqInstance;
	}

	/**
	 * Request layout: a field-count byte, then for each argument a tag byte followed by its value.
	 * The tags written here are the ones the unpackers test with matchType (2 before ints and
	 * longs, 4 before lists, 1 before booleans).
	 */
	public static byte[] __packAddCallRecord(String sid, int voipType,
			UserCallRecord r) {
		MessagePacker _os_ = new MessagePacker();

		int nSize = 0;
        // The fixed 4 bytes are the field-count byte plus one tag byte for each of the three
        // arguments; the value lengths are added below.
        nSize += 4;
        nSize += MessagePacker.stringLen(sid); // sid
        nSize += MessagePacker.intLen(voipType); // voipType
        // r must be non-null, and r.size() must equal what r.packData writes, or the preallocated
        // array will not match the packed bytes.
        nSize += r.size(); // r
        byte[] ret = new byte[nSize];
		_os_.resetOutBuff(ret);
		// Field count 3, which the service reads to know how many tagged values follow.
		_os_.packByte((byte) 3);
		_os_.packByte((byte) 3);
		_os_.packString(sid);
		_os_.packByte((byte) 2);
		_os_.packInt(voipType);
		_os_.packByte((byte) 6);
		r.packData(_os_);
		return ret;
	}

	/**
	 * Shared decoding pattern: a nonzero transport retcode wins; otherwise the body starts with an
	 * int result code. This operation's body carries nothing else.
	 */
	public static int __unpackAddCallRecord(ResponseNode rpkg) {
		int ret = rpkg.getRetcode();
		// A nonzero retcode is returned unchanged and the response body is never read.
		if (0 != ret) {
			return ret;
		}
		MessagePacker _is_ = new MessagePacker();
		_is_.resetInBuff(rpkg.getRspdata());
		try {
			int _pack_result_;
			_pack_result_ = _is_.unpackInt();
			return _pack_result_;
		} catch (PackException ex) {
			// unpack failure
			return -90006;
		}
	}

	/**
	 * Convenience overload with the defaults used throughout the class: a 10000 timeout and resend
	 * enabled.
	 */
	public int addCallRecord(String sid, int voipType, UserCallRecord r) {
		return addCallRecord(sid, voipType, r, 10000, true);
	}

	public int addCallRecord(String sid, int voipType, UserCallRecord r,
			int _timeouts_, boolean _resend_) {
		// Blocking call: it builds the request, waits for invoke's ResponseNode, and decodes it.
		// Its return value is either the retcode or the service's result code.
		byte[] _pkgReq_ = __packAddCallRecord(sid, voipType, r);
		ResponseNode _rpkg_ = invoke("UserCallRecord", "addCallRecord", _pkgReq_,
				_timeouts_, _resend_);
		int _ret_ = __unpackAddCallRecord(_rpkg_);
		return _ret_;
	}

	/**
	 * Non-blocking variant; the boolean is whatever asyncCall reports, and results reach the
	 * caller only through the callback.
	 */
	public boolean async_addCallRecord(String sid, int voipType, UserCallRecord r,
			AddCallRecordCallback _callback_) {
		return async_addCallRecord(sid, voipType, r, _callback_, 10000, true);
	}

	public boolean async_addCallRecord(String sid, int voipType, UserCallRecord r,
			AddCallRecordCallback _callback_, int _timeouts_, boolean _resend_) {
		byte[] _pkgReq_ = __packAddCallRecord(sid, voipType, r);
		boolean _ret_ = asyncCall("UserCallRecord", "addCallRecord", _pkgReq_,
				_callback_, _timeouts_, _resend_);
		return _ret_;
	}

	/**
	 * A single int argument: 2 fixed bytes for the count byte and its tag, plus intLen(voipType).
	 */
	public static byte[] __packGetCallRecordCount(int voipType) {
		MessagePacker _os_ = new MessagePacker();

		int nSize = 0;
        nSize += 2;
        nSize += MessagePacker.intLen(voipType); // voipType
        byte[] ret = new byte[nSize];
		_os_.resetOutBuff(ret);
		_os_.packByte((byte) 1);
		_os_.packByte((byte) 2);
		_os_.packInt(voipType);
		return ret;
	}

	/**
	 * Reads the result code, then the field count, then one tagged int. That int is stored into
	 * count only if every check passes.
	 */
	public static int __unpackGetCallRecordCount(ResponseNode rpkg,
			IntResultListener count) {
		int ret = rpkg.getRetcode();
		if (0 != ret) {
			return ret;
		}
		MessagePacker _is_ = new MessagePacker();
		_is_.resetInBuff(rpkg.getRspdata());
		try {
			int _pack_result_;
			_pack_result_ = _is_.unpackInt();
			try {
				byte _pack_type_;
				_pack_type_ = _is_.unpackByte();
				// A field count below 1 means the count field is absent, which is treated as a
				// decode error.
				if (_pack_type_ < 1) {
					throw new PackException(
							3,
							"PACK_LENGTH_ERROR");
				}
				// peekField inspects the next tag without consuming it, so a type mismatch is
				// detected before any value bytes are read.
				if (!com.belrebex.base.component.aace.packer.MessagePacker
						.matchType(_is_.peekField().baseType, (byte) 2)) {
					throw new PackException(
							5,
							"PACK_TYPEMATCH_ERROR");
				}
				count.set(_is_.unpackInt());
			} catch (PackException ex) {
				// The server's result code takes precedence over a body parse failure. Example:
				// result 5 with a truncated body returns 5, while result 0 with a truncated body
				// returns -90006.
				return _pack_result_ != 0 ? _pack_result_ : -90006;
			}
			return _pack_result_;
		} catch (PackException ex) {
			return -90006;
		}
	}

	public int getCallRecordCount(int voipType, IntResultListener count) {
		return getCallRecordCount(voipType, count, 10000, true);
	}

	public int getCallRecordCount(int voipType, IntResultListener count,
			int _timeouts_, boolean _resend_) {
		byte[] _pkgReq_ = __packGetCallRecordCount(voipType);
		ResponseNode _rpkg_ = invoke("UserCallRecord", "getCallRecordCount",
				_pkgReq_, _timeouts_, _resend_);
		int _ret_ = __unpackGetCallRecordCount(_rpkg_, count);
		return _ret_;
	}

	public boolean async_getCallRecordCount(int voipType,
			GetCallRecordCountCallback _callback_) {
		return async_getCallRecordCount(voipType, _callback_, 10000, true);
	}

	public boolean async_getCallRecordCount(int voipType,
			GetCallRecordCountCallback _callback_, int _timeouts_,
			boolean _resend_) {
		byte[] _pkgReq_ = __packGetCallRecordCount(voipType);
		boolean _ret_ = asyncCall("UserCallRecord", "getCallRecordCount",
				_pkgReq_, _callback_, _timeouts_, _resend_);
		return _ret_;
	}

	/**
	 * Three int arguments, so the fixed part is 4 bytes: the count byte and three tags.
	 */
	public static byte[] __packGetUserCallRecord(int voipType, int pageNum,
			int pageCount) {
		MessagePacker _os_ = new MessagePacker();

		int nSize = 0;
        nSize += 4;
        nSize += MessagePacker.intLen(voipType); // voipType
        nSize += MessagePacker.intLen(pageNum); // pageNum
        nSize += MessagePacker.intLen(pageCount); // pageCount
        byte[] ret = new byte[nSize];
		_os_.resetOutBuff(ret);
		_os_.packByte((byte) 3);
		_os_.packByte((byte) 2);
		_os_.packInt(voipType);
		_os_.packByte((byte) 2);
		_os_.packInt(pageNum);
		_os_.packByte((byte) 2);
		_os_.packInt(pageCount);
		return ret;
	}

	/**
	 * Expects at least two fields: a tagged list of UserCallRecord, then a boolean-tagged value
	 * stored into totalCount. The records are appended to the caller's list.
	 */
	public static int __unpackGetUserCallRecord(ResponseNode rpkg,
			java.util.ArrayList<UserCallRecord> records,
			com.belrebex.base.component.aace.result.NumberResultListener totalCount) {
		int ret = rpkg.getRetcode();
		if (0 != ret) {
			return ret;
		}
		MessagePacker _is_ = new MessagePacker();
		_is_.resetInBuff(rpkg.getRspdata());
		try {
			int _pack_result_;
			_pack_result_ = _is_.unpackInt();
			try {
				byte _pack_type_;
				_pack_type_ = _is_.unpackByte();
				// Both the list and the field after it are required, so a field count of 0 or 1 is
				// rejected.
				if (_pack_type_ < 2) {
					throw new PackException(
							3,
							"PACK_LENGTH_ERROR");
				}
				if (!com.belrebex.base.component.aace.packer.MessagePacker
						.matchType(_is_.peekField().baseType, (byte) 4)) {
					throw new PackException(
							5,
							"PACK_TYPEMATCH_ERROR");
				}
				int _records_len_ = _is_.unpackInt();
				// The length is checked to be within 0 to 10485760 before ensureCapacity, so a
				// corrupt or negative length cannot trigger a huge allocation or a
				// negative-capacity request.
				if (_records_len_ > 10485760 || _records_len_ < 0) {
					throw new PackException(
							3,
							"PACK_LENGTH_ERROR");
				}
				// The list is never cleared: existing entries stay, and new records are added
				// after them.
				records.ensureCapacity(_records_len_);
				for (int _i_ = 0; _i_ < _records_len_; ++_i_) {
					UserCallRecord _records_val_ = new UserCallRecord();
					_records_val_.unpackData(_is_);
					records.add(_records_val_);
				}
				// After the last record the next tag must be 1, and the value is then read with
				// unpackBool.
				if (!com.belrebex.base.component.aace.packer.MessagePacker
						.matchType(_is_.peekField().baseType, (byte) 1)) {
					throw new PackException(
							5,
							"PACK_TYPEMATCH_ERROR");
				}
				totalCount.set(_is_.unpackBool());
			} catch (PackException ex) {
				// Records already added before a failure stay in the caller's list even though an
				// error code is returned.
				return _pack_result_ != 0 ? _pack_result_ : -90006;
			}
			return _pack_result_;
		} catch (PackException ex) {
			return -90006;
		}
	}

	public int getUserCallRecord(int voipType, int pageNum,
			int pageCount, java.util.ArrayList<UserCallRecord> records,
			com.belrebex.base.component.aace.result.NumberResultListener totalCount) {
		return getUserCallRecord(voipType, pageNum, pageCount, records,
				totalCount, 10000, true);
	}

	public int getUserCallRecord(int voipType, int pageNum,
			int pageCount, java.util.ArrayList<UserCallRecord> records,
			com.belrebex.base.component.aace.result.NumberResultListener totalCount,
			int _timeouts_, boolean _resend_) {
		byte[] _pkgReq_ = __packGetUserCallRecord(voipType, pageNum, pageCount);
		ResponseNode _rpkg_ = invoke("UserCallRecord", "getUserCallRecord",
				_pkgReq_, _timeouts_, _resend_);
		int _ret_ = __unpackGetUserCallRecord(_rpkg_, records, totalCount);
		return _ret_;
	}

	public boolean async_getUserCallRecord(int voipType, int pageNum,
			int pageCount, GetUserCallRecordCallback _callback_) {
		return async_getUserCallRecord(voipType, pageNum, pageCount, _callback_,
				10000, true);
	}

	public boolean async_getUserCallRecord(int voipType, int pageNum,
			int pageCount, GetUserCallRecordCallback _callback_,
			int _timeouts_, boolean _resend_) {
		byte[] _pkgReq_ = __packGetUserCallRecord(voipType, pageNum, pageCount);
		boolean _ret_ = asyncCall("UserCallRecord", "getUserCallRecord",
				_pkgReq_, _callback_, _timeouts_, _resend_);
		return _ret_;
	}

	/**
	 * Packs voipType and a list of longs. A null list is allowed and is encoded differently from a
	 * non-null one.
	 */
	public static byte[] __packDelUserCallRecord(int voipType,
			java.util.ArrayList<Long> ccids) {
		MessagePacker _os_ = new MessagePacker();

		int nSize = 0;
        // 4 fixed bytes: the count byte, the voipType tag, the list tag, and the element tag
        // written once for the whole list.
        nSize += 4;
        nSize += MessagePacker.intLen(voipType); // voipType
        // A null list costs exactly one byte, matching the single zero byte written for it below.
        if (null == ccids) {
        nSize += 1;
		}
        else {
        nSize += MessagePacker.intLen(ccids.size()); 
		for (int _itr_ccids_ = 0; _itr_ccids_ < ccids
				.size(); ++_itr_ccids_) {
        // Each element's encoded length is added separately, so the total follows the actual
        // values, not just the element count.
        nSize += MessagePacker.longLen(ccids.get(_itr_ccids_)); // ccids
		}
		}
        byte[] ret = new byte[nSize];
		_os_.resetOutBuff(ret);
		_os_.packByte((byte) 2);
		_os_.packByte((byte) 2);
		_os_.packInt(voipType);
		// List tag 4 followed by the element tag 2; the element tag appears once before the
		// length, not before each element.
		_os_.packByte((byte) 4);
		_os_.packByte((byte) 2);
		if (null == ccids) {
			// One zero byte is written where a non-null list would write its int length.
			_os_.packByte((byte) 0);
		} else {
			_os_.packInt(ccids.size());
			for (int _itr_ccids_ = 0; _itr_ccids_ < ccids
					.size(); ++_itr_ccids_) {
				_os_.packLong(ccids.get(_itr_ccids_));
			}
		}
		return ret;
	}

	/**
	 * The count field in this response is optional; an older or shorter reply with field count 0
	 * still succeeds.
	 */
	public static int __unpackDelUserCallRecord(ResponseNode rpkg,
			IntResultListener count) {
		int ret = rpkg.getRetcode();
		if (0 != ret) {
			return ret;
		}
		MessagePacker _is_ = new MessagePacker();
		_is_.resetInBuff(rpkg.getRspdata());
		// count is reset only after the retcode check, so on a nonzero retcode it keeps whatever
		// value the caller left in it.
		count.set(0);
		try {
			int _pack_result_;
			_pack_result_ = _is_.unpackInt();
			try {
				byte _pack_type_;
				_pack_type_ = _is_.unpackByte();
				// count is optional in the response
				if (_pack_type_ >= 1) {
					if (!com.belrebex.base.component.aace.packer.MessagePacker
							.matchType(_is_.peekField().baseType, (byte) 2)) {
						throw new PackException(
								5,
								"PACK_TYPEMATCH_ERROR");
					}
					count.set(_is_.unpackInt());
				}
			} catch (PackException ex) {
				return _pack_result_ != 0 ? _pack_result_ : -90006;
			}
			return _pack_result_;
		} catch (PackException ex) {
			return -90006;
		}
	}

	public int delUserCallRecord(int voipType,
			java.util.ArrayList<Long> ccids, IntResultListener count) {
		return delUserCallRecord(voipType, ccids, count, 10000, true);
	}

	public int delUserCallRecord(int voipType,
			java.util.ArrayList<Long> ccids, IntResultListener count,
			int _timeouts_, boolean _resend_) {
		byte[] _pkgReq_ = __packDelUserCallRecord(voipType, ccids);
		ResponseNode _rpkg_ = invoke("UserCallRecord", "delUserCallRecord",
				_pkgReq_, _timeouts_, _resend_);
		int _ret_ = __unpackDelUserCallRecord(_rpkg_, count);
		return _ret_;
	}

	public boolean async_delUserCallRecord(int voipType,
			java.util.ArrayList<Long> ccids, DelUserCallRecordCallback _callback_) {
		return async_delUserCallRecord(voipType, ccids, _callback_, 10000, true);
	}

	public boolean async_delUserCallRecord(int voipType,
			java.util.ArrayList<Long> ccids,
			DelUserCallRecordCallback _callback_, int _timeouts_,
			boolean _resend_) {
		byte[] _pkgReq_ = __packDelUserCallRecord(voipType, ccids);
		boolean _ret_ = asyncCall("UserCallRecord", "delUserCallRecord",
				_pkgReq_, _callback_, _timeouts_, _resend_);
		return _ret_;
	}

	/**
	 * fid is written before type even though the sizes are summed in the other order; the total is
	 * the same because addition does not depend on order.
	 */
	public static byte[] __packClearUserCallRecord(int fid, int type) {
		MessagePacker _os_ = new MessagePacker();

		int nSize = 0;
        // 3 fixed bytes: the count byte and one tag for each of the two ints.
        nSize += 3;
        nSize += MessagePacker.intLen(type); // type
        nSize += MessagePacker.intLen(fid); // fid
        byte[] ret = new byte[nSize];
		_os_.resetOutBuff(ret);
		_os_.packByte((byte) 2);
		_os_.packByte((byte) 2);
		_os_.packInt(fid);
		_os_.packByte((byte) 2);
		_os_.packInt(type);
		return ret;
	}

	public static int __unpackClearUserCallRecord(ResponseNode rpkg,
			IntResultListener count) {
		int ret = rpkg.getRetcode();
		if (0 != ret) {
			return ret;
		}
		MessagePacker _is_ = new MessagePacker();
		_is_.resetInBuff(rpkg.getRspdata());
		count.set(0);
		try {
			int _pack_result_;
			_pack_result_ = _is_.unpackInt();
			try {
				byte _pack_type_;
				_pack_type_ = _is_.unpackByte();
				// count is optional in the response
				if (_pack_type_ >= 1) {
					if (!com.belrebex.base.component.aace.packer.MessagePacker
							.matchType(_is_.peekField().baseType, (byte) 2)) {
						throw new PackException(
								5,
								"PACK_TYPEMATCH_ERROR");
					}
					count.set(_is_.unpackInt());
				}
			} catch (PackException ex) {
				return _pack_result_ != 0 ? _pack_result_ : -90006;
			}
			return _pack_result_;
		} catch (PackException ex) {
			return -90006;
		}
	}

	public int clearUserCallRecord(int fid, int type, IntResultListener count) {
		return clearUserCallRecord(fid, type, count, 10000, true);
	}

	public int clearUserCallRecord(int fid, int type, IntResultListener count,
			int _timeouts_, boolean _resend_) {
		byte[] _pkgReq_ = __packClearUserCallRecord(fid, type);
		ResponseNode _rpkg_ = invoke("UserCallRecord", "clearUserCallRecord",
				_pkgReq_, _timeouts_, _resend_);
		int _ret_ = __unpackClearUserCallRecord(_rpkg_, count);
		return _ret_;
	}

	public boolean async_clearUserCallRecord(int fid, int type,
			ClearUserCallRecordCallback _callback_) {
		return async_clearUserCallRecord(fid, type, _callback_, 10000, true);
	}

	public boolean async_clearUserCallRecord(int fid, int type,
			ClearUserCallRecordCallback _callback_, int _timeouts_,
			boolean _resend_) {
		byte[] _pkgReq_ = __packClearUserCallRecord(fid, type);
		boolean _ret_ = asyncCall("UserCallRecord", "clearUserCallRecord",
				_pkgReq_, _callback_, _timeouts_, _resend_);
		return _ret_;
	}

	/**
	 * pageNum is optional on the wire. When it is zero it is left out entirely and the field count
	 * drops from 5 to 4.
	 */
	public static byte[] __packGetLastestRecord(long time8,
			int voipType, int pageCount, boolean isOutTime, int pageNum) {
		MessagePacker _os_ = new MessagePacker();

        // field count: the trailing pageNum is left out when it is zero
        byte _pack_send_ = 5;
        // Example: pageNum 0 sends 4 fields and stops after isOutTime; pageNum 3 sends 5 fields,
        // with the tagged 3 last.
        if (pageNum == 0)
        {
            _pack_send_ = 4;
        }
		int nSize = 0;
        // 6 fixed bytes are counted even without pageNum, which is one more than the count byte
        // and four tags. isOutTime has no length helper call, so its bytes come from this
        // constant.
        nSize += 6;
        nSize += com.belrebex.base.component.aace.packer.MessagePacker.longLen(time8); // time8
        nSize += MessagePacker.intLen(voipType); // voipType
        nSize += MessagePacker.intLen(pageCount); // pageCount
        // This must use the same condition as the write below, or the array size and the bytes
        // written diverge.
        if (_pack_send_!=4) {
        nSize += 1;
        nSize += MessagePacker.intLen(pageNum); // pageNum
		}
        byte[] ret = new byte[nSize];
		_os_.resetOutBuff(ret);
		_os_.packByte(_pack_send_);
		_os_.packByte((byte) 2);
		_os_.packLong(time8);
		_os_.packByte((byte) 2);
		_os_.packInt(voipType);
		_os_.packByte((byte) 2);
		_os_.packInt(pageCount);
		// The boolean is written under tag 1, the same tag the unpackers check before unpackBool.
		_os_.packByte((byte) 1);
		_os_.packBool(isOutTime);
		if (_pack_send_!=4) {
		_os_.packByte((byte) 2);
		_os_.packInt(pageNum);
		}
		return ret;
	}

	/**
	 * Versioned reply. Two fields (records, totalCount) are required; a third adds sources and a
	 * fourth adds count. Any missing trailing field leaves its holder unchanged, or 0 for count.
	 */
	public static int __unpackGetLastestRecord(ResponseNode rpkg,
			java.util.ArrayList<UserCallRecord> records,
			com.belrebex.base.component.aace.result.NumberResultListener totalCount,
			java.util.ArrayList<Long> sources, IntResultListener count) {
		int ret = rpkg.getRetcode();
		if (0 != ret) {
			return ret;
		}
		MessagePacker _is_ = new MessagePacker();
		_is_.resetInBuff(rpkg.getRspdata());
		// count is reset first so that replies with fewer than four fields report 0 rather than a
		// stale value.
		count.set(0);
		try {
			int _pack_result_;
			_pack_result_ = _is_.unpackInt();
			try {
				byte _pack_type_;
				_pack_type_ = _is_.unpackByte();
				if (_pack_type_ < 2) {
					throw new PackException(
							3,
							"PACK_LENGTH_ERROR");
				}
				if (!com.belrebex.base.component.aace.packer.MessagePacker
						.matchType(_is_.peekField().baseType, (byte) 4)) {
					throw new PackException(
							5,
							"PACK_TYPEMATCH_ERROR");
				}
				int _records_len_ = _is_.unpackInt();
				if (_records_len_ > 10485760 || _records_len_ < 0) {
					throw new PackException(
							3,
							"PACK_LENGTH_ERROR");
				}
				records.ensureCapacity(_records_len_);
				for (int _i_ = 0; _i_ < _records_len_; ++_i_) {
					UserCallRecord _records_val_ = new UserCallRecord();
					_records_val_.unpackData(_is_);
					records.add(_records_val_);
				}
				if (!com.belrebex.base.component.aace.packer.MessagePacker
						.matchType(_is_.peekField().baseType, (byte) 1)) {
					throw new PackException(
							5,
							"PACK_TYPEMATCH_ERROR");
				}
				totalCount.set(_is_.unpackBool());
				// Example: field count 2 fills records and totalCount only; 3 also appends
				// sources; 4 also sets count.
				if (_pack_type_ >= 3) {
					if (!com.belrebex.base.component.aace.packer.MessagePacker
							.matchType(_is_.peekField().baseType, (byte) 4)) {
						throw new PackException(
								5,
								"PACK_TYPEMATCH_ERROR");
					}
					// The same 0 to 10485760 bound as for records, applied before reserving
					// capacity in sources.
					int _sources_len_ = _is_.unpackInt();
					if (_sources_len_ > 10485760 || _sources_len_ < 0) {
						throw new PackException(
								3,
								"PACK_LENGTH_ERROR");
					}
					// sources is appended to, never cleared, just like records.
					sources.ensureCapacity(_sources_len_);
					for (int _i_ = 0; _i_ < _sources_len_; ++_i_) {
						long _sources_val_ = _is_.unpackLong();
						sources.add(_sources_val_);
					}
					if (_pack_type_ >= 4) {
						if (!com.belrebex.base.component.aace.packer.MessagePacker
								.matchType(_is_.peekField().baseType, (byte) 2)) {
							throw new PackException(
									5,
									"PACK_TYPEMATCH_ERROR");
						}
						count.set(_is_.unpackInt());
					}
				}
			} catch (PackException ex) {
				// Partial output is kept here too: records, totalCount or sources may already be
				// filled when an error code comes back.
				return _pack_result_ != 0 ? _pack_result_ : -90006;
			}
			return _pack_result_;
		} catch (PackException ex) {
			return -90006;
		}
	}

	public int getLastestRecord(long time8, int voipType,
			int pageCount, boolean isOutTime, int pageNum,
			java.util.ArrayList<UserCallRecord> records,
			com.belrebex.base.component.aace.result.NumberResultListener totalCount,
			java.util.ArrayList<Long> sources, IntResultListener count) {
		return getLastestRecord(time8, voipType, pageCount, isOutTime, pageNum,
				records, totalCount, sources, count, 10000, true);
	}

	public int getLastestRecord(long time8, int voipType,
			int pageCount, boolean isOutTime, int pageNum,
			java.util.ArrayList<UserCallRecord> records,
			com.belrebex.base.component.aace.result.NumberResultListener totalCount,
			java.util.ArrayList<Long> sources, IntResultListener count,
			int _timeouts_, boolean _resend_) {
		byte[] _pkgReq_ = __packGetLastestRecord(time8, voipType, pageCount,
				isOutTime, pageNum);
		ResponseNode _rpkg_ = invoke("UserCallRecord", "getLastestRecord",
				_pkgReq_, _timeouts_, _resend_);
		int _ret_ = __unpackGetLastestRecord(_rpkg_, records, totalCount, sources,
				count);
		return _ret_;
	}

	public boolean async_getLastestRecord(long time8, int voipType,
			int pageCount, boolean isOutTime, int pageNum,
			GetLastestRecordCallback _callback_) {
		return async_getLastestRecord(time8, voipType, pageCount, isOutTime,
				pageNum, _callback_, 10000, true);
	}

	public boolean async_getLastestRecord(long time8, int voipType,
			int pageCount, boolean isOutTime, int pageNum,
			GetLastestRecordCallback _callback_, int _timeouts_,
			boolean _resend_) {
		byte[] _pkgReq_ = __packGetLastestRecord(time8, voipType, pageCount,
				isOutTime, pageNum);
		boolean _ret_ = asyncCall("UserCallRecord", "getLastestRecord",
				_pkgReq_, _callback_, _timeouts_, _resend_);
		return _ret_;
	}

	/**
	 * Packs a string id and a list of CallUser structures. A null list is encoded as a single zero
	 * byte, as in the delete request.
	 */
	public static byte[] __packUpdateMeetingUser(String ccid,
			java.util.ArrayList<CallUser> callUsers) {
		MessagePacker _os_ = new MessagePacker();

		int nSize = 0;
        // 4 fixed bytes: the count byte, the string tag, the list tag, and the element tag.
        nSize += 4;
        nSize += MessagePacker.stringLen(ccid); // ccid
        if (null == callUsers) {
        nSize += 1;
		}
        else {
        nSize += MessagePacker.intLen(callUsers.size()); 
		for (int _itr_callUsers_ = 0; _itr_callUsers_ < callUsers
				.size(); ++_itr_callUsers_) {
        // Each CallUser's size() must match what its packData writes; a null element would throw
        // here, before any packing starts.
        nSize += callUsers.get(_itr_callUsers_).size(); // callUsers
		}
		}
        byte[] ret = new byte[nSize];
		_os_.resetOutBuff(ret);
		_os_.packByte((byte) 2);
		_os_.packByte((byte) 3);
		_os_.packString(ccid);
		// List tag 4 followed by element tag 6, the same tag written before a single
		// UserCallRecord structure.
		_os_.packByte((byte) 4);
		_os_.packByte((byte) 6);
		if (null == callUsers) {
			_os_.packByte((byte) 0);
		} else {
			_os_.packInt(callUsers.size());
			for (int _itr_callUsers_ = 0; _itr_callUsers_ < callUsers
					.size(); ++_itr_callUsers_) {
				callUsers.get(_itr_callUsers_).packData(_os_);
			}
		}
		return ret;
	}

	/**
	 * The reply carries only the result code, so there is nothing to fill.
	 */
	public static int __unpackUpdateMeetingUser(ResponseNode rpkg) {
		int ret = rpkg.getRetcode();
		if (0 != ret) {
			return ret;
		}
		MessagePacker _is_ = new MessagePacker();
		_is_.resetInBuff(rpkg.getRspdata());
		try {
			int _pack_result_;
			_pack_result_ = _is_.unpackInt();
			return _pack_result_;
		} catch (PackException ex) {
			return -90006;
		}
	}

	public int updateMeetingUser(String ccid,
			java.util.ArrayList<CallUser> callUsers) {
		return updateMeetingUser(ccid, callUsers, 10000, true);
	}

	public int updateMeetingUser(String ccid,
			java.util.ArrayList<CallUser> callUsers, int _timeouts_,
			boolean _resend_) {
		byte[] _pkgReq_ = __packUpdateMeetingUser(ccid, callUsers);
		ResponseNode _rpkg_ = invoke("UserCallRecord", "updateMeetingUser",
				_pkgReq_, _timeouts_, _resend_);
		int _ret_ = __unpackUpdateMeetingUser(_rpkg_);
		return _ret_;
	}

	public boolean async_updateMeetingUser(String ccid,
			java.util.ArrayList<CallUser> callUsers,
			UpdateMeetingUserCallback _callback_) {
		return async_updateMeetingUser(ccid, callUsers, _callback_, 10000, true);
	}

	public boolean async_updateMeetingUser(String ccid,
			java.util.ArrayList<CallUser> callUsers,
			UpdateMeetingUserCallback _callback_, int _timeouts_,
			boolean _resend_) {
		byte[] _pkgReq_ = __packUpdateMeetingUser(ccid, callUsers);
		boolean _ret_ = asyncCall("UserCallRecord", "updateMeetingUser",
				_pkgReq_, _callback_, _timeouts_, _resend_);
		return _ret_;
	}

	/**
	 * An int followed by one UserCallRecord structure; record must be non-null because its size()
	 * is called directly.
	 */
	public static byte[] __packAddNormalCallRecord(int fid,
			UserCallRecord record) {
		MessagePacker _os_ = new MessagePacker();

		int nSize = 0;
        // 3 fixed bytes: the count byte and the two tags.
        nSize += 3;
        nSize += MessagePacker.intLen(fid); // fid
        nSize += record.size(); // record
        byte[] ret = new byte[nSize];
		_os_.resetOutBuff(ret);
		_os_.packByte((byte) 2);
		_os_.packByte((byte) 2);
		_os_.packInt(fid);
		_os_.packByte((byte) 6);
		record.packData(_os_);
		return ret;
	}

	/**
	 * Only the result code is decoded; any field after it is ignored.
	 */
	public static int __unpackAddNormalCallRecord(ResponseNode rpkg) {
		int ret = rpkg.getRetcode();
		if (0 != ret) {
			return ret;
		}
		MessagePacker _is_ = new MessagePacker();
		_is_.resetInBuff(rpkg.getRspdata());
		try {
			int _pack_result_;
			_pack_result_ = _is_.unpackInt();
			return _pack_result_;
		} catch (PackException ex) {
			return -90006;
		}
	}

	public int addNormalCallRecord(int fid, UserCallRecord record) {
		return addNormalCallRecord(fid, record, 10000, true);
	}

	public int addNormalCallRecord(int fid, UserCallRecord record,
			int _timeouts_, boolean _resend_) {
		byte[] _pkgReq_ = __packAddNormalCallRecord(fid, record);
		ResponseNode _rpkg_ = invoke("UserCallRecord", "addNormalCallRecord",
				_pkgReq_, _timeouts_, _resend_);
		int _ret_ = __unpackAddNormalCallRecord(_rpkg_);
		return _ret_;
	}

	public boolean async_addNormalCallRecord(int fid, UserCallRecord record,
			AddNormalCallRecordCallback _callback_) {
		return async_addNormalCallRecord(fid, record, _callback_, 10000, true);
	}

	public boolean async_addNormalCallRecord(int fid, UserCallRecord record,
			AddNormalCallRecordCallback _callback_, int _timeouts_,
			boolean _resend_) {
		byte[] _pkgReq_ = __packAddNormalCallRecord(fid, record);
		boolean _ret_ = asyncCall("UserCallRecord", "addNormalCallRecord",
				_pkgReq_, _callback_, _timeouts_, _resend_);
		return _ret_;
	}

	/**
	 * count is sent as the request's only argument. The number of users actually returned is read
	 * from the reply's list length.
	 */
	public static byte[] __packGetLastestMostContacts(int count) {
		MessagePacker _os_ = new MessagePacker();

		int nSize = 0;
        nSize += 2;
        nSize += MessagePacker.intLen(count); // count
        byte[] ret = new byte[nSize];
		_os_.resetOutBuff(ret);
		_os_.packByte((byte) 1);
		_os_.packByte((byte) 2);
		_os_.packInt(count);
		return ret;
	}

	/**
	 * Requires at least one field, a list of CallUser, which is appended to the caller's users
	 * list after the usual length check.
	 */
	public static int __unpackGetLastestMostContacts(ResponseNode rpkg,
			java.util.ArrayList<CallUser> users) {
		int ret = rpkg.getRetcode();
		if (0 != ret) {
			return ret;
		}
		MessagePacker _is_ = new MessagePacker();
		_is_.resetInBuff(rpkg.getRspdata());
		try {
			int _pack_result_;
			_pack_result_ = _is_.unpackInt();
			try {
				byte _pack_type_;
				_pack_type_ = _is_.unpackByte();
				// A field count of 0 means the list is missing and counts as a decode error.
				if (_pack_type_ < 1) {
					throw new PackException(
							3,
							"PACK_LENGTH_ERROR");
				}
				if (!com.belrebex.base.component.aace.packer.MessagePacker
						.matchType(_is_.peekField().baseType, (byte) 4)) {
					throw new PackException(
							5,
							"PACK_TYPEMATCH_ERROR");
				}
				int _users_len_ = _is_.unpackInt();
				// A bad length is rejected before ensureCapacity, so nothing is appended for it.
				if (_users_len_ > 10485760 || _users_len_ < 0) {
					throw new PackException(
							3,
							"PACK_LENGTH_ERROR");
				}
				users.ensureCapacity(_users_len_);
				for (int _i_ = 0; _i_ < _users_len_; ++_i_) {
					CallUser _users_val_ = new CallUser();
					_users_val_.unpackData(_is_);
					users.add(_users_val_);
				}
			} catch (PackException ex) {
				// A failure partway through the list leaves the users already added in place, and
				// the server's code wins if it is nonzero.
				return _pack_result_ != 0 ? _pack_result_ : -90006;
			}
			return _pack_result_;
		} catch (PackException ex) {
			return -90006;
		}
	}

	public int getLastestMostContacts(int count,
			java.util.ArrayList<CallUser> users) {
		return getLastestMostContacts(count, users, 10000, true);
	}

	public int getLastestMostContacts(int count,
			java.util.ArrayList<CallUser> users, int _timeouts_,
			boolean _resend_) {
		byte[] _pkgReq_ = __packGetLastestMostContacts(count);
		ResponseNode _rpkg_ = invoke("UserCallRecord", "getLastestMostContacts",
				_pkgReq_, _timeouts_, _resend_);
		int _ret_ = __unpackGetLastestMostContacts(_rpkg_, users);
		return _ret_;
	}

	public boolean async_getLastestMostContacts(int count,
			GetLastestMostContactsCallback _callback_) {
		return async_getLastestMostContacts(count, _callback_, 10000, true);
	}

	public boolean async_getLastestMostContacts(int count,
			GetLastestMostContactsCallback _callback_, int _timeouts_,
			boolean _resend_) {
		byte[] _pkgReq_ = __packGetLastestMostContacts(count);
		boolean _ret_ = asyncCall("UserCallRecord", "getLastestMostContacts",
				_pkgReq_, _callback_, _timeouts_, _resend_);
		return _ret_;
	}

	/**
	 * The shared instance; volatile so the unlocked first check in get() sees a completely
	 * constructed object.
	 */
	private static volatile UserCallRecordClient uniqInstance = null;
	/**
	 * Guards only the creation step in get(); it is not used by the request methods.
	 */
	private static java.util.concurrent.locks.ReentrantLock uniqLock_ = new java.util.concurrent.locks.ReentrantLock();

}
