/*
 * Builds requests for the IMLogin service and decodes its replies. Each operation has a static
 * __pack method, a static __unpack method and a call method that joins them. The __pack method
 * sizes a byte array from the argument values and writes a field count followed by a tag and a
 * value for each argument. The __unpack method turns a ResponseNode into a return code and fills
 * holders the caller supplies. Three operations, newTokenLogin, openApp and newUpdateCheck, block
 * on invoke and unpack at once; the rest use asyncCall, and their callback unpacks the reply, as
 * CheckcodeLoginCallback does with __unpackCheckcodeLogin.
 */
package com.belrebex.protocol.imlogin;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the IMLogin service. Each call packs its arguments, invokes synchronously or
 * asynchronously, and unpacks the reply into the holders and lists the caller hands in.
 */
public class IMLoginClient extends ServiceClient {

    /**
     * The lock guards only the first creation of the static instance and is never taken once get()
     * finds it set.
     */
    private static final ReentrantLock uniqLock_ = new ReentrantLock();
    private static volatile IMLoginClient uniqInstance = null;

    /**
     * The unlocked volatile read serves the common case; the second null check under the lock
     * keeps two racing first callers from each constructing a client.
     */
    public static IMLoginClient get() {
        if (uniqInstance != null) return uniqInstance;
        uniqLock_.lock();
        try {
            if (uniqInstance == null) uniqInstance = new IMLoginClient();
        } finally {
            uniqLock_.unlock();
        }
        return uniqInstance;
    }

    public static byte[] __packNewPasswdLogin(String mobile, String password, String version, GuardDevice guardDevice, boolean isForceLogin, int regionCode, String deviceId) {
        MessagePacker packer = new MessagePacker();
        // 8 is the count byte plus one tag for each of the 7 arguments; the nested GuardDevice
        // adds its own count, tags and values through size().
        int size = 8;
        size += MessagePacker.sizeOfString(mobile);
        size += MessagePacker.sizeOfString(password);
        size += MessagePacker.sizeOfString(version);
        // guardDevice must be non-null, since it is dereferenced here and again in packData below.
        size += guardDevice.size();
        // One byte is reserved for the isForceLogin value; it is the only boolean argument in this
        // class.
        size += 1;
        size += MessagePacker.sizeOfInt(regionCode);
        size += MessagePacker.sizeOfString(deviceId);
        // The buffer is exactly the sum above, so each put below must match one size term, in the
        // same order.
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        // The field count comes first, then each argument after its tag in declaration order;
        // adding an argument means raising this count, the base size and the puts together.
        packer.putByte((byte) 7);
        packer.putByte((byte) 3);
        packer.putString(mobile);
        packer.putByte((byte) 3);
        packer.putString(password);
        packer.putByte((byte) 3);
        packer.putString(version);
        // Tag 6 marks a nested struct, and GuardDevice.packData then writes its own field count
        // and fields inline.
        packer.putByte((byte) 6);
        guardDevice.packData(packer);
        // The boolean gets tag 1, unlike the tag 2 that precedes the int regionCode.
        packer.putByte((byte) 1);
        packer.putBoolean(isForceLogin);
        packer.putByte((byte) 2);
        packer.putInt(regionCode);
        packer.putByte((byte) 3);
        packer.putString(deviceId);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackNewPasswdLogin(ResponseNode rsp, LoginStruct loginStruct) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            // The service's result code leads the reply and is read before any field, so an error
            // reply that omits the LoginStruct still yields that code.
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            // The reply must declare at least the single LoginStruct field; extra fields after it
            // are never read.
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            loginStruct.unpackData(packer);
        } catch (PackException e) {
            // For example, a reply with result 5 and no LoginStruct returns 5, while result 0 with
            // a truncated LoginStruct returns -90006.
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public boolean async_newPasswdLogin(String mobile, String password, String version, GuardDevice guardDevice, boolean isForceLogin, int regionCode, String deviceId, NewPasswdLoginCallback cb) {
        // The short form fixes a 10000 timeout and checkLogin false, as every short overload in
        // this class does.
        return async_newPasswdLogin(mobile, password, version, guardDevice, isForceLogin, regionCode, deviceId, cb, 10000, false);
    }

    public boolean async_newPasswdLogin(String mobile, String password, String version, GuardDevice guardDevice, boolean isForceLogin, int regionCode, String deviceId, NewPasswdLoginCallback cb, int timeout, boolean checkLogin) {
        // The request bytes are packed before asyncCall runs, so bad arguments such as a null
        // guardDevice fail in the calling thread before anything is sent.
        return asyncCall("IMLogin", "newPasswdLogin", __packNewPasswdLogin(mobile, password, version, guardDevice, isForceLogin, regionCode, deviceId), cb, timeout, checkLogin);
    }

    public static byte[] __packNewTokenLogin(String mobile, String token, String version, String hwToken, int regionCode, String deviceInfo) {
        MessagePacker packer = new MessagePacker();
        // 7 is the count byte plus one tag for each of the six arguments; there is no nested
        // struct here, so every term is a plain value size.
        int size = 7;
        size += MessagePacker.sizeOfString(mobile);
        size += MessagePacker.sizeOfString(token);
        size += MessagePacker.sizeOfString(version);
        size += MessagePacker.sizeOfString(hwToken);
        size += MessagePacker.sizeOfInt(regionCode);
        size += MessagePacker.sizeOfString(deviceInfo);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        // Five string fields and one int, each written after its tag in argument order.
        packer.putByte((byte) 6);
        packer.putByte((byte) 3);
        packer.putString(mobile);
        packer.putByte((byte) 3);
        packer.putString(token);
        packer.putByte((byte) 3);
        packer.putString(version);
        packer.putByte((byte) 3);
        packer.putString(hwToken);
        packer.putByte((byte) 2);
        packer.putInt(regionCode);
        packer.putByte((byte) 3);
        packer.putString(deviceInfo);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackNewTokenLogin(ResponseNode rsp, LoginStruct loginStruct) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            // As with newPasswdLogin, the single LoginStruct field is required after the result
            // code.
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            loginStruct.unpackData(packer);
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int newTokenLogin(String mobile, String token, String version, String hwToken, int regionCode, String deviceInfo, LoginStruct loginStruct) {
        // Unlike the asynchronous logins, the outcome comes back as the return value here, and
        // loginStruct is filled by the time the call returns.
        return newTokenLogin(mobile, token, version, hwToken, regionCode, deviceInfo, loginStruct, 10000, false);
    }

    public int newTokenLogin(String mobile, String token, String version, String hwToken, int regionCode, String deviceInfo, LoginStruct loginStruct, int timeout, boolean checkLogin) {
        // invoke waits up to timeout for the reply; whatever ResponseNode it returns goes straight
        // to the unpacker, which reads its transport code first.
        ResponseNode rsp = invoke("IMLogin", "newTokenLogin", __packNewTokenLogin(mobile, token, version, hwToken, regionCode, deviceInfo), timeout, checkLogin);
        return __unpackNewTokenLogin(rsp, loginStruct);
    }

    public static byte[] __packCheckcodeLogin(String ticket, String checkCode, String version, GuardDevice guardDevice, int regionCode, String deviceId) {
        MessagePacker packer = new MessagePacker();
        // 7 is the count byte plus six tags; unlike newPasswdLogin there is no boolean here, so no
        // extra value byte.
        int size = 7;
        size += MessagePacker.sizeOfString(ticket);
        size += MessagePacker.sizeOfString(checkCode);
        size += MessagePacker.sizeOfString(version);
        size += guardDevice.size();
        size += MessagePacker.sizeOfInt(regionCode);
        size += MessagePacker.sizeOfString(deviceId);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 6);
        packer.putByte((byte) 3);
        packer.putString(ticket);
        packer.putByte((byte) 3);
        packer.putString(checkCode);
        packer.putByte((byte) 3);
        packer.putString(version);
        // The nested device again follows tag 6 and brings its own field count.
        packer.putByte((byte) 6);
        guardDevice.packData(packer);
        packer.putByte((byte) 2);
        packer.putInt(regionCode);
        packer.putByte((byte) 3);
        packer.putString(deviceId);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackCheckcodeLogin(ResponseNode rsp, LoginStruct loginStruct) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            // As in the other unpackers, the result code is taken before the fields so that an
            // error reply without a body still reports its code.
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // loginStruct is filled in place; it belongs to the caller, or to the callback that
            // created it fresh.
            loginStruct.unpackData(packer);
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public boolean async_checkcodeLogin(String ticket, String checkCode, String version, GuardDevice guardDevice, int regionCode, String deviceId, CheckcodeLoginCallback cb) {
        return async_checkcodeLogin(ticket, checkCode, version, guardDevice, regionCode, deviceId, cb, 10000, false);
    }

    public boolean async_checkcodeLogin(String ticket, String checkCode, String version, GuardDevice guardDevice, int regionCode, String deviceId, CheckcodeLoginCallback cb, int timeout, boolean checkLogin) {
        // CheckcodeLoginCallback runs __unpackCheckcodeLogin with a new LoginStruct, so the result
        // reaches cb rather than a holder the caller owns.
        return asyncCall("IMLogin", "checkcodeLogin", __packCheckcodeLogin(ticket, checkCode, version, guardDevice, regionCode, deviceId), cb, timeout, checkLogin);
    }

    public static byte[] __packGetCheckCode(String ticket, int codeType, int regionCode, String version) {
        MessagePacker packer = new MessagePacker();
        // 5 is the count byte plus four tags: the ticket, two ints and the version.
        int size = 5;
        size += MessagePacker.sizeOfString(ticket);
        size += MessagePacker.sizeOfInt(codeType);
        size += MessagePacker.sizeOfInt(regionCode);
        size += MessagePacker.sizeOfString(version);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        // The two ints sit between the strings, so their order on the wire follows the parameter
        // list exactly.
        packer.putByte((byte) 4);
        packer.putByte((byte) 3);
        packer.putString(ticket);
        packer.putByte((byte) 2);
        packer.putInt(codeType);
        packer.putByte((byte) 2);
        packer.putInt(regionCode);
        packer.putByte((byte) 3);
        packer.putString(version);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetCheckCode(ResponseNode rsp, KfUrlHolder checkCode) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            // A single string field, the check code, is required after the result code.
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // checkCode is set only after its string tag matches, so on a tag mismatch the holder
            // keeps whatever it held before.
            checkCode.set(packer.getString());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public boolean async_getCheckCode(String ticket, int codeType, int regionCode, String version, GetCheckCodeCallback cb) {
        return async_getCheckCode(ticket, codeType, regionCode, version, cb, 10000, false);
    }

    public boolean async_getCheckCode(String ticket, int codeType, int regionCode, String version, GetCheckCodeCallback cb, int timeout, boolean checkLogin) {
        // GetCheckCodeCallback unpacks into a new holder and passes process the string it got,
        // which is null or stale unless retval is 0.
        return asyncCall("IMLogin", "getCheckCode", __packGetCheckCode(ticket, codeType, regionCode, version), cb, timeout, checkLogin);
    }

    public static byte[] __packVerifyCheckCode(String ticket, String checkCode, String password, String mobile, GuardDevice guardDevice, int regionCode) {
        MessagePacker packer = new MessagePacker();
        // 7 is the count byte plus six tags; guardDevice.size() already covers its own inner count
        // and tags.
        int size = 7;
        size += MessagePacker.sizeOfString(ticket);
        size += MessagePacker.sizeOfString(checkCode);
        size += MessagePacker.sizeOfString(password);
        size += MessagePacker.sizeOfString(mobile);
        size += guardDevice.size();
        size += MessagePacker.sizeOfInt(regionCode);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 6);
        packer.putByte((byte) 3);
        packer.putString(ticket);
        packer.putByte((byte) 3);
        packer.putString(checkCode);
        packer.putByte((byte) 3);
        packer.putString(password);
        packer.putByte((byte) 3);
        packer.putString(mobile);
        // The nested device comes fifth, before regionCode, so its bytes sit in the middle of the
        // buffer rather than at the end.
        packer.putByte((byte) 6);
        guardDevice.packData(packer);
        packer.putByte((byte) 2);
        packer.putInt(regionCode);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackVerifyCheckCode(ResponseNode rsp) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            // No reply field is read for this call, so the result code read here is the whole
            // outcome unless the transport failed.
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public boolean async_verifyCheckCode(String ticket, String checkCode, String password, String mobile, GuardDevice guardDevice, int regionCode, VerifyCheckCodeCallback cb) {
        return async_verifyCheckCode(ticket, checkCode, password, mobile, guardDevice, regionCode, cb, 10000, false);
    }

    public boolean async_verifyCheckCode(String ticket, String checkCode, String password, String mobile, GuardDevice guardDevice, int regionCode, VerifyCheckCodeCallback cb, int timeout, boolean checkLogin) {
        return asyncCall("IMLogin", "verifyCheckCode", __packVerifyCheckCode(ticket, checkCode, password, mobile, guardDevice, regionCode), cb, timeout, checkLogin);
    }

    public static byte[] __packModifyPasswd(String oldPassword, String newPassword, String ticket) {
        MessagePacker packer = new MessagePacker();
        // 4 is the count byte plus three string tags.
        int size = 4;
        size += MessagePacker.sizeOfString(oldPassword);
        size += MessagePacker.sizeOfString(newPassword);
        size += MessagePacker.sizeOfString(ticket);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        // Three string fields follow in order: the old password, the new password and the ticket.
        packer.putByte((byte) 3);
        packer.putByte((byte) 3);
        packer.putString(oldPassword);
        packer.putByte((byte) 3);
        packer.putString(newPassword);
        packer.putByte((byte) 3);
        packer.putString(ticket);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackModifyPasswd(ResponseNode rsp) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            // As with verifyCheckCode, only the result code carries meaning; nothing after it is
            // read.
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public boolean async_modifyPasswd(String oldPassword, String newPassword, String ticket, ModifyPasswdCallback cb) {
        return async_modifyPasswd(oldPassword, newPassword, ticket, cb, 10000, false);
    }

    public boolean async_modifyPasswd(String oldPassword, String newPassword, String ticket, ModifyPasswdCallback cb, int timeout, boolean checkLogin) {
        // The outcome reaches cb; the boolean returned here comes from asyncCall, not from the
        // service.
        return asyncCall("IMLogin", "modifyPasswd", __packModifyPasswd(oldPassword, newPassword, ticket), cb, timeout, checkLogin);
    }

    public static byte[] __packScanTwoDimensionCode(String ticket, String code) {
        MessagePacker packer = new MessagePacker();
        // 3 is the count byte plus two string tags.
        int size = 3;
        size += MessagePacker.sizeOfString(ticket);
        size += MessagePacker.sizeOfString(code);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 2);
        packer.putByte((byte) 3);
        packer.putString(ticket);
        packer.putByte((byte) 3);
        packer.putString(code);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackScanTwoDimensionCode(ResponseNode rsp, KfUrlHolder confirmTicket) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            // The reply must declare at least the one string field holding the confirm ticket.
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // confirmTicket is set only after its string tag checks out; on failure it keeps its
            // previous value.
            confirmTicket.set(packer.getString());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public boolean async_scanTwoDimensionCode(String ticket, String code, ScanTwoDimensionCodeCallback cb) {
        return async_scanTwoDimensionCode(ticket, code, cb, 10000, false);
    }

    public boolean async_scanTwoDimensionCode(String ticket, String code, ScanTwoDimensionCodeCallback cb, int timeout, boolean checkLogin) {
        return asyncCall("IMLogin", "scanTwoDimensionCode", __packScanTwoDimensionCode(ticket, code), cb, timeout, checkLogin);
    }

    public static byte[] __packTwoDimensionCodeConfirm(String ticket, String confirmTicket, int regionCode) {
        MessagePacker packer = new MessagePacker();
        // 4 is the count byte plus three tags: two strings and the int regionCode.
        int size = 4;
        size += MessagePacker.sizeOfString(ticket);
        size += MessagePacker.sizeOfString(confirmTicket);
        size += MessagePacker.sizeOfInt(regionCode);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 3);
        packer.putByte((byte) 3);
        packer.putString(ticket);
        packer.putByte((byte) 3);
        packer.putString(confirmTicket);
        packer.putByte((byte) 2);
        packer.putInt(regionCode);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackTwoDimensionCodeConfirm(ResponseNode rsp) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            // The result code is the only value read from this reply.
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public boolean async_twoDimensionCodeConfirm(String ticket, String confirmTicket, int regionCode, TwoDimensionCodeConfirmCallback cb) {
        return async_twoDimensionCodeConfirm(ticket, confirmTicket, regionCode, cb, 10000, false);
    }

    public boolean async_twoDimensionCodeConfirm(String ticket, String confirmTicket, int regionCode, TwoDimensionCodeConfirmCallback cb, int timeout, boolean checkLogin) {
        return asyncCall("IMLogin", "twoDimensionCodeConfirm", __packTwoDimensionCodeConfirm(ticket, confirmTicket, regionCode), cb, timeout, checkLogin);
    }

    public static byte[] __packGetGuardDevice(int regionCode) {
        MessagePacker packer = new MessagePacker();
        // 2 is the count byte plus one int tag, for the single regionCode argument.
        int size = 2;
        size += MessagePacker.sizeOfInt(regionCode);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 2);
        packer.putInt(regionCode);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetGuardDevice(ResponseNode rsp, ArrayList<GuardDevice> devices) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            // Tag 4 marks a list; its element count follows as an int.
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int devicesSize = packer.getInt();
            // Counts outside 0 to 10485760 are rejected before any element is read, so a corrupt
            // count does not start a huge loop.
            if (devicesSize > 10485760 || devicesSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // Each element is a complete GuardDevice with its own field count. Items are appended,
            // so entries already in devices are kept, and on a failure midway the items read so
            // far stay in the list.
            for (int i = 0; i < devicesSize; i++) {
                GuardDevice item = new GuardDevice();
                item.unpackData(packer);
                devices.add(item);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public boolean async_getGuardDevice(int regionCode, GetGuardDeviceCallback cb) {
        return async_getGuardDevice(regionCode, cb, 10000, false);
    }

    public boolean async_getGuardDevice(int regionCode, GetGuardDeviceCallback cb, int timeout, boolean checkLogin) {
        // GetGuardDeviceCallback passes a new empty list, so the list it hands to process holds
        // only this reply's devices.
        return asyncCall("IMLogin", "getGuardDevice", __packGetGuardDevice(regionCode), cb, timeout, checkLogin);
    }

    public static byte[] __packDelGuardDevice(int regionCode, String deviceId) {
        MessagePacker packer = new MessagePacker();
        // 3 is the count byte plus an int tag and a string tag.
        int size = 3;
        size += MessagePacker.sizeOfInt(regionCode);
        size += MessagePacker.sizeOfString(deviceId);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 2);
        // This request opens with the int regionCode and then the string deviceId, matching the
        // parameter order.
        packer.putByte((byte) 2);
        packer.putInt(regionCode);
        packer.putByte((byte) 3);
        packer.putString(deviceId);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackDelGuardDevice(ResponseNode rsp) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            // Only the result code is read; the reply fields for this call are not parsed.
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public boolean async_delGuardDevice(int regionCode, String deviceId, DelGuardDeviceCallback cb) {
        return async_delGuardDevice(regionCode, deviceId, cb, 10000, false);
    }

    public boolean async_delGuardDevice(int regionCode, String deviceId, DelGuardDeviceCallback cb, int timeout, boolean checkLogin) {
        return asyncCall("IMLogin", "delGuardDevice", __packDelGuardDevice(regionCode, deviceId), cb, timeout, checkLogin);
    }

    public static byte[] __packVerifyLoginCheckCode(String ticket, String checkCode, GuardDevice guardDevice, int regionCode) {
        MessagePacker packer = new MessagePacker();
        // 5 is the count byte plus four tags, with the nested device counted through its own
        // size().
        int size = 5;
        size += MessagePacker.sizeOfString(ticket);
        size += MessagePacker.sizeOfString(checkCode);
        size += guardDevice.size();
        size += MessagePacker.sizeOfInt(regionCode);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 4);
        packer.putByte((byte) 3);
        packer.putString(ticket);
        packer.putByte((byte) 3);
        packer.putString(checkCode);
        // The nested device comes third and is followed by regionCode.
        packer.putByte((byte) 6);
        guardDevice.packData(packer);
        packer.putByte((byte) 2);
        packer.putInt(regionCode);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackVerifyLoginCheckCode(ResponseNode rsp) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public boolean async_verifyLoginCheckCode(String ticket, String checkCode, GuardDevice guardDevice, int regionCode, VerifyLoginCheckCodeCallback cb) {
        return async_verifyLoginCheckCode(ticket, checkCode, guardDevice, regionCode, cb, 10000, false);
    }

    public boolean async_verifyLoginCheckCode(String ticket, String checkCode, GuardDevice guardDevice, int regionCode, VerifyLoginCheckCodeCallback cb, int timeout, boolean checkLogin) {
        return asyncCall("IMLogin", "verifyLoginCheckCode", __packVerifyLoginCheckCode(ticket, checkCode, guardDevice, regionCode), cb, timeout, checkLogin);
    }

    public static byte[] __packGetUidOrgInfo(String mobile, int regionCode) {
        MessagePacker packer = new MessagePacker();
        // 3 is the count byte plus a string tag and an int tag.
        int size = 3;
        size += MessagePacker.sizeOfString(mobile);
        size += MessagePacker.sizeOfInt(regionCode);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 2);
        packer.putByte((byte) 3);
        packer.putString(mobile);
        packer.putByte((byte) 2);
        packer.putInt(regionCode);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetUidOrgInfo(ResponseNode rsp, ArrayList<UidOrgInfo> orgInfos) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // The list count is read right after the list tag and is checked against the same
            // bounds used for guard devices.
            int orgInfosSize = packer.getInt();
            if (orgInfosSize > 10485760 || orgInfosSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // Each UidOrgInfo unpacks itself; items are appended to orgInfos, so a failure midway
            // leaves the items read so far in the list.
            for (int i = 0; i < orgInfosSize; i++) {
                UidOrgInfo item = new UidOrgInfo();
                item.unpackData(packer);
                orgInfos.add(item);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public boolean async_getUidOrgInfo(String mobile, int regionCode, GetUidOrgInfoCallback cb) {
        return async_getUidOrgInfo(mobile, regionCode, cb, 10000, false);
    }

    public boolean async_getUidOrgInfo(String mobile, int regionCode, GetUidOrgInfoCallback cb, int timeout, boolean checkLogin) {
        return asyncCall("IMLogin", "getUidOrgInfo", __packGetUidOrgInfo(mobile, regionCode), cb, timeout, checkLogin);
    }

    public static byte[] __packRegistUser(String ticket, String nickName, String password, String checkCode, GuardDevice guardDevice) {
        MessagePacker packer = new MessagePacker();
        // 6 is the count byte plus five tags; the nested guardDevice is the last field, so its
        // bytes end the buffer.
        int size = 6;
        size += MessagePacker.sizeOfString(ticket);
        size += MessagePacker.sizeOfString(nickName);
        size += MessagePacker.sizeOfString(password);
        size += MessagePacker.sizeOfString(checkCode);
        size += guardDevice.size();
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 5);
        packer.putByte((byte) 3);
        packer.putString(ticket);
        packer.putByte((byte) 3);
        packer.putString(nickName);
        packer.putByte((byte) 3);
        packer.putString(password);
        packer.putByte((byte) 3);
        packer.putString(checkCode);
        packer.putByte((byte) 6);
        guardDevice.packData(packer);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackRegistUser(ResponseNode rsp) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public boolean async_registUser(String ticket, String nickName, String password, String checkCode, GuardDevice guardDevice, RegistUserCallback cb) {
        return async_registUser(ticket, nickName, password, checkCode, guardDevice, cb, 10000, false);
    }

    public boolean async_registUser(String ticket, String nickName, String password, String checkCode, GuardDevice guardDevice, RegistUserCallback cb, int timeout, boolean checkLogin) {
        return asyncCall("IMLogin", "registUser", __packRegistUser(ticket, nickName, password, checkCode, guardDevice), cb, timeout, checkLogin);
    }

    public static byte[] __packOpenApp(String userName, int regionCode, String version, int clientType, GuardDevice guardDevice) {
        MessagePacker packer = new MessagePacker();
        // 6 is the count byte plus five tags, mixing strings, ints and the nested device.
        int size = 6;
        size += MessagePacker.sizeOfString(userName);
        size += MessagePacker.sizeOfInt(regionCode);
        size += MessagePacker.sizeOfString(version);
        size += MessagePacker.sizeOfInt(clientType);
        size += guardDevice.size();
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 5);
        packer.putByte((byte) 3);
        packer.putString(userName);
        packer.putByte((byte) 2);
        packer.putInt(regionCode);
        packer.putByte((byte) 3);
        packer.putString(version);
        packer.putByte((byte) 2);
        packer.putInt(clientType);
        packer.putByte((byte) 6);
        guardDevice.packData(packer);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackOpenApp(ResponseNode rsp) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int openApp(String userName, int regionCode, String version, int clientType, GuardDevice guardDevice) {
        // A blocking call whose only result is the return code; no reply field is read.
        return openApp(userName, regionCode, version, clientType, guardDevice, 10000, false);
    }

    public int openApp(String userName, int regionCode, String version, int clientType, GuardDevice guardDevice, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("IMLogin", "openApp", __packOpenApp(userName, regionCode, version, clientType, guardDevice), timeout, checkLogin);
        return __unpackOpenApp(rsp);
    }

    public static byte[] __packNewUpdateCheck(String version, int clientType, int regionCode) {
        MessagePacker packer = new MessagePacker();
        // 4 is the count byte plus one string tag and two int tags.
        int size = 4;
        size += MessagePacker.sizeOfString(version);
        size += MessagePacker.sizeOfInt(clientType);
        size += MessagePacker.sizeOfInt(regionCode);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 3);
        packer.putByte((byte) 3);
        packer.putString(version);
        packer.putByte((byte) 2);
        packer.putInt(clientType);
        packer.putByte((byte) 2);
        packer.putInt(regionCode);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackNewUpdateCheck(ResponseNode rsp, UpdateStruct updateStruct) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // updateStruct is filled in place from the nested struct that follows tag 6.
            updateStruct.unpackData(packer);
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int newUpdateCheck(String version, int clientType, int regionCode, UpdateStruct updateStruct) {
        return newUpdateCheck(version, clientType, regionCode, updateStruct, 10000, false);
    }

    public int newUpdateCheck(String version, int clientType, int regionCode, UpdateStruct updateStruct, int timeout, boolean checkLogin) {
        // Blocks like the other synchronous calls; updateStruct is filled before this returns when
        // the reply parses.
        ResponseNode rsp = invoke("IMLogin", "newUpdateCheck", __packNewUpdateCheck(version, clientType, regionCode), timeout, checkLogin);
        return __unpackNewUpdateCheck(rsp, updateStruct);
    }

    public static byte[] __packUserHasLogin(ArrayList<String> uids) {
        MessagePacker packer = new MessagePacker();
        // 2 is the count byte plus the list's field tag; the extra 1 below is the element tag
        // written right after it.
        int size = 2;
        size += 1; // element tag
        // A null list costs one byte for the zero written in its place; otherwise the count's int
        // size plus each string. For ["a", "b"] that adds sizeOfInt(2) + sizeOfString("a") +
        // sizeOfString("b").
        if (uids == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(uids.size());
            for (int i = 0; i < uids.size(); i++) {
                size += MessagePacker.sizeOfString(uids.get(i));
            }
        }
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        // The list tag 4 is followed by element tag 3, the same tag strings carry elsewhere.
        packer.putByte((byte) 4);
        packer.putByte((byte) 3);
        // For a null list a single zero byte stands where the count would go, matching the one
        // byte size adds for it.
        if (uids == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(uids.size());
            for (int i = 0; i < uids.size(); i++) {
                packer.putString(uids.get(i));
            }
        }
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackUserHasLogin(ResponseNode rsp, ArrayList<UserLoginStatus> statuses) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // The status count follows the list tag and must lie between 0 and 10485760.
            int statusesSize = packer.getInt();
            if (statusesSize > 10485760 || statusesSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // Statuses are appended in reply order to the caller's list, and entries that were
            // already there are kept.
            for (int i = 0; i < statusesSize; i++) {
                UserLoginStatus item = new UserLoginStatus();
                item.unpackData(packer);
                statuses.add(item);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public boolean async_userHasLogin(ArrayList<String> uids, UserHasLoginCallback cb) {
        return async_userHasLogin(uids, cb, 10000, false);
    }

    public boolean async_userHasLogin(ArrayList<String> uids, UserHasLoginCallback cb, int timeout, boolean checkLogin) {
        return asyncCall("IMLogin", "userHasLogin", __packUserHasLogin(uids), cb, timeout, checkLogin);
    }

    public static byte[] __packModifyName(String mobile, String name) {
        MessagePacker packer = new MessagePacker();
        // 3 is the count byte plus two string tags.
        int size = 3;
        size += MessagePacker.sizeOfString(mobile);
        size += MessagePacker.sizeOfString(name);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 2);
        packer.putByte((byte) 3);
        packer.putString(mobile);
        packer.putByte((byte) 3);
        packer.putString(name);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackModifyName(ResponseNode rsp) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            // Only the result code is read from this reply.
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public boolean async_modifyName(String mobile, String name, ModifyNameCallback cb) {
        return async_modifyName(mobile, name, cb, 10000, false);
    }

    public boolean async_modifyName(String mobile, String name, ModifyNameCallback cb, int timeout, boolean checkLogin) {
        // The outcome reaches cb; the name change's result is never returned from this method.
        return asyncCall("IMLogin", "modifyName", __packModifyName(mobile, name), cb, timeout, checkLogin);
    }
}
