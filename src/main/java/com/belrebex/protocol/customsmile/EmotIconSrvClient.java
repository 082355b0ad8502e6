/*
 * Client for four EmotIconSrv calls: adding an emoticon, deleting and reordering by id, and
 * fetching the full set. Each call has a static __pack method that builds an exactly sized request
 * buffer and a static __unpack method that reads the result code and any out values. addEmotIcon
 * and getAllEmotIcon run these around a blocking invoke(). delEmotIcon and move2Front pass the
 * request to asyncCall() and leave the unpacking to DelEmotIconCallback and Move2FrontCallback,
 * which call the public __unpack methods when the reply arrives. get() hands out one shared
 * instance.
 */
package com.belrebex.protocol.customsmile;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the EmotIconSrv service. Each call packs its arguments, invokes synchronously or
 * asynchronously, and unpacks the reply into the holders and lists the caller hands in.
 */
public class EmotIconSrvClient extends ServiceClient {

    private static final ReentrantLock uniqLock_ = new ReentrantLock();
    /**
     * Volatile so that a thread taking the unlocked fast path in get() sees a fully constructed
     * instance.
     */
    private static volatile EmotIconSrvClient uniqInstance = null;

    public static EmotIconSrvClient get() {
        // Fast path without the lock; the second check under the lock stops two threads that both
        // saw null from each creating an instance.
        if (uniqInstance != null) return uniqInstance;
        uniqLock_.lock();
        try {
            if (uniqInstance == null) uniqInstance = new EmotIconSrvClient();
        } finally {
            uniqLock_.unlock();
        }
        return uniqInstance;
    }

    public static byte[] __packAddEmotIcon(IconDetail detail) {
        MessagePacker packer = new MessagePacker();
        // Two bytes: the field-count byte and the tag written before the IconDetail; detail.size()
        // adds the detail's own count byte, tags and values. detail must not be null, since its
        // size() is called here.
        int size = 2;
        size += detail.size();
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 6);
        // The buffer was sized with detail.size(), so IconDetail.packData() has to write exactly
        // that many bytes.
        detail.packData(packer);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackAddEmotIcon(ResponseNode rsp, LongResultListener iconId) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            // The first int of the reply is the service's result code; -90006 is returned only
            // when it cannot be read.
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // iconId is set only when the tag check and the read both succeed, so on an error
            // returned here it keeps whatever value it had.
            iconId.set(packer.getLong());
        } catch (PackException e) {
            // A failed parse keeps a non-zero service code; only a success code is turned into
            // -90006.
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int addEmotIcon(IconDetail detail, LongResultListener iconId) {
        // Defaults: a timeout of 10000 and checkLogin set to true.
        return addEmotIcon(detail, iconId, 10000, true);
    }

    public int addEmotIcon(IconDetail detail, LongResultListener iconId, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("EmotIconSrv", "addEmotIcon", __packAddEmotIcon(detail), timeout, checkLogin);
        return __unpackAddEmotIcon(rsp, iconId);
    }

    public static byte[] __packDelEmotIcon(ArrayList<Long> ids) {
        MessagePacker packer = new MessagePacker();
        int size = 2;
        // Two bytes for the field-count byte and the list's field tag, and one more for the
        // element tag written after it.
        size += 1; // element tag
        if (ids == null) {
            // A null list is written as a single zero byte in place of the count.
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(ids.size());
            for (int i = 0; i < ids.size(); i++) {
                size += MessagePacker.sizeOfLong(ids.get(i));
            }
        }
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        if (ids == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(ids.size());
            for (int i = 0; i < ids.size(); i++) {
                packer.putLong(ids.get(i));
            }
        }
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackDelEmotIcon(ResponseNode rsp) {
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
            // The reply carries no out values, so only its field count is checked before the
            // service's code is returned.
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public boolean async_delEmotIcon(ArrayList<Long> ids, DelEmotIconCallback cb) {
        // Returns the boolean from asyncCall(); the result code reaches the callback's process()
        // later, once DelEmotIconCallback has unpacked the reply.
        return async_delEmotIcon(ids, cb, 10000, true);
    }

    public boolean async_delEmotIcon(ArrayList<Long> ids, DelEmotIconCallback cb, int timeout, boolean checkLogin) {
        return asyncCall("EmotIconSrv", "delEmotIcon", __packDelEmotIcon(ids), cb, timeout, checkLogin);
    }

    /**
     * Produces the same bytes as __packDelEmotIcon; only the method name passed to asyncCall()
     * differs.
     */
    public static byte[] __packMove2Front(ArrayList<Long> ids) {
        MessagePacker packer = new MessagePacker();
        int size = 2;
        size += 1; // element tag
        if (ids == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(ids.size());
            for (int i = 0; i < ids.size(); i++) {
                size += MessagePacker.sizeOfLong(ids.get(i));
            }
        }
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        if (ids == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(ids.size());
            for (int i = 0; i < ids.size(); i++) {
                packer.putLong(ids.get(i));
            }
        }
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackMove2Front(ResponseNode rsp) {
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
            // As for delEmotIcon, no out values are read; the service's code is returned once the
            // field count is checked.
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public boolean async_move2Front(ArrayList<Long> ids, Move2FrontCallback cb) {
        return async_move2Front(ids, cb, 10000, true);
    }

    public boolean async_move2Front(ArrayList<Long> ids, Move2FrontCallback cb, int timeout, boolean checkLogin) {
        return asyncCall("EmotIconSrv", "move2Front", __packMove2Front(ids), cb, timeout, checkLogin);
    }

    public static byte[] __packGetAllEmotIcon(int localVersion) {
        MessagePacker packer = new MessagePacker();
        // The count byte plus one tag, then the version as an int.
        int size = 2;
        size += MessagePacker.sizeOfInt(localVersion);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 2);
        packer.putInt(localVersion);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetAllEmotIcon(ResponseNode rsp, IntResultListener version, ArrayList<IconDetail> details) {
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
            // At least two fields are needed: the server's version, then the list of icons.
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // version is set before the list is read, so it can hold the server's value even when
            // the list then fails and an error is returned.
            version.set(packer.getInt());
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int detailsSize = packer.getInt();
            // Rejects negative counts and counts above 10485760 before any IconDetail is created.
            if (detailsSize > 10485760 || detailsSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // Icons are appended to the caller's list without clearing it first; on failure the
            // ones read so far stay in it.
            for (int i = 0; i < detailsSize; i++) {
                IconDetail item = new IconDetail();
                item.unpackData(packer);
                details.add(item);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getAllEmotIcon(int localVersion, IntResultListener version, ArrayList<IconDetail> details) {
        // Defaults: a timeout of 10000 and checkLogin set to true.
        return getAllEmotIcon(localVersion, version, details, 10000, true);
    }

    public int getAllEmotIcon(int localVersion, IntResultListener version, ArrayList<IconDetail> details, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("EmotIconSrv", "getAllEmotIcon", __packGetAllEmotIcon(localVersion), timeout, checkLogin);
        return __unpackGetAllEmotIcon(rsp, version, details);
    }
}
