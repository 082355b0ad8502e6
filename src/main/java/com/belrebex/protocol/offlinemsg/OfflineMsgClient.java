/*
 * Builds the request payloads for the OfflineMsg service, sends them and reads the replies back
 * into lists, maps and result holders that the caller supplies. Each remote method has three
 * parts: a static __packX that writes the arguments into an exactly sized byte array, a public
 * call that sends it, and a static __unpackX that turns the ResponseNode into a return code plus
 * filled outputs. Blocking calls go through invoke and unpack straight away. Async calls go
 * through asyncCall with a callback, whose __process runs the matching __unpackX. The only shared
 * state is the single instance handed out by get().
 */
package com.belrebex.protocol.offlinemsg;

import com.belrebex.protocol.msgstruct.ChatRecord;
import com.belrebex.protocol.msgstruct.DelMessage;
import com.belrebex.protocol.msgstruct.OfflineMsgRecord;
import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.result.NumberResultListener;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the OfflineMsg service. Each call packs its arguments, invokes synchronously or
 * asynchronously, and unpacks the reply into the holders and lists the caller hands in.
 */
public class OfflineMsgClient extends ServiceClient {

    /**
     * Held only while the first instance is being created; once uniqInstance is set, get() returns
     * without locking.
     */
    private static final ReentrantLock uniqLock_ = new ReentrantLock();
    /**
     * Marked volatile so that a thread taking the unlocked fast path in get() sees a fully
     * constructed client, not a reference published before its constructor finished.
     */
    private static volatile OfflineMsgClient uniqInstance = null;

    /**
     * Uses double-checked locking: a lock-free read first, then a second check under uniqLock_, so
     * that threads racing on the first call still create only one OfflineMsgClient.
     */
    public static OfflineMsgClient get() {
        if (uniqInstance != null) return uniqInstance;
        uniqLock_.lock();
        try {
            // The second check is needed because another thread may have created the instance
            // between the unlocked read and taking the lock; without it two clients could be
            // built.
            if (uniqInstance == null) uniqInstance = new OfflineMsgClient();
        } finally {
            uniqLock_.unlock();
        }
        return uniqInstance;
    }

    /**
     * Layout: one leading byte with the number of fields (4 here), then, for each argument, a tag
     * byte followed by its value. The tags are 3 before strings, 2 before ints and longs, and 1
     * before booleans, in the same order as the parameters.
     */
    public static byte[] __packGetSingleMsg(String cid, long mid, int count, boolean ascending) {
        MessagePacker packer = new MessagePacker();
        // The starting 5 is the fixed bytes: the one field-count byte plus four tag bytes. Adding
        // or removing a field means changing this base, the count written below and the put
        // sequence together, or the buffer will not match what is written.
        int size = 5;
        size += MessagePacker.sizeOfString(cid);
        size += MessagePacker.sizeOfLong(mid);
        size += MessagePacker.sizeOfInt(count);
        // One byte for the boolean value itself, because the size helpers are only used for the
        // string, long and int.
        size += 1;
        // The array is exactly the computed size and is returned as is, so any mismatch between
        // the size sum and the puts below either leaves trailing unused bytes or overruns the
        // buffer.
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 4);
        packer.putByte((byte) 3);
        packer.putString(cid);
        packer.putByte((byte) 2);
        packer.putLong(mid);
        packer.putByte((byte) 2);
        packer.putInt(count);
        packer.putByte((byte) 1);
        packer.putBoolean(ascending);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetSingleMsg(ResponseNode rsp, ArrayList<OfflineMsgRecord> records, NumberResultListener hasMore) {
        // A transport-level failure short-circuits here, before the reply body is touched, and the
        // caller's list and holder stay as they were.
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            // The first int in the body is the service's own result. If even that cannot be read,
            // -90006 is returned whatever the service meant.
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            // From here on, output fields are read even if the service result is non-zero, so
            // partial data may still reach the caller alongside an error code.
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            // Each output field is checked against its expected tag before it is read; 4 is the
            // tag the request packers write before a list.
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int recordsSize = packer.getInt();
            // Rejects negative counts and counts above 10485760 before looping, so a corrupt
            // length cannot drive an enormous loop.
            if (recordsSize > 10485760 || recordsSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // Each OfflineMsgRecord reads its own fields from the shared packer, so records must
            // be read strictly in order; one bad record ends the whole unpack.
            for (int i = 0; i < recordsSize; i++) {
                OfflineMsgRecord item = new OfflineMsgRecord();
                item.unpackData(packer);
                // Records are appended to the caller's list, which is never cleared. Items already
                // in it stay, and if a later record or field fails, the records read so far remain
                // in the list.
                records.add(item);
            }
            // The trailing boolean field, tag 1, is read only after every record, so hasMore is
            // left untouched whenever the list fails.
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 1)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            hasMore.set(packer.getBoolean());
        } catch (PackException e) {
            // If the service already reported an error, that code wins over the unpack failure;
            // -90006 is used only when the service claimed success but the body was malformed.
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Convenience overload that forwards with timeout 10000 and checkLogin true.
     */
    public int getSingleMsg(String cid, long mid, int count, boolean ascending, ArrayList<OfflineMsgRecord> records, NumberResultListener hasMore) {
        return getSingleMsg(cid, mid, count, ascending, records, hasMore, 10000, true);
    }

    public int getSingleMsg(String cid, long mid, int count, boolean ascending, ArrayList<OfflineMsgRecord> records, NumberResultListener hasMore, int timeout, boolean checkLogin) {
        // Blocks until invoke returns a ResponseNode, then unpacks on the calling thread into the
        // caller's records and hasMore.
        ResponseNode rsp = invoke("OfflineMsg", "getSingleMsg", __packGetSingleMsg(cid, mid, count, ascending), timeout, checkLogin);
        return __unpackGetSingleMsg(rsp, records, hasMore);
    }

    /**
     * Five fields (cid, sendTime, direction, msgType, count), so the base size of 6 is the count
     * byte plus five tag bytes. Every value here goes through a size helper, so no extra byte is
     * added.
     */
    public static byte[] __packGetSingleMsgByType(String cid, long sendTime, int direction, int msgType, int count) {
        MessagePacker packer = new MessagePacker();
        int size = 6;
        size += MessagePacker.sizeOfString(cid);
        size += MessagePacker.sizeOfLong(sendTime);
        size += MessagePacker.sizeOfInt(direction);
        size += MessagePacker.sizeOfInt(msgType);
        size += MessagePacker.sizeOfInt(count);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 5);
        packer.putByte((byte) 3);
        packer.putString(cid);
        packer.putByte((byte) 2);
        packer.putLong(sendTime);
        packer.putByte((byte) 2);
        packer.putInt(direction);
        packer.putByte((byte) 2);
        packer.putInt(msgType);
        packer.putByte((byte) 2);
        packer.putInt(count);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetSingleMsgByType(ResponseNode rsp, ArrayList<OfflineMsgRecord> records, NumberResultListener hasNext) {
        // Same reply shape as getSingleMsg: a record list followed by a boolean. The only
        // difference is that the boolean goes into hasNext.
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
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int recordsSize = packer.getInt();
            if (recordsSize > 10485760 || recordsSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < recordsSize; i++) {
                OfflineMsgRecord item = new OfflineMsgRecord();
                item.unpackData(packer);
                records.add(item);
            }
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 1)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            hasNext.set(packer.getBoolean());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Returns only whether asyncCall accepted the request. The outcome arrives later through cb,
     * whose __process creates fresh lists and holders for each reply and passes hasNext.get() on
     * as a boolean.
     */
    public boolean async_getSingleMsgByType(String cid, long sendTime, int direction, int msgType, int count, GetSingleMsgByTypeCallback cb) {
        return async_getSingleMsgByType(cid, sendTime, direction, msgType, count, cb, 10000, true);
    }

    public boolean async_getSingleMsgByType(String cid, long sendTime, int direction, int msgType, int count, GetSingleMsgByTypeCallback cb, int timeout, boolean checkLogin) {
        // The request bytes are built before asyncCall is entered, so packing work and any failure
        // in it happen on the caller's thread.
        return asyncCall("OfflineMsg", "getSingleMsgByType", __packGetSingleMsgByType(cid, sendTime, direction, msgType, count), cb, timeout, checkLogin);
    }

    /**
     * Three fields: the string cid, the string name, and a list of longs. A list is written as tag
     * 4, then an element tag, then either a count with the elements or a single zero byte when ids
     * is null.
     */
    public static byte[] __packDelSingleMsg(String cid, String name, ArrayList<Long> ids) {
        MessagePacker packer = new MessagePacker();
        int size = 4;
        size += MessagePacker.sizeOfString(cid);
        size += MessagePacker.sizeOfString(name);
        // This extra byte is the element tag, written after the list tag as the 2 that marks long
        // elements.
        size += 1; // element tag
        if (ids == null) {
            // A null list costs one byte: the zero written in its place instead of a count.
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(ids.size());
            for (int i = 0; i < ids.size(); i++) {
                // The size helper is given each id value, so the buffer size follows the actual
                // values, not only the number of elements.
                size += MessagePacker.sizeOfLong(ids.get(i));
            }
        }
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        // 3 fields follow, matching the base size of 4 (count byte plus three tags) computed
        // above.
        packer.putByte((byte) 3);
        packer.putByte((byte) 3);
        packer.putString(cid);
        packer.putByte((byte) 3);
        packer.putString(name);
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        // A null ids becomes a single zero byte. A non-null list, including an empty one, gets a
        // count written with putInt followed by its elements, so null and empty go down different
        // paths.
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
    public static int __unpackDelSingleMsg(ResponseNode rsp) {
        // The reply carries no output fields. Only the transport code and the service result
        // decide the return value.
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
            // The field-count check is kept in the same form as the other unpackers, with zero
            // required fields.
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Forwards with timeout 10000 and checkLogin true; DelSingleMsgCallback.process then receives
     * only the return code.
     */
    public boolean async_delSingleMsg(String cid, String name, ArrayList<Long> ids, DelSingleMsgCallback cb) {
        return async_delSingleMsg(cid, name, ids, cb, 10000, true);
    }

    public boolean async_delSingleMsg(String cid, String name, ArrayList<Long> ids, DelSingleMsgCallback cb, int timeout, boolean checkLogin) {
        return asyncCall("OfflineMsg", "delSingleMsg", __packDelSingleMsg(cid, name, ids), cb, timeout, checkLogin);
    }

    /**
     * Same layout as __packDelSingleMsg, except that the first field is a long gid, so it is
     * written under tag 2 and sized with sizeOfLong.
     */
    public static byte[] __packDelGroupMsg(long gid, String name, ArrayList<Long> ids) {
        MessagePacker packer = new MessagePacker();
        int size = 4;
        size += MessagePacker.sizeOfLong(gid);
        size += MessagePacker.sizeOfString(name);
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
        packer.putByte((byte) 3);
        packer.putByte((byte) 2);
        packer.putLong(gid);
        packer.putByte((byte) 3);
        packer.putString(name);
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
    public static int __unpackDelGroupMsg(ResponseNode rsp) {
        // As with delSingleMsg, only the return code matters. No output fields are read after the
        // service result.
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

    public boolean async_delGroupMsg(long gid, String name, ArrayList<Long> ids, DelGroupMsgCallback cb) {
        return async_delGroupMsg(gid, name, ids, cb, 10000, true);
    }

    public boolean async_delGroupMsg(long gid, String name, ArrayList<Long> ids, DelGroupMsgCallback cb, int timeout, boolean checkLogin) {
        return asyncCall("OfflineMsg", "delGroupMsg", __packDelGroupMsg(gid, name, ids), cb, timeout, checkLogin);
    }

    /**
     * One field, a list of strings: a count byte of 1, list tag 4, element tag 3, then the count
     * and strings, or a single zero byte for a null uids.
     */
    public static byte[] __packGetSingleChatName(ArrayList<String> uids) {
        MessagePacker packer = new MessagePacker();
        // The base 2 covers the field-count byte and the list tag. The element tag is added
        // separately on the next line.
        int size = 2;
        size += 1; // element tag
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
        packer.putByte((byte) 4);
        packer.putByte((byte) 3);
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
    public static int __unpackGetSingleChatName(ResponseNode rsp, Map<String, String> names) {
        // Accepts any Map. The async callback passes a fresh TreeMap, so there the names come back
        // sorted by key.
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
            // The single output field must carry tag 5, which this reply uses for a map of
            // entries.
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 5)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int namesSize = packer.getInt();
            // The entry count is checked against the same 0 to 10485760 range as list counts
            // before any strings are read.
            if (namesSize > 10485760 || namesSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < namesSize; i++) {
                // Each entry is a key string immediately followed by its value string. If the
                // reply repeats a key, put keeps the value read last.
                String key = packer.getString();
                String value = packer.getString();
                // Entries go straight into the caller's map, so if a later string fails to read,
                // the pairs read so far stay in it.
                names.put(key, value);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public boolean async_getSingleChatName(ArrayList<String> uids, GetSingleChatNameCallback cb) {
        return async_getSingleChatName(uids, cb, 10000, true);
    }

    public boolean async_getSingleChatName(ArrayList<String> uids, GetSingleChatNameCallback cb, int timeout, boolean checkLogin) {
        return asyncCall("OfflineMsg", "getSingleChatName", __packGetSingleChatName(uids), cb, timeout, checkLogin);
    }

    /**
     * Three fields: two strings and a boolean. The base 4 is the count byte plus three tags, and
     * the added 1 is the boolean value byte.
     */
    public static byte[] __packSetSingleTop(String key, String name, boolean isTop) {
        MessagePacker packer = new MessagePacker();
        int size = 4;
        size += MessagePacker.sizeOfString(key);
        size += MessagePacker.sizeOfString(name);
        size += 1;
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 3);
        packer.putByte((byte) 3);
        packer.putString(key);
        packer.putByte((byte) 3);
        packer.putString(name);
        packer.putByte((byte) 1);
        packer.putBoolean(isTop);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackSetSingleTop(ResponseNode rsp) {
        // No output fields; the result comes from the transport code and the service's first int
        // alone.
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

    /**
     * Forwards with timeout 10000 and checkLogin true, delivering the result through cb.
     */
    public boolean async_setSingleTop(String key, String name, boolean isTop, SetSingleTopCallback cb) {
        return async_setSingleTop(key, name, isTop, cb, 10000, true);
    }

    public boolean async_setSingleTop(String key, String name, boolean isTop, SetSingleTopCallback cb, int timeout, boolean checkLogin) {
        return asyncCall("OfflineMsg", "setSingleTop", __packSetSingleTop(key, name, isTop), cb, timeout, checkLogin);
    }

    /**
     * One field, a long: count byte 1, tag 2, then the value, which gives the base size of 2 plus
     * the size of the long.
     */
    public static byte[] __packCheckDelData(long lastTime) {
        MessagePacker packer = new MessagePacker();
        int size = 2;
        size += MessagePacker.sizeOfLong(lastTime);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 2);
        packer.putLong(lastTime);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackCheckDelData(ResponseNode rsp, LongResultListener newTime, ArrayList<DelMessage> delMessages) {
        // Two outputs, read in order: a long into newTime, then a list of DelMessage items.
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
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // newTime is set before the list is read, so it keeps the reply's value even when the
            // list part fails and the method returns an error.
            newTime.set(packer.getLong());
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int delMessagesSize = packer.getInt();
            if (delMessagesSize > 10485760 || delMessagesSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // Each DelMessage reads itself from the packer in turn. Items are appended to the
            // caller's list, and any items that were read before a failure stay there.
            for (int i = 0; i < delMessagesSize; i++) {
                DelMessage item = new DelMessage();
                item.unpackData(packer);
                delMessages.add(item);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Blocking call with timeout 10000 and checkLogin true.
     */
    public int checkDelData(long lastTime, LongResultListener newTime, ArrayList<DelMessage> delMessages) {
        return checkDelData(lastTime, newTime, delMessages, 10000, true);
    }

    public int checkDelData(long lastTime, LongResultListener newTime, ArrayList<DelMessage> delMessages, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("OfflineMsg", "checkDelData", __packCheckDelData(lastTime), timeout, checkLogin);
        return __unpackCheckDelData(rsp, newTime, delMessages);
    }

    /**
     * Six fields in parameter order: long, int, string, int, list of longs, boolean. The base 7 is
     * the count byte plus six tags, then one element tag for the list and one byte for
     * forceUpdate.
     */
    public static byte[] __packGetAsstMsg(long timestamp, int regionCode, String areaCode, int loginService, ArrayList<Long> orgIds, boolean forceUpdate) {
        MessagePacker packer = new MessagePacker();
        int size = 7;
        size += MessagePacker.sizeOfLong(timestamp);
        size += MessagePacker.sizeOfInt(regionCode);
        size += MessagePacker.sizeOfString(areaCode);
        size += MessagePacker.sizeOfInt(loginService);
        size += 1; // element tag
        // A null orgIds takes a single zero byte; otherwise the count and each id are sized, as in
        // __packDelSingleMsg.
        if (orgIds == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(orgIds.size());
            for (int i = 0; i < orgIds.size(); i++) {
                size += MessagePacker.sizeOfLong(orgIds.get(i));
            }
        }
        // The byte for the trailing forceUpdate value, written after the list.
        size += 1;
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 6);
        packer.putByte((byte) 2);
        packer.putLong(timestamp);
        packer.putByte((byte) 2);
        packer.putInt(regionCode);
        packer.putByte((byte) 3);
        packer.putString(areaCode);
        packer.putByte((byte) 2);
        packer.putInt(loginService);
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
        // The boolean comes after the list, so its tag and value land in the bytes reserved last
        // in the size sum.
        packer.putByte((byte) 1);
        packer.putBoolean(forceUpdate);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetAsstMsg(ResponseNode rsp, ArrayList<OfflineMsgRecord> records) {
        // One output field: a list of OfflineMsgRecord appended to records, read the same way as
        // in the getSingleMsg reply but with no trailing flag.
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
            int recordsSize = packer.getInt();
            if (recordsSize > 10485760 || recordsSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < recordsSize; i++) {
                OfflineMsgRecord item = new OfflineMsgRecord();
                item.unpackData(packer);
                records.add(item);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getAsstMsg(long timestamp, int regionCode, String areaCode, int loginService, ArrayList<Long> orgIds, boolean forceUpdate, ArrayList<OfflineMsgRecord> records) {
        return getAsstMsg(timestamp, regionCode, areaCode, loginService, orgIds, forceUpdate, records, 10000, true);
    }

    /**
     * Sends synchronously and fills records on the calling thread; the return code follows the
     * same rules as every unpacker here.
     */
    public int getAsstMsg(long timestamp, int regionCode, String areaCode, int loginService, ArrayList<Long> orgIds, boolean forceUpdate, ArrayList<OfflineMsgRecord> records, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("OfflineMsg", "getAsstMsg", __packGetAsstMsg(timestamp, regionCode, areaCode, loginService, orgIds, forceUpdate), timeout, checkLogin);
        return __unpackGetAsstMsg(rsp, records);
    }

    /**
     * Two fields, a long and an int: the base 3 is the count byte plus two tags.
     */
    public static byte[] __packGetChatList(long localVersion, int count) {
        MessagePacker packer = new MessagePacker();
        int size = 3;
        size += MessagePacker.sizeOfLong(localVersion);
        size += MessagePacker.sizeOfInt(count);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 2);
        packer.putByte((byte) 2);
        packer.putLong(localVersion);
        packer.putByte((byte) 2);
        packer.putInt(count);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetChatList(ResponseNode rsp, ArrayList<ChatRecord> chatRecords, LongResultListener version) {
        // The list comes first and the version long second, so a failure while reading any
        // ChatRecord leaves version unset even if some records were already added.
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
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int chatRecordsSize = packer.getInt();
            if (chatRecordsSize > 10485760 || chatRecordsSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < chatRecordsSize; i++) {
                ChatRecord item = new ChatRecord();
                item.unpackData(packer);
                chatRecords.add(item);
            }
            // Tag 2 is checked before the version long, just as the request packers write 2 before
            // longs.
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            version.set(packer.getLong());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Blocking call with timeout 10000 and checkLogin true.
     */
    public int getChatList(long localVersion, int count, ArrayList<ChatRecord> chatRecords, LongResultListener version) {
        return getChatList(localVersion, count, chatRecords, version, 10000, true);
    }

    public int getChatList(long localVersion, int count, ArrayList<ChatRecord> chatRecords, LongResultListener version, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("OfflineMsg", "getChatList", __packGetChatList(localVersion, count), timeout, checkLogin);
        return __unpackGetChatList(rsp, chatRecords, version);
    }

    /**
     * No arguments, so the payload is a single field-count byte of zero, and the buffer size is
     * exactly that one byte.
     */
    public static byte[] __packGetSingleUnreadMsg() {
        MessagePacker packer = new MessagePacker();
        int size = 1;
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 0);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetSingleUnreadMsg(ResponseNode rsp, ArrayList<OfflineMsgRecord> records) {
        // One output field, a record list, read and bounded the same way as in __unpackGetAsstMsg.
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
            int recordsSize = packer.getInt();
            if (recordsSize > 10485760 || recordsSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < recordsSize; i++) {
                OfflineMsgRecord item = new OfflineMsgRecord();
                item.unpackData(packer);
                records.add(item);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getSingleUnreadMsg(ArrayList<OfflineMsgRecord> records) {
        return getSingleUnreadMsg(records, 10000, true);
    }

    /**
     * Blocks on invoke and unpacks into records. Records already in the list are kept, and new
     * ones are appended after them.
     */
    public int getSingleUnreadMsg(ArrayList<OfflineMsgRecord> records, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("OfflineMsg", "getSingleUnreadMsg", __packGetSingleUnreadMsg(), timeout, checkLogin);
        return __unpackGetSingleUnreadMsg(rsp, records);
    }
}
