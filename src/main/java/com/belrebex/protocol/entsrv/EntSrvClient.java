/*
 * Calls the remote EntSrv service through one shared instance returned by get(). Each operation
 * has a static __pack method that sizes an exact byte array and writes an argument count followed
 * by tagged arguments. A pair of instance methods hands those bytes to invoke under the
 * operation's name; the short form uses timeout 10000 with login checking. A static __unpack
 * method turns the ResponseNode into an int code and fills the holders, lists and maps the caller
 * supplies. Collections are only appended to or put into, never cleared, so fresh ones show just
 * one call's output.
 */
package com.belrebex.protocol.entsrv;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the EntSrv service. Each call packs its arguments, invokes synchronously or
 * asynchronously, and unpacks the reply into the holders and lists the caller hands in.
 */
public class EntSrvClient extends ServiceClient {

    /**
     * The lock and the volatile field support the double-checked creation in get(). Being
     * volatile, the field makes the fully constructed instance visible to threads that take the
     * lock-free path.
     */
    private static final ReentrantLock uniqLock_ = new ReentrantLock();
    private static volatile EntSrvClient uniqInstance = null;

    /**
     * Returns the shared instance, creating it on first use. The fast path reads the volatile
     * field without locking. Only when the field is null does a thread take the lock, so two
     * racing first callers still end up with one instance.
     */
    public static EntSrvClient get() {
        if (uniqInstance != null) return uniqInstance;
        uniqLock_.lock();
        try {
            // Checked again under the lock, because another thread may have created the instance
            // between the first check and lock().
            if (uniqInstance == null) uniqInstance = new EntSrvClient();
        } finally {
            // Unlocking in finally means an exception from the constructor cannot leave the lock
            // held and block every later get().
            uniqLock_.unlock();
        }
        return uniqInstance;
    }

    /**
     * Base size 2 is the argument-count byte plus the struct tag; dept.size() adds the struct's
     * own count byte, tags and values. dept must not be null, since its size() is called before
     * anything is written.
     */
    public static byte[] __packSaveDept(ClientDeptInfo dept) {
        MessagePacker packer = new MessagePacker();
        int size = 2;
        size += dept.size();
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        // One argument, tagged 6 as a packed struct; the struct then writes itself. Every __unpack
        // method expects this same tag before each struct it reads.
        packer.putByte((byte) 1);
        packer.putByte((byte) 6);
        dept.packData(packer);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackSaveDept(ResponseNode rsp, EntAdminResult result) {
        // A transport failure returns before the payload is touched, so result keeps whatever the
        // caller put in it.
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            // The first int of the payload is the service's own retcode. It is read before any
            // output so it can still be returned if the outputs fail to unpack.
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            // Fewer output fields than the one expected is a length error. Any extra trailing
            // fields are left unread.
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            result.unpackData(packer);
        } catch (PackException e) {
            // Example: service retcode 5 with a truncated result returns 5, while retcode 0 with a
            // truncated result returns -90006. So a return of 0 from this method means result was
            // fully unpacked.
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Delegates with timeout 10000 and checkLogin true; use the longer overload to change either.
     */
    public int saveDept(ClientDeptInfo dept, EntAdminResult result) {
        return saveDept(dept, result, 10000, true);
    }

    /**
     * The request bytes are built fresh on each call. The reply node invoke returns is decoded
     * straight into result.
     */
    public int saveDept(ClientDeptInfo dept, EntAdminResult result, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("EntSrv", "saveDept", __packSaveDept(dept), timeout, checkLogin);
        return __unpackSaveDept(rsp, result);
    }

    /**
     * Same request layout as __packSaveDept, a single struct argument; only the remote method name
     * passed to invoke differs.
     */
    public static byte[] __packDelClientDept(ClientDeptInfo dept) {
        MessagePacker packer = new MessagePacker();
        int size = 2;
        size += dept.size();
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 6);
        dept.packData(packer);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackDelClientDept(ResponseNode rsp, EntAdminResult result) {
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
            // result is filled in place, and the remote outcome is carried both in its fields and
            // in the returned code.
            result.unpackData(packer);
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int delClientDept(ClientDeptInfo dept, EntAdminResult result) {
        return delClientDept(dept, result, 10000, true);
    }

    public int delClientDept(ClientDeptInfo dept, EntAdminResult result, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("EntSrv", "delClientDept", __packDelClientDept(dept), timeout, checkLogin);
        return __unpackDelClientDept(rsp, result);
    }

    /**
     * Sends the user list as the only argument: count byte 1, list tag 4, element tag 6, then the
     * element count and each user's full packed form. For two users the size is 2 + 1 +
     * sizeOfInt(2) + both users' size(), and each size() already covers its own count byte and
     * tags. A null list sends one 0 byte in place of the count.
     */
    public static byte[] __packSaveUser(ArrayList<ClientUser> users) {
        MessagePacker packer = new MessagePacker();
        int size = 2;
        size += 1; // element tag
        if (users == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(users.size());
            for (int i = 0; i < users.size(); i++) {
                size += users.get(i).size();
            }
        }
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 4);
        packer.putByte((byte) 6);
        if (users == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(users.size());
            for (int i = 0; i < users.size(); i++) {
                users.get(i).packData(packer);
            }
        }
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackSaveUser(ResponseNode rsp, EntAdminResult result, ArrayList<String> repeatPhones, ArrayList<ClientUser> repeatUsers) {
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
            // Three outputs are required, in this order: the result struct, the list of repeated
            // phone strings and the list of repeated users.
            if (packer.getFieldCount() < 3) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            result.unpackData(packer);
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int repeatPhonesSize = packer.getInt();
            if (repeatPhonesSize > 10485760 || repeatPhonesSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // Phones are appended as they are read. If a later string or user fails, the lists
            // keep what was read so far even though an error code is returned.
            for (int i = 0; i < repeatPhonesSize; i++) {
                repeatPhones.add(packer.getString());
            }
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int repeatUsersSize = packer.getInt();
            if (repeatUsersSize > 10485760 || repeatUsersSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < repeatUsersSize; i++) {
                // Each entry gets a new ClientUser, so entries never share state. An entry whose
                // unpack throws is not added.
                ClientUser item = new ClientUser();
                item.unpackData(packer);
                repeatUsers.add(item);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int saveUser(ArrayList<ClientUser> users, EntAdminResult result, ArrayList<String> repeatPhones, ArrayList<ClientUser> repeatUsers) {
        return saveUser(users, result, repeatPhones, repeatUsers, 10000, true);
    }

    /**
     * The two lists receive the repeats the service reports. They are appended to, so pass empty
     * lists to see only this call's entries.
     */
    public int saveUser(ArrayList<ClientUser> users, EntAdminResult result, ArrayList<String> repeatPhones, ArrayList<ClientUser> repeatUsers, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("EntSrv", "saveUser", __packSaveUser(users), timeout, checkLogin);
        return __unpackSaveUser(rsp, result, repeatPhones, repeatUsers);
    }

    /**
     * Sends one ClientUser struct. Its size() counts the privilege and login flag as tag-only null
     * fields when they are unset, matching what its packData writes.
     */
    public static byte[] __packDelUserInfo(ClientUser user) {
        MessagePacker packer = new MessagePacker();
        int size = 2;
        size += user.size();
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 6);
        user.packData(packer);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackDelUserInfo(ResponseNode rsp, EntAdminResult result) {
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
            result.unpackData(packer);
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int delUserInfo(ClientUser user, EntAdminResult result) {
        return delUserInfo(user, result, 10000, true);
    }

    public int delUserInfo(ClientUser user, EntAdminResult result, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("EntSrv", "delUserInfo", __packDelUserInfo(user), timeout, checkLogin);
        return __unpackDelUserInfo(rsp, result);
    }

    /**
     * Sends the UserQuery struct as the only argument. Its size() and packData must agree for the
     * allocated array to be filled exactly.
     */
    public static byte[] __packGetUserInfoDetail(UserQuery query) {
        MessagePacker packer = new MessagePacker();
        int size = 2;
        size += query.size();
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 6);
        query.packData(packer);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetUserInfoDetail(ResponseNode rsp, EntAdminResult result, ArrayList<ClientUser> users) {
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
            // Two outputs, result first and then the user list. Users read before a failure stay
            // in the caller's list.
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            result.unpackData(packer);
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int usersSize = packer.getInt();
            // The count is bounded before the loop. Nothing is preallocated here; the caller's
            // list grows as each user is added.
            if (usersSize > 10485760 || usersSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < usersSize; i++) {
                ClientUser item = new ClientUser();
                item.unpackData(packer);
                users.add(item);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getUserInfoDetail(UserQuery query, EntAdminResult result, ArrayList<ClientUser> users) {
        return getUserInfoDetail(query, result, users, 10000, true);
    }

    public int getUserInfoDetail(UserQuery query, EntAdminResult result, ArrayList<ClientUser> users, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("EntSrv", "getUserInfoDetail", __packGetUserInfoDetail(query), timeout, checkLogin);
        return __unpackGetUserInfoDetail(rsp, result, users);
    }

    /**
     * Three arguments give base 4: one count byte plus three tag bytes. Example with type 1: 4 +
     * sizeOfLong(orgId) + sizeOfLong(deptId) + sizeOfInt(1).
     */
    public static byte[] __packGetSequence(long orgId, long deptId, int type) {
        MessagePacker packer = new MessagePacker();
        int size = 4;
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfLong(deptId);
        size += MessagePacker.sizeOfInt(type);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 3);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 2);
        packer.putLong(deptId);
        packer.putByte((byte) 2);
        packer.putInt(type);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetSequence(ResponseNode rsp, EntAdminResult result, IntResultListener sequence) {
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
            // Result comes first, then the int for the listener.
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            result.unpackData(packer);
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // Reached only after result unpacked and the int tag matched, so on any earlier
            // failure this call never sets the listener.
            sequence.set(packer.getInt());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getSequence(long orgId, long deptId, int type, EntAdminResult result, IntResultListener sequence) {
        return getSequence(orgId, deptId, type, result, sequence, 10000, true);
    }

    public int getSequence(long orgId, long deptId, int type, EntAdminResult result, IntResultListener sequence, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("EntSrv", "getSequence", __packGetSequence(orgId, deptId, type), timeout, checkLogin);
        return __unpackGetSequence(rsp, result, sequence);
    }

    /**
     * Two arguments give base 3: the count byte plus two tags. The flag goes as a tagged int after
     * the org id.
     */
    public static byte[] __packEncryptContact(long orgId, int encrypt) {
        MessagePacker packer = new MessagePacker();
        int size = 3;
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfInt(encrypt);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 2);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 2);
        packer.putInt(encrypt);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackEncryptContact(ResponseNode rsp, EntAdminResult result) {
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
            // The only output; callers should read result only when 0 is returned.
            result.unpackData(packer);
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int encryptContact(long orgId, int encrypt, EntAdminResult result) {
        return encryptContact(orgId, encrypt, result, 10000, true);
    }

    public int encryptContact(long orgId, int encrypt, EntAdminResult result, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("EntSrv", "encryptContact", __packEncryptContact(orgId, encrypt), timeout, checkLogin);
        return __unpackEncryptContact(rsp, result);
    }

    /**
     * A single long argument: count byte 1, tag 2, then the id, giving base 2 plus the id's size.
     */
    public static byte[] __packGetEncryptContact(long orgId) {
        MessagePacker packer = new MessagePacker();
        int size = 2;
        size += MessagePacker.sizeOfLong(orgId);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetEncryptContact(ResponseNode rsp, IntResultListener isEncrypt, EntAdminResult result) {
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
            // This reply puts the int before the result struct, the reverse of getSequence. The
            // parameter order of this method follows the reply order.
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // isEncrypt is set before result is read. If result then fails to unpack, the listener
            // already holds the value while an error code is returned.
            isEncrypt.set(packer.getInt());
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            result.unpackData(packer);
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getEncryptContact(long orgId, IntResultListener isEncrypt, EntAdminResult result) {
        return getEncryptContact(orgId, isEncrypt, result, 10000, true);
    }

    public int getEncryptContact(long orgId, IntResultListener isEncrypt, EntAdminResult result, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("EntSrv", "getEncryptContact", __packGetEncryptContact(orgId), timeout, checkLogin);
        return __unpackGetEncryptContact(rsp, isEncrypt, result);
    }

    /**
     * OrgLogo's own size() decides the buffer length, so its packData must write exactly that many
     * bytes.
     */
    public static byte[] __packSaveOrgLogo(OrgLogo logo) {
        MessagePacker packer = new MessagePacker();
        int size = 2;
        size += logo.size();
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 6);
        logo.packData(packer);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackSaveOrgLogo(ResponseNode rsp, EntAdminResult result) {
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
            result.unpackData(packer);
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int saveOrgLogo(OrgLogo logo, EntAdminResult result) {
        return saveOrgLogo(logo, result, 10000, true);
    }

    public int saveOrgLogo(OrgLogo logo, EntAdminResult result, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("EntSrv", "saveOrgLogo", __packSaveOrgLogo(logo), timeout, checkLogin);
        return __unpackSaveOrgLogo(rsp, result);
    }

    /**
     * One OrgCustomName struct as the only argument, sized by its own size() plus the count byte
     * and struct tag.
     */
    public static byte[] __packSaveOrgCustom(OrgCustomName name) {
        MessagePacker packer = new MessagePacker();
        int size = 2;
        size += name.size();
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 6);
        name.packData(packer);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackSaveOrgCustom(ResponseNode rsp, EntAdminResult result) {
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
            result.unpackData(packer);
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int saveOrgCustom(OrgCustomName name, EntAdminResult result) {
        return saveOrgCustom(name, result, 10000, true);
    }

    public int saveOrgCustom(OrgCustomName name, EntAdminResult result, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("EntSrv", "saveOrgCustom", __packSaveOrgCustom(name), timeout, checkLogin);
        return __unpackSaveOrgCustom(rsp, result);
    }

    /**
     * Two arguments give base 3, plus one byte for the list's element tag. Example with ids [7,
     * 9]: 3 + sizeOfLong(orgId) + 1 + sizeOfInt(2) + sizeOfLong(7) + sizeOfLong(9).
     */
    public static byte[] __packSetMobileType(long orgId, ArrayList<Long> deptIds) {
        MessagePacker packer = new MessagePacker();
        int size = 3;
        size += MessagePacker.sizeOfLong(orgId);
        size += 1; // element tag
        if (deptIds == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(deptIds.size());
            for (int i = 0; i < deptIds.size(); i++) {
                size += MessagePacker.sizeOfLong(deptIds.get(i));
            }
        }
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 2);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        // A null list still produces a well-formed request: one 0 byte stands where the element
        // count would go.
        if (deptIds == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(deptIds.size());
            for (int i = 0; i < deptIds.size(); i++) {
                packer.putLong(deptIds.get(i));
            }
        }
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackSetMobileType(ResponseNode rsp, EntAdminResult result) {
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
            result.unpackData(packer);
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int setMobileType(long orgId, ArrayList<Long> deptIds, EntAdminResult result) {
        return setMobileType(orgId, deptIds, result, 10000, true);
    }

    public int setMobileType(long orgId, ArrayList<Long> deptIds, EntAdminResult result, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("EntSrv", "setMobileType", __packSetMobileType(orgId, deptIds), timeout, checkLogin);
        return __unpackSetMobileType(rsp, result);
    }

    /**
     * Three arguments, base 4: org id as a long, type as an int and msg as a string, each preceded
     * by its tag.
     */
    public static byte[] __packSaveOrgExtra(long orgId, int type, String msg) {
        MessagePacker packer = new MessagePacker();
        int size = 4;
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfInt(type);
        size += MessagePacker.sizeOfString(msg);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 3);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 2);
        packer.putInt(type);
        packer.putByte((byte) 3);
        packer.putString(msg);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackSaveOrgExtra(ResponseNode rsp) {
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
            // This reply carries no output fields, so nothing is filled. The return is the
            // transport or service retcode, or -90006 when the service retcode itself cannot be
            // read.
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int saveOrgExtra(long orgId, int type, String msg) {
        return saveOrgExtra(orgId, type, msg, 10000, true);
    }

    /**
     * No output holder: the int return is the whole outcome.
     */
    public int saveOrgExtra(long orgId, int type, String msg, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("EntSrv", "saveOrgExtra", __packSaveOrgExtra(orgId, type, msg), timeout, checkLogin);
        return __unpackSaveOrgExtra(rsp);
    }

    /**
     * A single long argument, laid out like __packGetEncryptContact.
     */
    public static byte[] __packGetOrgExtra(long orgId) {
        MessagePacker packer = new MessagePacker();
        int size = 2;
        size += MessagePacker.sizeOfLong(orgId);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetOrgExtra(ResponseNode rsp, OrgExtraData data) {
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
            // OrgExtraData unpacks itself. It is the only output, so read it only when 0 is
            // returned.
            data.unpackData(packer);
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getOrgExtra(long orgId, OrgExtraData data) {
        return getOrgExtra(orgId, data, 10000, true);
    }

    public int getOrgExtra(long orgId, OrgExtraData data, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("EntSrv", "getOrgExtra", __packGetOrgExtra(orgId), timeout, checkLogin);
        return __unpackGetOrgExtra(rsp, data);
    }

    /**
     * Sends the org ids as one list argument. The null and non-null cases are sized and written
     * just as in __packSetMobileType, minus the leading org id.
     */
    public static byte[] __packGetOrgLogo(ArrayList<Long> orgIds) {
        MessagePacker packer = new MessagePacker();
        int size = 2;
        size += 1; // element tag
        if (orgIds == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(orgIds.size());
            for (int i = 0; i < orgIds.size(); i++) {
                size += MessagePacker.sizeOfLong(orgIds.get(i));
            }
        }
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        if (orgIds == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(orgIds.size());
            for (int i = 0; i < orgIds.size(); i++) {
                packer.putLong(orgIds.get(i));
            }
        }
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetOrgLogo(ResponseNode rsp, EntAdminResult result, Map<Long, String> logos) {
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
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            result.unpackData(packer);
            // Tag 5 introduces a map: an entry count, then each entry as a raw long key followed
            // directly by its string, with no tag on either.
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 5)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int logosSize = packer.getInt();
            if (logosSize > 10485760 || logosSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < logosSize; i++) {
                Long key = packer.getLong();
                String value = packer.getString();
                // A key repeated in the reply overwrites the earlier value. Entries already in the
                // caller's map stay unless overwritten.
                logos.put(key, value);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getOrgLogo(ArrayList<Long> orgIds, EntAdminResult result, Map<Long, String> logos) {
        return getOrgLogo(orgIds, result, logos, 10000, true);
    }

    public int getOrgLogo(ArrayList<Long> orgIds, EntAdminResult result, Map<Long, String> logos, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("EntSrv", "getOrgLogo", __packGetOrgLogo(orgIds), timeout, checkLogin);
        return __unpackGetOrgLogo(rsp, result, logos);
    }

    /**
     * A single long argument: count byte, tag 2, then the org id.
     */
    public static byte[] __packGetMobileType(long orgId) {
        MessagePacker packer = new MessagePacker();
        int size = 2;
        size += MessagePacker.sizeOfLong(orgId);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetMobileType(ResponseNode rsp, MobileType mobileType, EntAdminResult result) {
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
            // Two structs, MobileType first and then the result. If MobileType fails to unpack,
            // result is left as the caller passed it.
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            mobileType.unpackData(packer);
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            result.unpackData(packer);
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getMobileType(long orgId, MobileType mobileType, EntAdminResult result) {
        return getMobileType(orgId, mobileType, result, 10000, true);
    }

    public int getMobileType(long orgId, MobileType mobileType, EntAdminResult result, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("EntSrv", "getMobileType", __packGetMobileType(orgId), timeout, checkLogin);
        return __unpackGetMobileType(rsp, mobileType, result);
    }

    /**
     * Two long arguments, base 3: the count byte plus one tag for each id.
     */
    public static byte[] __packGetDeptInfoDetail(long orgId, long deptId) {
        MessagePacker packer = new MessagePacker();
        int size = 3;
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfLong(deptId);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 2);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 2);
        packer.putLong(deptId);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetDeptInfoDetail(ResponseNode rsp, EntAdminResult result, ClientDeptInfo dept) {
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
            // Result comes before the department, so dept is filled only once result has unpacked.
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            result.unpackData(packer);
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            dept.unpackData(packer);
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getDeptInfoDetail(long orgId, long deptId, EntAdminResult result, ClientDeptInfo dept) {
        return getDeptInfoDetail(orgId, deptId, result, dept, 10000, true);
    }

    public int getDeptInfoDetail(long orgId, long deptId, EntAdminResult result, ClientDeptInfo dept, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("EntSrv", "getDeptInfoDetail", __packGetDeptInfoDetail(orgId, deptId), timeout, checkLogin);
        return __unpackGetDeptInfoDetail(rsp, result, dept);
    }

    /**
     * A single long argument, the org id, packed the same way as in __packGetOrgExtra.
     */
    public static byte[] __packExitContacts(long orgId) {
        MessagePacker packer = new MessagePacker();
        int size = 2;
        size += MessagePacker.sizeOfLong(orgId);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackExitContacts(ResponseNode rsp, EntAdminResult result) {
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
            result.unpackData(packer);
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int exitContacts(long orgId, EntAdminResult result) {
        return exitContacts(orgId, result, 10000, true);
    }

    public int exitContacts(long orgId, EntAdminResult result, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("EntSrv", "exitContacts", __packExitContacts(orgId), timeout, checkLogin);
        return __unpackExitContacts(rsp, result);
    }

    /**
     * Three mixed arguments, base 4: org id as a long, mobile as a string and dept id as a long.
     * The tags follow the same pairing, 2 for numbers and 3 for strings.
     */
    public static byte[] __packCheckUserDept(long orgId, String mobile, long deptId) {
        MessagePacker packer = new MessagePacker();
        int size = 4;
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfString(mobile);
        size += MessagePacker.sizeOfLong(deptId);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 3);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 3);
        packer.putString(mobile);
        packer.putByte((byte) 2);
        packer.putLong(deptId);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackCheckUserDept(ResponseNode rsp, EntAdminResult result, ArrayList<ClientUserKey> keys) {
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
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            result.unpackData(packer);
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int keysSize = packer.getInt();
            if (keysSize > 10485760 || keysSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < keysSize; i++) {
                // Each key is unpacked into a new ClientUserKey. Its unpackData skips any extra
                // fields, so the next key starts at the right place.
                ClientUserKey item = new ClientUserKey();
                item.unpackData(packer);
                keys.add(item);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int checkUserDept(long orgId, String mobile, long deptId, EntAdminResult result, ArrayList<ClientUserKey> keys) {
        return checkUserDept(orgId, mobile, deptId, result, keys, 10000, true);
    }

    public int checkUserDept(long orgId, String mobile, long deptId, EntAdminResult result, ArrayList<ClientUserKey> keys, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("EntSrv", "checkUserDept", __packCheckUserDept(orgId, mobile, deptId), timeout, checkLogin);
        return __unpackCheckUserDept(rsp, result, keys);
    }

    /**
     * deptId and offset both go as ints, while the org id goes as a long. Base 4 covers the count
     * byte and three tags.
     */
    public static byte[] __packListNoActivation(long orgId, int deptId, int offset) {
        MessagePacker packer = new MessagePacker();
        int size = 4;
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfInt(deptId);
        size += MessagePacker.sizeOfInt(offset);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 3);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 2);
        packer.putInt(deptId);
        packer.putByte((byte) 2);
        packer.putInt(offset);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackListNoActivation(ResponseNode rsp, ArrayList<ClientUser> users, EntAdminResult result) {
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
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            // The user list comes first in this reply and result second. A bad user entry
            // therefore means result is never read, though the users before it remain in the list.
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int usersSize = packer.getInt();
            if (usersSize > 10485760 || usersSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < usersSize; i++) {
                ClientUser item = new ClientUser();
                item.unpackData(packer);
                users.add(item);
            }
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            result.unpackData(packer);
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int listNoActivation(long orgId, int deptId, int offset, ArrayList<ClientUser> users, EntAdminResult result) {
        return listNoActivation(orgId, deptId, offset, users, result, 10000, true);
    }

    public int listNoActivation(long orgId, int deptId, int offset, ArrayList<ClientUser> users, EntAdminResult result, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("EntSrv", "listNoActivation", __packListNoActivation(orgId, deptId, offset), timeout, checkLogin);
        return __unpackListNoActivation(rsp, users, result);
    }

    /**
     * Three string arguments, base 4. Each is sized by sizeOfString, so a longer name, mobile or
     * org name grows the array accordingly.
     */
    public static byte[] __packUserExperience(String name, String mobile, String orgName) {
        MessagePacker packer = new MessagePacker();
        int size = 4;
        size += MessagePacker.sizeOfString(name);
        size += MessagePacker.sizeOfString(mobile);
        size += MessagePacker.sizeOfString(orgName);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 3);
        packer.putByte((byte) 3);
        packer.putString(name);
        packer.putByte((byte) 3);
        packer.putString(mobile);
        packer.putByte((byte) 3);
        packer.putString(orgName);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackUserExperience(ResponseNode rsp, EntAdminResult result) {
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
            result.unpackData(packer);
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int userExperience(String name, String mobile, String orgName, EntAdminResult result) {
        return userExperience(name, mobile, orgName, result, 10000, true);
    }

    public int userExperience(String name, String mobile, String orgName, EntAdminResult result, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("EntSrv", "userExperience", __packUserExperience(name, mobile, orgName), timeout, checkLogin);
        return __unpackUserExperience(rsp, result);
    }

    /**
     * A single string argument: count byte 1, tag 3, then the mobile.
     */
    public static byte[] __packCheckExperience(String mobile) {
        MessagePacker packer = new MessagePacker();
        int size = 2;
        size += MessagePacker.sizeOfString(mobile);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 3);
        packer.putString(mobile);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackCheckExperience(ResponseNode rsp, EntAdminResult result) {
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
            result.unpackData(packer);
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int checkExperience(String mobile, EntAdminResult result) {
        return checkExperience(mobile, result, 10000, true);
    }

    public int checkExperience(String mobile, EntAdminResult result, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("EntSrv", "checkExperience", __packCheckExperience(mobile), timeout, checkLogin);
        return __unpackCheckExperience(rsp, result);
    }

    /**
     * A single int argument: count byte 1, tag 2, then the region code.
     */
    public static byte[] __packGetRegion(int regionCode) {
        MessagePacker packer = new MessagePacker();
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
    public static int __unpackGetRegion(ResponseNode rsp, KfUrlHolder url) {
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
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // The only output is a string, set into url only after its tag checks out. On an
            // earlier failure url keeps its previous value.
            url.set(packer.getString());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getRegion(int regionCode, KfUrlHolder url) {
        return getRegion(regionCode, url, 10000, true);
    }

    public int getRegion(int regionCode, KfUrlHolder url, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("EntSrv", "getRegion", __packGetRegion(regionCode), timeout, checkLogin);
        return __unpackGetRegion(rsp, url);
    }

    /**
     * The org id list is the only argument, packed with list tag 4 and element tag 2. A null list
     * sends one 0 byte for the count.
     */
    public static byte[] __packListAdminRole(ArrayList<Long> orgIds) {
        MessagePacker packer = new MessagePacker();
        int size = 2;
        size += 1; // element tag
        if (orgIds == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(orgIds.size());
            for (int i = 0; i < orgIds.size(); i++) {
                size += MessagePacker.sizeOfLong(orgIds.get(i));
            }
        }
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        if (orgIds == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(orgIds.size());
            for (int i = 0; i < orgIds.size(); i++) {
                packer.putLong(orgIds.get(i));
            }
        }
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackListAdminRole(ResponseNode rsp, Map<Long, AdminRole> roles) {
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
            // No result struct in this reply; the only output field is a map of org id to
            // AdminRole.
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 5)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int rolesSize = packer.getInt();
            if (rolesSize > 10485760 || rolesSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < rolesSize; i++) {
                Long key = packer.getLong();
                // Each value is unpacked into a new AdminRole after its raw long key. A failure
                // mid-map leaves the earlier entries in roles.
                AdminRole value = new AdminRole();
                value.unpackData(packer);
                roles.put(key, value);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int listAdminRole(ArrayList<Long> orgIds, Map<Long, AdminRole> roles) {
        return listAdminRole(orgIds, roles, 10000, true);
    }

    public int listAdminRole(ArrayList<Long> orgIds, Map<Long, AdminRole> roles, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("EntSrv", "listAdminRole", __packListAdminRole(orgIds), timeout, checkLogin);
        return __unpackListAdminRole(rsp, roles);
    }

    /**
     * Same single list argument as __packListAdminRole; only the remote method name differs.
     */
    public static byte[] __packCheckVersion(ArrayList<Long> orgIds) {
        MessagePacker packer = new MessagePacker();
        int size = 2;
        size += 1; // element tag
        if (orgIds == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(orgIds.size());
            for (int i = 0; i < orgIds.size(); i++) {
                size += MessagePacker.sizeOfLong(orgIds.get(i));
            }
        }
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        if (orgIds == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(orgIds.size());
            for (int i = 0; i < orgIds.size(); i++) {
                packer.putLong(orgIds.get(i));
            }
        }
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackCheckVersion(ResponseNode rsp, Map<Long, Integer> versions) {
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
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 5)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int versionsSize = packer.getInt();
            if (versionsSize > 10485760 || versionsSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < versionsSize; i++) {
                Long key = packer.getLong();
                // Keys are longs and values are raw ints, with no tags between them. A repeated
                // key keeps the last value read.
                Integer value = packer.getInt();
                versions.put(key, value);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int checkVersion(ArrayList<Long> orgIds, Map<Long, Integer> versions) {
        return checkVersion(orgIds, versions, 10000, true);
    }

    public int checkVersion(ArrayList<Long> orgIds, Map<Long, Integer> versions, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("EntSrv", "checkVersion", __packCheckVersion(orgIds), timeout, checkLogin);
        return __unpackCheckVersion(rsp, versions);
    }

    /**
     * Mobile goes as a string, then the org id and count type as ints; base 4 is the count byte
     * plus three tags.
     */
    public static byte[] __packSendAuthCode(String mobile, int orgId, int countType) {
        MessagePacker packer = new MessagePacker();
        int size = 4;
        size += MessagePacker.sizeOfString(mobile);
        size += MessagePacker.sizeOfInt(orgId);
        size += MessagePacker.sizeOfInt(countType);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 3);
        packer.putByte((byte) 3);
        packer.putString(mobile);
        packer.putByte((byte) 2);
        packer.putInt(orgId);
        packer.putByte((byte) 2);
        packer.putInt(countType);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackSendAuthCode(ResponseNode rsp, EntAdminResult result) {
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
            result.unpackData(packer);
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int sendAuthCode(String mobile, int orgId, int countType, EntAdminResult result) {
        return sendAuthCode(mobile, orgId, countType, result, 10000, true);
    }

    public int sendAuthCode(String mobile, int orgId, int countType, EntAdminResult result, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("EntSrv", "sendAuthCode", __packSendAuthCode(mobile, orgId, countType), timeout, checkLogin);
        return __unpackSendAuthCode(rsp, result);
    }

    /**
     * Two string arguments, base 3: the count byte plus two tags.
     */
    public static byte[] __packCancelUser(String mobile, String code) {
        MessagePacker packer = new MessagePacker();
        int size = 3;
        size += MessagePacker.sizeOfString(mobile);
        size += MessagePacker.sizeOfString(code);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 2);
        packer.putByte((byte) 3);
        packer.putString(mobile);
        packer.putByte((byte) 3);
        packer.putString(code);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackCancelUser(ResponseNode rsp, EntAdminResult result) {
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
            result.unpackData(packer);
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int cancelUser(String mobile, String code, EntAdminResult result) {
        return cancelUser(mobile, code, result, 10000, true);
    }

    public int cancelUser(String mobile, String code, EntAdminResult result, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("EntSrv", "cancelUser", __packCancelUser(mobile, code), timeout, checkLogin);
        return __unpackCancelUser(rsp, result);
    }

    /**
     * Three string arguments in a fixed order: the old mobile, the new mobile, then the code. The
     * service reads them by position, so the order must not change.
     */
    public static byte[] __packReplaceMobile(String originMobile, String newMobile, String code) {
        MessagePacker packer = new MessagePacker();
        int size = 4;
        size += MessagePacker.sizeOfString(originMobile);
        size += MessagePacker.sizeOfString(newMobile);
        size += MessagePacker.sizeOfString(code);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 3);
        packer.putByte((byte) 3);
        packer.putString(originMobile);
        packer.putByte((byte) 3);
        packer.putString(newMobile);
        packer.putByte((byte) 3);
        packer.putString(code);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackReplaceMobile(ResponseNode rsp, EntAdminResult result) {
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
            result.unpackData(packer);
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int replaceMobile(String originMobile, String newMobile, String code, EntAdminResult result) {
        return replaceMobile(originMobile, newMobile, code, result, 10000, true);
    }

    public int replaceMobile(String originMobile, String newMobile, String code, EntAdminResult result, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("EntSrv", "replaceMobile", __packReplaceMobile(originMobile, newMobile, code), timeout, checkLogin);
        return __unpackReplaceMobile(rsp, result);
    }

    /**
     * Three string arguments, base 4, packed in the order mobile, code, authCode.
     */
    public static byte[] __packMigrationMobile(String mobile, String code, String authCode) {
        MessagePacker packer = new MessagePacker();
        int size = 4;
        size += MessagePacker.sizeOfString(mobile);
        size += MessagePacker.sizeOfString(code);
        size += MessagePacker.sizeOfString(authCode);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 3);
        packer.putByte((byte) 3);
        packer.putString(mobile);
        packer.putByte((byte) 3);
        packer.putString(code);
        packer.putByte((byte) 3);
        packer.putString(authCode);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackMigrationMobile(ResponseNode rsp, EntAdminResult result) {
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
            result.unpackData(packer);
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int migrationMobile(String mobile, String code, String authCode, EntAdminResult result) {
        return migrationMobile(mobile, code, authCode, result, 10000, true);
    }

    public int migrationMobile(String mobile, String code, String authCode, EntAdminResult result, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("EntSrv", "migrationMobile", __packMigrationMobile(mobile, code, authCode), timeout, checkLogin);
        return __unpackMigrationMobile(rsp, result);
    }

    /**
     * Two string arguments, base 3: the mobile, then the password.
     */
    public static byte[] __packVerifyPasswd(String mobile, String password) {
        MessagePacker packer = new MessagePacker();
        int size = 3;
        size += MessagePacker.sizeOfString(mobile);
        size += MessagePacker.sizeOfString(password);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 2);
        packer.putByte((byte) 3);
        packer.putString(mobile);
        packer.putByte((byte) 3);
        packer.putString(password);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackVerifyPasswd(ResponseNode rsp) {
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
            // The reply has no outputs, so the caller learns the outcome only from the returned
            // int.
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int verifyPasswd(String mobile, String password) {
        return verifyPasswd(mobile, password, 10000, true);
    }

    public int verifyPasswd(String mobile, String password, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("EntSrv", "verifyPasswd", __packVerifyPasswd(mobile, password), timeout, checkLogin);
        return __unpackVerifyPasswd(rsp);
    }

    /**
     * A single list of org ids, sized and written like the other list-only requests in this class.
     */
    public static byte[] __packGetCustomVersion(ArrayList<Long> orgIds) {
        MessagePacker packer = new MessagePacker();
        int size = 2;
        size += 1; // element tag
        if (orgIds == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(orgIds.size());
            for (int i = 0; i < orgIds.size(); i++) {
                size += MessagePacker.sizeOfLong(orgIds.get(i));
            }
        }
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        if (orgIds == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(orgIds.size());
            for (int i = 0; i < orgIds.size(); i++) {
                packer.putLong(orgIds.get(i));
            }
        }
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetCustomVersion(ResponseNode rsp, Map<Long, Integer> versions) {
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
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 5)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int versionsSize = packer.getInt();
            if (versionsSize > 10485760 || versionsSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < versionsSize; i++) {
                Long key = packer.getLong();
                Integer value = packer.getInt();
                versions.put(key, value);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getCustomVersion(ArrayList<Long> orgIds, Map<Long, Integer> versions) {
        return getCustomVersion(orgIds, versions, 10000, true);
    }

    public int getCustomVersion(ArrayList<Long> orgIds, Map<Long, Integer> versions, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("EntSrv", "getCustomVersion", __packGetCustomVersion(orgIds), timeout, checkLogin);
        return __unpackGetCustomVersion(rsp, versions);
    }

    /**
     * Same request shape as __packGetCustomVersion, one list of org ids.
     */
    public static byte[] __packGetCustomUpdate(ArrayList<Long> orgIds) {
        MessagePacker packer = new MessagePacker();
        int size = 2;
        size += 1; // element tag
        if (orgIds == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(orgIds.size());
            for (int i = 0; i < orgIds.size(); i++) {
                size += MessagePacker.sizeOfLong(orgIds.get(i));
            }
        }
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        if (orgIds == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(orgIds.size());
            for (int i = 0; i < orgIds.size(); i++) {
                packer.putLong(orgIds.get(i));
            }
        }
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetCustomUpdate(ResponseNode rsp, Map<Long, ArrayList<CustomUpdateDo>> updates) {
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
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 5)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int updatesSize = packer.getInt();
            if (updatesSize > 10485760 || updatesSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < updatesSize; i++) {
                Long key = packer.getLong();
                // Each map value is a list with its own count, bounded like the outer count,
                // followed by that many CustomUpdateDo structs. Example for one org with two
                // fields: key, count 2, struct, struct.
                int n = packer.getInt();
                if (n > 10485760 || n < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
                ArrayList<CustomUpdateDo> value = new ArrayList<CustomUpdateDo>(n);
                for (int j = 0; j < n; j++) {
                    CustomUpdateDo item = new CustomUpdateDo();
                    item.unpackData(packer);
                    value.add(item);
                }
                // The list is put only after all its items have unpacked. A failing item leaves
                // that key absent, while keys read before it stay in updates.
                updates.put(key, value);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getCustomUpdate(ArrayList<Long> orgIds, Map<Long, ArrayList<CustomUpdateDo>> updates) {
        return getCustomUpdate(orgIds, updates, 10000, true);
    }

    public int getCustomUpdate(ArrayList<Long> orgIds, Map<Long, ArrayList<CustomUpdateDo>> updates, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("EntSrv", "getCustomUpdate", __packGetCustomUpdate(orgIds), timeout, checkLogin);
        return __unpackGetCustomUpdate(rsp, updates);
    }

    /**
     * Five arguments, base 6: the count byte plus five tags. orgId and uid go as longs, key as an
     * int, and value and appValue as strings.
     */
    public static byte[] __packUpdateContractCustom(long orgId, long uid, int key, String value, String appValue) {
        MessagePacker packer = new MessagePacker();
        int size = 6;
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfLong(uid);
        size += MessagePacker.sizeOfInt(key);
        size += MessagePacker.sizeOfString(value);
        size += MessagePacker.sizeOfString(appValue);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 5);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 2);
        packer.putLong(uid);
        packer.putByte((byte) 2);
        packer.putInt(key);
        packer.putByte((byte) 3);
        packer.putString(value);
        packer.putByte((byte) 3);
        packer.putString(appValue);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackUpdateContractCustom(ResponseNode rsp, EntAdminResult result) {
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
            result.unpackData(packer);
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int updateContractCustom(long orgId, long uid, int key, String value, String appValue, EntAdminResult result) {
        return updateContractCustom(orgId, uid, key, value, appValue, result, 10000, true);
    }

    /**
     * Builds the five-argument request and returns the decoded code. result is filled only when
     * the reply's result struct unpacks.
     */
    public int updateContractCustom(long orgId, long uid, int key, String value, String appValue, EntAdminResult result, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("EntSrv", "updateContractCustom", __packUpdateContractCustom(orgId, uid, key, value, appValue), timeout, checkLogin);
        return __unpackUpdateContractCustom(rsp, result);
    }
}
