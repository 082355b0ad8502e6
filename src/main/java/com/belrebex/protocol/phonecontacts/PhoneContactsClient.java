/*
 * Client for the PhoneContacts service, reached through the shared get() singleton. Each remote
 * method has a static __pack routine that serialises its arguments into a byte array and a static
 * __unpack routine that turns a ResponseNode into an int result code. Sync overloads send through
 * invoke and unpack at once. Async overloads send through asyncCall and leave unpacking to the
 * matching callback class, whose __process calls the same __unpack routine. Overloads without
 * timeout and resend pass 10000 and true.
 */
package com.belrebex.protocol.phonecontacts;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class PhoneContactsClient extends ServiceClient {
    /**
     * Guards creation of uniqInstance; that field is volatile so the unlocked read in get() sees a
     * fully constructed client.
     */
    private static ReentrantLock uniqLock_ = new ReentrantLock();
    private static volatile PhoneContactsClient uniqInstance = null;

    /**
     * Double-checked lazy singleton: the first check avoids locking once the client exists, and
     * the second, under the lock, stops two threads that both saw null from each building a
     * client.
     */
    public static PhoneContactsClient get() {
        if (uniqInstance != null) {
            return uniqInstance;
        }
        uniqLock_.lock();
        if (uniqInstance != null) {
            uniqLock_.unlock();
            return uniqInstance;
        }
        uniqInstance = new PhoneContactsClient();
        uniqLock_.unlock();
        return uniqInstance;
    }

    /**
     * Request body for a call with no arguments: just the leading field-count byte, set to zero
     * where the one-argument pack routines write 1.
     */
    public static byte[] __packGetUserPhoneData() {
        byte[] _outData_ = new byte[1];
        _outData_[0] = 0;
        return _outData_;
    }

    /**
     * Returns the server's int result and appends decoded entries to _outArg_0 without clearing
     * it; entries decoded before a failure stay in the list.
     */
    public static int __unpackGetUserPhoneData(ResponseNode _rsp_, ArrayList<UserPhoneInfo> _outArg_0) {
        // A non-zero transport return code is passed back as is, and the response body is never
        // read.
        if (_rsp_.getRetcode() != 0) {
            return _rsp_.getRetcode();
        }
        MessagePacker unpacker = new MessagePacker();
        unpacker.wrapInput(_rsp_.getRspdata());
        int _result_;
        try {
            // The result int leads the body; if even that cannot be read, -90006 is returned.
            _result_ = unpacker.unpackInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            // After the result comes a field-count byte that must be at least 1, then the list tag
            // 4, an element count and the packed elements.
            if (unpacker.unpackByte() < 1) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            } else if (!MessagePacker.matchType(unpacker.unpackFieldType().baseType, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            } else {
                int _sizeArg_0 = unpacker.unpackInt();
                // Rejects negative counts and counts above 10485760 before ensureCapacity, so a
                // corrupt count cannot request a huge backing array.
                if (_sizeArg_0 > 10485760 || _sizeArg_0 < 0) {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                _outArg_0.ensureCapacity(_sizeArg_0);
                for (int _i_0 = 0; _i_0 < _sizeArg_0; _i_0++) {
                    // A new element is decoded per entry; a PackException from any element ends
                    // the loop in the catch below.
                    UserPhoneInfo _listArg_0 = new UserPhoneInfo();
                    _listArg_0.unpackData(unpacker);
                    _outArg_0.add(_listArg_0);
                }
                return _result_;
            }
        } catch (PackException e) {
            // a non-zero result code takes precedence over the unpack error
            return _result_ != 0 ? _result_ : -90006;
        }
    }

    /**
     * The list is only touched when a response body is decoded, but then it must be non-null
     * because entries are added to it.
     */
    public int getUserPhoneData(ArrayList<UserPhoneInfo> _outArg_0) {
        return getUserPhoneData(_outArg_0, 10000, true);
    }

    public int getUserPhoneData(ArrayList<UserPhoneInfo> _outArg_0, int timeout, boolean resend) {
        // Packs the empty request, blocks in invoke for the ResponseNode, and decodes it into the
        // caller's list and result code.
        return __unpackGetUserPhoneData(invoke("PhoneContacts", "getUserPhoneData", __packGetUserPhoneData(), timeout, resend), _outArg_0);
    }

    public boolean async_getUserPhoneData(GetUserPhoneDataCallback callback) {
        return async_getUserPhoneData(callback, 10000, true);
    }

    /**
     * Returns asyncCall's boolean at once; the result and list reach the callback later through
     * GetUserPhoneDataCallback.__process.
     */
    public boolean async_getUserPhoneData(GetUserPhoneDataCallback callback, int timeout, boolean resend) {
        return asyncCall("PhoneContacts", "getUserPhoneData", __packGetUserPhoneData(), callback, timeout, resend);
    }

    /**
     * Serialises the list as one field: count byte 1, list tag 4, element tag 6, then the element
     * count and each element's packData output.
     */
    public static byte[] __packSetUserPhoneData(ArrayList<UserPhoneInfo> _inArg_0) {
        // A null list takes 4 bytes: the three header bytes plus one zero byte in place of a
        // count.
        int _size_ = 4;
        if (_inArg_0 != null) {
            // Otherwise the buffer holds the three header bytes, the packed count and the sum of
            // each element's size(), so size() must agree with what packData writes for the fixed
            // buffer to be filled exactly.
            _size_ = MessagePacker.sizeOfInt(_inArg_0.size()) + 3;
            for (int _i_0 = 0; _i_0 < _inArg_0.size(); _i_0++) {
                UserPhoneInfo _listVar_0 = _inArg_0.get(_i_0);
                _size_ += _listVar_0.size();
            }
        }
        byte[] _outData_ = new byte[_size_];
        MessagePacker packer = new MessagePacker();
        packer.wrapOutput(_outData_);
        packer.packByte((byte) 1);
        packer.packByte((byte) 4);
        packer.packByte((byte) 6);
        if (_inArg_0 == null) {
            packer.packByte((byte) 0);
        } else {
            packer.packInt(_inArg_0.size());
            for (int _i_02 = 0; _i_02 < _inArg_0.size(); _i_02++) {
                UserPhoneInfo _listArg_0 = _inArg_0.get(_i_02);
                _listArg_0.packData(packer);
            }
        }
        return _outData_;
    }

    /**
     * Decodes only the leading int result; any bytes after it are ignored.
     */
    public static int __unpackSetUserPhoneData(ResponseNode _rsp_) {
        if (_rsp_.getRetcode() != 0) {
            return _rsp_.getRetcode();
        }
        MessagePacker unpacker = new MessagePacker();
        unpacker.wrapInput(_rsp_.getRspdata());
        try {
            return unpacker.unpackInt();
        } catch (PackException e) {
            return -90006;
        }
    }

    public int setUserPhoneData(ArrayList<UserPhoneInfo> _inArg_0) {
        return setUserPhoneData(_inArg_0, 10000, true);
    }

    public int setUserPhoneData(ArrayList<UserPhoneInfo> _inArg_0, int timeout, boolean resend) {
        return __unpackSetUserPhoneData(invoke("PhoneContacts", "setUserPhoneData", __packSetUserPhoneData(_inArg_0), timeout, resend));
    }

    public boolean async_setUserPhoneData(ArrayList<UserPhoneInfo> _inArg_0, SetUserPhoneDataCallback callback) {
        return async_setUserPhoneData(_inArg_0, callback, 10000, true);
    }

    public boolean async_setUserPhoneData(ArrayList<UserPhoneInfo> _inArg_0, SetUserPhoneDataCallback callback, int timeout, boolean resend) {
        return asyncCall("PhoneContacts", "setUserPhoneData", __packSetUserPhoneData(_inArg_0), callback, timeout, resend);
    }

    /**
     * Same layout as __packSetUserPhoneData: one list field whose elements carry tag 6.
     */
    public static byte[] __packAddUserPhoneData(ArrayList<UserPhoneInfo> _inArg_0) {
        int _size_ = 4;
        if (_inArg_0 != null) {
            _size_ = MessagePacker.sizeOfInt(_inArg_0.size()) + 3;
            for (int _i_0 = 0; _i_0 < _inArg_0.size(); _i_0++) {
                UserPhoneInfo _listVar_0 = _inArg_0.get(_i_0);
                _size_ += _listVar_0.size();
            }
        }
        byte[] _outData_ = new byte[_size_];
        MessagePacker packer = new MessagePacker();
        packer.wrapOutput(_outData_);
        packer.packByte((byte) 1);
        packer.packByte((byte) 4);
        packer.packByte((byte) 6);
        if (_inArg_0 == null) {
            packer.packByte((byte) 0);
        } else {
            packer.packInt(_inArg_0.size());
            for (int _i_02 = 0; _i_02 < _inArg_0.size(); _i_02++) {
                UserPhoneInfo _listArg_0 = _inArg_0.get(_i_02);
                _listArg_0.packData(packer);
            }
        }
        return _outData_;
    }

    /**
     * Same decoding as __unpackSetUserPhoneData: a non-zero return code, else the leading int,
     * else -90006.
     */
    public static int __unpackAddUserPhoneData(ResponseNode _rsp_) {
        if (_rsp_.getRetcode() != 0) {
            return _rsp_.getRetcode();
        }
        MessagePacker unpacker = new MessagePacker();
        unpacker.wrapInput(_rsp_.getRspdata());
        try {
            return unpacker.unpackInt();
        } catch (PackException e) {
            return -90006;
        }
    }

    public int addUserPhoneData(ArrayList<UserPhoneInfo> _inArg_0) {
        return addUserPhoneData(_inArg_0, 10000, true);
    }

    public int addUserPhoneData(ArrayList<UserPhoneInfo> _inArg_0, int timeout, boolean resend) {
        return __unpackAddUserPhoneData(invoke("PhoneContacts", "addUserPhoneData", __packAddUserPhoneData(_inArg_0), timeout, resend));
    }

    public boolean async_addUserPhoneData(ArrayList<UserPhoneInfo> _inArg_0, AddUserPhoneDataCallback callback) {
        return async_addUserPhoneData(_inArg_0, callback, 10000, true);
    }

    public boolean async_addUserPhoneData(ArrayList<UserPhoneInfo> _inArg_0, AddUserPhoneDataCallback callback, int timeout, boolean resend) {
        return asyncCall("PhoneContacts", "addUserPhoneData", __packAddUserPhoneData(_inArg_0), callback, timeout, resend);
    }

    /**
     * Packs a list of longs with element tag 2, the same tag UserPhoneInfo writes before its long
     * index.
     */
    public static byte[] __packDelUserPhoneData(ArrayList<Long> _inArg_0) {
        int _size_ = 4;
        if (_inArg_0 != null) {
            _size_ = MessagePacker.sizeOfInt(_inArg_0.size()) + 3;
            for (int _i_0 = 0; _i_0 < _inArg_0.size(); _i_0++) {
                // Each value's size is taken from sizeOfLong of that value, matching what packLong
                // writes below.
                long _listVar_0 = _inArg_0.get(_i_0).longValue();
                _size_ += MessagePacker.sizeOfLong(_listVar_0);
            }
        }
        byte[] _outData_ = new byte[_size_];
        MessagePacker packer = new MessagePacker();
        packer.wrapOutput(_outData_);
        packer.packByte((byte) 1);
        packer.packByte((byte) 4);
        packer.packByte((byte) 2);
        if (_inArg_0 == null) {
            packer.packByte((byte) 0);
        } else {
            packer.packInt(_inArg_0.size());
            for (int _i_02 = 0; _i_02 < _inArg_0.size(); _i_02++) {
                long _listArg_0 = _inArg_0.get(_i_02).longValue();
                packer.packLong(_listArg_0);
            }
        }
        return _outData_;
    }

    public static int __unpackDelUserPhoneData(ResponseNode _rsp_) {
        if (_rsp_.getRetcode() != 0) {
            return _rsp_.getRetcode();
        }
        MessagePacker unpacker = new MessagePacker();
        unpacker.wrapInput(_rsp_.getRspdata());
        try {
            return unpacker.unpackInt();
        } catch (PackException e) {
            return -90006;
        }
    }

    public int delUserPhoneData(ArrayList<Long> _inArg_0) {
        return delUserPhoneData(_inArg_0, 10000, true);
    }

    public int delUserPhoneData(ArrayList<Long> _inArg_0, int timeout, boolean resend) {
        return __unpackDelUserPhoneData(invoke("PhoneContacts", "delUserPhoneData", __packDelUserPhoneData(_inArg_0), timeout, resend));
    }

    public boolean async_delUserPhoneData(ArrayList<Long> _inArg_0, DelUserPhoneDataCallback callback) {
        return async_delUserPhoneData(_inArg_0, callback, 10000, true);
    }

    public boolean async_delUserPhoneData(ArrayList<Long> _inArg_0, DelUserPhoneDataCallback callback, int timeout, boolean resend) {
        return asyncCall("PhoneContacts", "delUserPhoneData", __packDelUserPhoneData(_inArg_0), callback, timeout, resend);
    }

    /**
     * Same empty body as __packGetUserPhoneData.
     */
    public static byte[] __packDelUserAllPhoneData() {
        byte[] _outData_ = new byte[1];
        _outData_[0] = 0;
        return _outData_;
    }

    /**
     * No payload follows the result, so decoding matches the other single-int unpack routines.
     */
    public static int __unpackDelUserAllPhoneData(ResponseNode _rsp_) {
        if (_rsp_.getRetcode() != 0) {
            return _rsp_.getRetcode();
        }
        MessagePacker unpacker = new MessagePacker();
        unpacker.wrapInput(_rsp_.getRspdata());
        try {
            return unpacker.unpackInt();
        } catch (PackException e) {
            return -90006;
        }
    }

    public int delUserAllPhoneData() {
        return delUserAllPhoneData(10000, true);
    }

    public int delUserAllPhoneData(int timeout, boolean resend) {
        return __unpackDelUserAllPhoneData(invoke("PhoneContacts", "delUserAllPhoneData", __packDelUserAllPhoneData(), timeout, resend));
    }

    public boolean async_delUserAllPhoneData(DelUserAllPhoneDataCallback callback) {
        return async_delUserAllPhoneData(callback, 10000, true);
    }

    /**
     * Like the other async calls, returns asyncCall's boolean at once;
     * DelUserAllPhoneDataCallback.__process decodes the reply.
     */
    public boolean async_delUserAllPhoneData(DelUserAllPhoneDataCallback callback, int timeout, boolean resend) {
        return asyncCall("PhoneContacts", "delUserAllPhoneData", __packDelUserAllPhoneData(), callback, timeout, resend);
    }
}
