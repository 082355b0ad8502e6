/*
 * Exposes each TeamRemind operation as three pieces. A static __pack method encodes the arguments
 * into an exactly sized byte array. An instance method sends that array through the inherited
 * invoke under "TeamRemind" and the operation's name. A static __unpack method turns the
 * ResponseNode into an int code. Values returned by the service are written into a
 * LongResultListener or TeamRemindInfo that the caller supplies, not returned. The pack and unpack
 * methods keep no state, and the shared client is obtained through get().
 */
package com.belrebex.protocol.teamremind;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the TeamRemind service. Each call packs its arguments, invokes synchronously or
 * asynchronously, and unpacks the reply into the holders and lists the caller hands in.
 */
public class TeamRemindClient extends ServiceClient {

    /**
     * Taken only on the slow path of get(), when no instance has been seen yet.
     */
    private static final ReentrantLock uniqLock_ = new ReentrantLock();
    /**
     * volatile so that a thread seeing a non-null value in get's unlocked check also sees a fully
     * constructed client.
     */
    private static volatile TeamRemindClient uniqInstance = null;

    public static TeamRemindClient get() {
        // Once the instance exists, every later call returns here without locking.
        if (uniqInstance != null) return uniqInstance;
        uniqLock_.lock();
        try {
            // The second check under the lock means two threads that both passed the first check
            // still create only one client.
            if (uniqInstance == null) uniqInstance = new TeamRemindClient();
        } finally {
            uniqLock_.unlock();
        }
        return uniqInstance;
    }

    /**
     * Encodes four fields: a count byte of 4, mobile under tag 3, orgId and regionCode each under
     * tag 2, then detail under tag 6 followed by its own nested record. detail must be non-null,
     * since detail.size() is called before anything is written.
     */
    public static byte[] __packCreateNewRemind(String mobile, long orgId, int regionCode, TeamRemindDetail detail) {
        MessagePacker packer = new MessagePacker();
        // 5 covers the count byte and the four tag bytes, and the value sizes are added below. A
        // field added to the puts needs both its tag and its value counted here, so the array
        // stays exactly as long as what is written.
        int size = 5;
        size += MessagePacker.sizeOfString(mobile);
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfInt(regionCode);
        size += detail.size();
        byte[] data = new byte[size];
        // The packer writes into data, so the array returned is the encoded request itself.
        packer.setOutputBuffer(data);
        packer.putByte((byte) 4);
        packer.putByte((byte) 3);
        packer.putString(mobile);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 2);
        packer.putInt(regionCode);
        packer.putByte((byte) 6);
        detail.packData(packer);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackCreateNewRemind(ResponseNode rsp, LongResultListener remindId) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            // The reply body starts with the service's own int result. A body too short for that
            // int is reported as -90006, whatever else it holds.
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            // At least one field must follow the result. For example, result 0 with no fields ends
            // as -90006, while result 12 with no fields returns 12 and leaves remindId untouched.
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // remindId is set only after the count and tag checks pass and the long is read, so on
            // every error path the caller's listener keeps its earlier value.
            remindId.set(packer.getLong());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Uses a timeout of 10000 and checkLogin true; each short overload below passes the same two
     * defaults.
     */
    public int createNewRemind(String mobile, long orgId, int regionCode, TeamRemindDetail detail, LongResultListener remindId) {
        return createNewRemind(mobile, orgId, regionCode, detail, remindId, 10000, true);
    }

    public int createNewRemind(String mobile, long orgId, int regionCode, TeamRemindDetail detail, LongResultListener remindId, int timeout, boolean checkLogin) {
        // The request is built before invoke is called, so a null detail fails here with a
        // NullPointerException and nothing is sent.
        ResponseNode rsp = invoke("TeamRemind", "createNewRemind", __packCreateNewRemind(mobile, orgId, regionCode, detail), timeout, checkLogin);
        return __unpackCreateNewRemind(rsp, remindId);
    }

    /**
     * Produces the same bytes as __packCreateNewRemind; the two calls differ only in the operation
     * name that createTeamRemind passes to invoke.
     */
    public static byte[] __packCreateTeamRemind(String mobile, long orgId, int regionCode, TeamRemindDetail detail) {
        MessagePacker packer = new MessagePacker();
        int size = 5;
        size += MessagePacker.sizeOfString(mobile);
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfInt(regionCode);
        size += detail.size();
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 4);
        packer.putByte((byte) 3);
        packer.putString(mobile);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 2);
        packer.putInt(regionCode);
        packer.putByte((byte) 6);
        detail.packData(packer);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackCreateTeamRemind(ResponseNode rsp, LongResultListener remindId) {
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
            // Same reply shape as createNewRemind: the result int, then one long under tag 2 that
            // is copied into remindId.
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            remindId.set(packer.getLong());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int createTeamRemind(String mobile, long orgId, int regionCode, TeamRemindDetail detail, LongResultListener remindId) {
        return createTeamRemind(mobile, orgId, regionCode, detail, remindId, 10000, true);
    }

    public int createTeamRemind(String mobile, long orgId, int regionCode, TeamRemindDetail detail, LongResultListener remindId, int timeout, boolean checkLogin) {
        // A failed unpack yields a code through the retcode rule rather than an exception, so
        // callers must check the returned int before reading remindId.
        ResponseNode rsp = invoke("TeamRemind", "createTeamRemind", __packCreateTeamRemind(mobile, orgId, regionCode, detail), timeout, checkLogin);
        return __unpackCreateTeamRemind(rsp, remindId);
    }

    /**
     * Single-id layout, also used by close, cancel, recall, delete and get-detail: count 1, tag 2,
     * then remindId. The size of 2 is the count and tag bytes, plus the long's encoded size.
     */
    public static byte[] __packOpenRemind(long remindId) {
        MessagePacker packer = new MessagePacker();
        int size = 2;
        size += MessagePacker.sizeOfLong(remindId);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 2);
        packer.putLong(remindId);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackOpenRemind(ResponseNode rsp) {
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
            // Only a count below zero is rejected, so a reply with no fields passes. Any fields
            // that are present are left unread, and the service result is returned as it is.
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int openRemind(long remindId) {
        return openRemind(remindId, 10000, true);
    }

    public int openRemind(long remindId, int timeout, boolean checkLogin) {
        // Sends remindId alone and reports back only a code; no value is read from the reply.
        ResponseNode rsp = invoke("TeamRemind", "openRemind", __packOpenRemind(remindId), timeout, checkLogin);
        return __unpackOpenRemind(rsp);
    }

    /**
     * Byte for byte the same request as __packOpenRemind; only the operation name sent differs.
     */
    public static byte[] __packCloseRemind(long remindId) {
        MessagePacker packer = new MessagePacker();
        int size = 2;
        size += MessagePacker.sizeOfLong(remindId);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 2);
        packer.putLong(remindId);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackCloseRemind(ResponseNode rsp) {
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
            // As with openRemind, nothing beyond the service result is taken from the reply.
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int closeRemind(long remindId) {
        return closeRemind(remindId, 10000, true);
    }

    public int closeRemind(long remindId, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("TeamRemind", "closeRemind", __packCloseRemind(remindId), timeout, checkLogin);
        return __unpackCloseRemind(rsp);
    }

    /**
     * Same single-id layout as open and close.
     */
    public static byte[] __packCancelTeamRemind(long remindId) {
        MessagePacker packer = new MessagePacker();
        int size = 2;
        size += MessagePacker.sizeOfLong(remindId);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 2);
        packer.putLong(remindId);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackCancelTeamRemind(ResponseNode rsp) {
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
            // A reply with result 0 and no fields returns 0 here.
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int cancelTeamRemind(long remindId) {
        return cancelTeamRemind(remindId, 10000, true);
    }

    public int cancelTeamRemind(long remindId, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("TeamRemind", "cancelTeamRemind", __packCancelTeamRemind(remindId), timeout, checkLogin);
        return __unpackCancelTeamRemind(rsp);
    }

    /**
     * Same single-id layout; recallRemind's reply carries only the service result.
     */
    public static byte[] __packRecallRemind(long remindId) {
        MessagePacker packer = new MessagePacker();
        int size = 2;
        size += MessagePacker.sizeOfLong(remindId);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 2);
        packer.putLong(remindId);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackRecallRemind(ResponseNode rsp) {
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

    public int recallRemind(long remindId) {
        return recallRemind(remindId, 10000, true);
    }

    public int recallRemind(long remindId, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("TeamRemind", "recallRemind", __packRecallRemind(remindId), timeout, checkLogin);
        return __unpackRecallRemind(rsp);
    }

    /**
     * Same single-id layout, sent under the name delTeamRemind.
     */
    public static byte[] __packDelTeamRemind(long remindId) {
        MessagePacker packer = new MessagePacker();
        int size = 2;
        size += MessagePacker.sizeOfLong(remindId);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 2);
        packer.putLong(remindId);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackDelTeamRemind(ResponseNode rsp) {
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

    public int delTeamRemind(long remindId) {
        return delTeamRemind(remindId, 10000, true);
    }

    public int delTeamRemind(long remindId, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("TeamRemind", "delTeamRemind", __packDelTeamRemind(remindId), timeout, checkLogin);
        return __unpackDelTeamRemind(rsp);
    }

    /**
     * Two longs: count 2, then remindId and detailId each under tag 2. The starting size of 3 is
     * the count byte plus two tag bytes.
     */
    public static byte[] __packDelNewRemindDetail(long remindId, long detailId) {
        MessagePacker packer = new MessagePacker();
        int size = 3;
        size += MessagePacker.sizeOfLong(remindId);
        size += MessagePacker.sizeOfLong(detailId);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        // The count must match the number of tag-value pairs that follow, here two.
        packer.putByte((byte) 2);
        packer.putByte((byte) 2);
        packer.putLong(remindId);
        packer.putByte((byte) 2);
        packer.putLong(detailId);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackDelNewRemindDetail(ResponseNode rsp) {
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

    public int delNewRemindDetail(long remindId, long detailId) {
        return delNewRemindDetail(remindId, detailId, 10000, true);
    }

    public int delNewRemindDetail(long remindId, long detailId, int timeout, boolean checkLogin) {
        // Both ids are sent in the order remindId, detailId, which the packer preserves.
        ResponseNode rsp = invoke("TeamRemind", "delNewRemindDetail", __packDelNewRemindDetail(remindId, detailId), timeout, checkLogin);
        return __unpackDelNewRemindDetail(rsp);
    }

    /**
     * Same request layout as the single-id calls; the reply, unlike theirs, carries a nested
     * record.
     */
    public static byte[] __packGetTeamRemindDetail(long remindId) {
        MessagePacker packer = new MessagePacker();
        int size = 2;
        size += MessagePacker.sizeOfLong(remindId);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 2);
        packer.putLong(remindId);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetTeamRemindDetail(ResponseNode rsp, TeamRemindInfo info) {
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
            // The reply must carry one field tagged 6, which info.unpackData reads into the
            // caller's object. A PackException thrown inside it takes the same path as a failed
            // tag check.
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            info.unpackData(packer);
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * info must be non-null; the result is written into it rather than returned.
     */
    public int getTeamRemindDetail(long remindId, TeamRemindInfo info) {
        return getTeamRemindDetail(remindId, info, 10000, true);
    }

    public int getTeamRemindDetail(long remindId, TeamRemindInfo info, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("TeamRemind", "getTeamRemindDetail", __packGetTeamRemindDetail(remindId), timeout, checkLogin);
        return __unpackGetTeamRemindDetail(rsp, info);
    }

    /**
     * Two fields: remindId under tag 2, then detail under tag 6 with its nested record. The size
     * of 3 counts the count byte and two tags, and detail.size() adds the rest.
     */
    public static byte[] __packModNewTeamRemind(long remindId, TeamRemindDetail detail) {
        MessagePacker packer = new MessagePacker();
        int size = 3;
        size += MessagePacker.sizeOfLong(remindId);
        size += detail.size();
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 2);
        packer.putByte((byte) 2);
        packer.putLong(remindId);
        packer.putByte((byte) 6);
        detail.packData(packer);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackModNewTeamRemind(ResponseNode rsp) {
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

    public int modNewTeamRemind(long remindId, TeamRemindDetail detail) {
        return modNewTeamRemind(remindId, detail, 10000, true);
    }

    public int modNewTeamRemind(long remindId, TeamRemindDetail detail, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("TeamRemind", "modNewTeamRemind", __packModNewTeamRemind(remindId, detail), timeout, checkLogin);
        return __unpackModNewTeamRemind(rsp);
    }

    /**
     * Three fields in this order: remindId, detail, then isWhole under tag 1.
     */
    public static byte[] __packModTeamRemindDetail(long remindId, TeamRemindDetail detail, boolean isWhole) {
        MessagePacker packer = new MessagePacker();
        int size = 4;
        size += MessagePacker.sizeOfLong(remindId);
        size += detail.size();
        // The value written by putBoolean for isWhole, counted as one byte since no sizeOf helper
        // is used for it.
        size += 1;
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 3);
        packer.putByte((byte) 2);
        packer.putLong(remindId);
        packer.putByte((byte) 6);
        detail.packData(packer);
        // isWhole is written last, after the nested detail record ends, so the receiver reads it
        // as the third field.
        packer.putByte((byte) 1);
        packer.putBoolean(isWhole);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackModTeamRemindDetail(ResponseNode rsp) {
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

    public int modTeamRemindDetail(long remindId, TeamRemindDetail detail, boolean isWhole) {
        return modTeamRemindDetail(remindId, detail, isWhole, 10000, true);
    }

    public int modTeamRemindDetail(long remindId, TeamRemindDetail detail, boolean isWhole, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("TeamRemind", "modTeamRemindDetail", __packModTeamRemindDetail(remindId, detail, isWhole), timeout, checkLogin);
        return __unpackModTeamRemindDetail(rsp);
    }

    /**
     * remindId, detail and detailId in that order. The size of 4 is the count byte and three tags,
     * and newId receives the long the reply carries.
     */
    public static byte[] __packModNewRemindDetail(long remindId, TeamRemindDetail detail, long detailId) {
        MessagePacker packer = new MessagePacker();
        int size = 4;
        size += MessagePacker.sizeOfLong(remindId);
        size += detail.size();
        size += MessagePacker.sizeOfLong(detailId);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 3);
        packer.putByte((byte) 2);
        packer.putLong(remindId);
        packer.putByte((byte) 6);
        detail.packData(packer);
        packer.putByte((byte) 2);
        packer.putLong(detailId);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackModNewRemindDetail(ResponseNode rsp, LongResultListener newId) {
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
            // Same checks as createNewRemind's reply. newId is written only when the count is at
            // least 1, the tag matches and the long is read.
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            newId.set(packer.getLong());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int modNewRemindDetail(long remindId, TeamRemindDetail detail, long detailId, LongResultListener newId) {
        return modNewRemindDetail(remindId, detail, detailId, newId, 10000, true);
    }

    public int modNewRemindDetail(long remindId, TeamRemindDetail detail, long detailId, LongResultListener newId, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("TeamRemind", "modNewRemindDetail", __packModNewRemindDetail(remindId, detail, detailId), timeout, checkLogin);
        // As with the other calls, the returned code is the only sign of whether newId was
        // updated.
        return __unpackModNewRemindDetail(rsp, newId);
    }
}
