/*
 * Wraps the GroupChat service: sending messages, acknowledging reads, fetching groups, messages
 * and unread counts, and managing a group's members, name, creator and settings. Blocking calls
 * pass a packed request to the inherited invoke() and decode the ResponseNode on the spot. The
 * async_ calls hand the same request and a callback to asyncCall(), and callback classes such as
 * AckReadMsgCallback later decode the reply with the same static __unpack methods. The first group
 * of calls packs each argument by hand; the group operations share __packFields, which picks each
 * tag from the Java type, and several of them share __unpackResult or __unpackGetGroupMembers.
 */
package com.belrebex.protocol.groupchat;

import com.belrebex.protocol.groupstruct.AckGroupMsg;
import com.belrebex.protocol.groupstruct.GroupInfo;
import com.belrebex.protocol.groupstruct.GroupMsgInfo;
import com.belrebex.protocol.groupstruct.GroupMsgUnreadInfo;
import com.belrebex.protocol.groupstruct.GroupUser;
import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.result.NumberResultListener;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the GroupChat service. Each call packs its arguments, invokes synchronously or
 * asynchronously, and unpacks the reply into the holders and lists the caller hands in.
 */
public class GroupChatClient extends ServiceClient {

    private static final ReentrantLock uniqLock_ = new ReentrantLock();
    private static volatile GroupChatClient uniqInstance = null;

    /**
     * Same double-checked lazy singleton as the other service clients; uniqInstance must stay
     * volatile for the unlocked first check to be sound.
     */
    public static GroupChatClient get() {
        if (uniqInstance != null) return uniqInstance;
        uniqLock_.lock();
        try {
            if (uniqInstance == null) uniqInstance = new GroupChatClient();
        } finally {
            uniqLock_.unlock();
        }
        return uniqInstance;
    }

    public static byte[] __packSendMsg(long gid, int msgType, byte[] content, boolean needBack, boolean isBida) {
        MessagePacker packer = new MessagePacker();
        // Six bytes are one count byte plus one tag for each of the five fields; the values' own
        // sizes are added after that.
        int size = 6;
        size += MessagePacker.sizeOfLong(gid);
        size += MessagePacker.sizeOfInt(msgType);
        size += MessagePacker.sizeOfBytes(content);
        // One byte is counted for each boolean value, needBack here and isBida on the next line.
        size += 1;
        size += 1;
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 5);
        packer.putByte((byte) 2);
        packer.putLong(gid);
        packer.putByte((byte) 2);
        packer.putInt(msgType);
        // Tag 8 precedes the raw content written by putBytes, whose length was counted with
        // sizeOfBytes above.
        packer.putByte((byte) 8);
        packer.putBytes(content);
        packer.putByte((byte) 1);
        packer.putBoolean(needBack);
        packer.putByte((byte) 1);
        packer.putBoolean(isBida);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackSendMsg(ResponseNode rsp, LongResultListener messageId, LongResultListener sendTime) {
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
            // Both longs must be present, each behind tag 2. messageId is set before sendTime's
            // tag is checked, so a failure on the second field leaves messageId filled while the
            // call returns an error.
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            messageId.set(packer.getLong());
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            sendTime.set(packer.getLong());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int sendMsg(long gid, int msgType, byte[] content, boolean needBack, boolean isBida, LongResultListener messageId, LongResultListener sendTime) {
        return sendMsg(gid, msgType, content, needBack, isBida, messageId, sendTime, 10000, true);
    }

    public int sendMsg(long gid, int msgType, byte[] content, boolean needBack, boolean isBida, LongResultListener messageId, LongResultListener sendTime, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("GroupChat", "sendMsg", __packSendMsg(gid, msgType, content, needBack, isBida), timeout, checkLogin);
        return __unpackSendMsg(rsp, messageId, sendTime);
    }

    public boolean async_sendMsg(long gid, int msgType, byte[] content, boolean needBack, boolean isBida, SendMsgCallback cb) {
        return async_sendMsg(gid, msgType, content, needBack, isBida, cb, 10000, true);
    }

    /**
     * The reply is decoded by cb, not here, so this path takes no result holders; the boolean
     * returned is whatever asyncCall reports.
     */
    public boolean async_sendMsg(long gid, int msgType, byte[] content, boolean needBack, boolean isBida, SendMsgCallback cb, int timeout, boolean checkLogin) {
        return asyncCall("GroupChat", "sendMsg", __packSendMsg(gid, msgType, content, needBack, isBida), cb, timeout, checkLogin);
    }

    public static byte[] __packAckReadMsg(ArrayList<AckGroupMsg> acks) {
        MessagePacker packer = new MessagePacker();
        // Same list sizing as the other lists: count byte, list tag, element tag, then the count
        // (or one byte for null) and each AckGroupMsg's own size().
        int size = 2;
        size += 1; // element tag
        if (acks == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(acks.size());
            for (int i = 0; i < acks.size(); i++) {
                size += acks.get(i).size();
            }
        }
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 4);
        // Element tag 6 marks structures; each AckGroupMsg packs its own fields, so its packData
        // must write exactly its size().
        packer.putByte((byte) 6);
        if (acks == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(acks.size());
            for (int i = 0; i < acks.size(); i++) {
                acks.get(i).packData(packer);
            }
        }
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackAckReadMsg(ResponseNode rsp, ArrayList<Long> failedIds) {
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
            // The reply's single field is a list of longs. After the count the ids follow as bare
            // longs, with no tag before each one.
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int failedIdsSize = packer.getInt();
            // A negative count or one above 10485760 is rejected before any id is read.
            if (failedIdsSize > 10485760 || failedIdsSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // Ids are appended to the caller's list as they are read, so if the data runs out
            // partway the list keeps the ids read so far.
            for (int i = 0; i < failedIdsSize; i++) {
                failedIds.add(packer.getLong());
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public boolean async_ackReadMsg(ArrayList<AckGroupMsg> acks, AckReadMsgCallback cb) {
        return async_ackReadMsg(acks, cb, 10000, true);
    }

    public boolean async_ackReadMsg(ArrayList<AckGroupMsg> acks, AckReadMsgCallback cb, int timeout, boolean checkLogin) {
        return asyncCall("GroupChat", "ackReadMsg", __packAckReadMsg(acks), cb, timeout, checkLogin);
    }

    public static byte[] __packGetGroupBaseInfo(long orgId, String uids, String name, int count) {
        MessagePacker packer = new MessagePacker();
        // Five bytes: the count byte plus a tag for each of the four fields, the long orgId, the
        // two strings and the int count, in that order.
        int size = 5;
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfString(uids);
        size += MessagePacker.sizeOfString(name);
        size += MessagePacker.sizeOfInt(count);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 3);
        packer.putString(uids);
        packer.putByte((byte) 3);
        packer.putString(name);
        packer.putByte((byte) 2);
        packer.putInt(count);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetGroupBaseInfo(ResponseNode rsp, GroupInfo groupInfo) {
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
            // The single field must be a structure with tag 6; GroupInfo then reads its own field
            // count and fields from the same packer.
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            groupInfo.unpackData(packer);
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public boolean async_getGroupBaseInfo(long orgId, String uids, String name, int count, GetGroupBaseInfoCallback cb) {
        return async_getGroupBaseInfo(orgId, uids, name, count, cb, 10000, true);
    }

    public boolean async_getGroupBaseInfo(long orgId, String uids, String name, int count, GetGroupBaseInfoCallback cb, int timeout, boolean checkLogin) {
        return asyncCall("GroupChat", "getGroupBaseInfo", __packGetGroupBaseInfo(orgId, uids, name, count), cb, timeout, checkLogin);
    }

    public static byte[] __packGetMsgByType(long gid, long sendTime, int direction, int msgType, int count, String groupToken) {
        MessagePacker packer = new MessagePacker();
        // Seven bytes: the count byte plus a tag for each of the six fields. The two longs, the
        // three ints and the token string follow in argument order.
        int size = 7;
        size += MessagePacker.sizeOfLong(gid);
        size += MessagePacker.sizeOfLong(sendTime);
        size += MessagePacker.sizeOfInt(direction);
        size += MessagePacker.sizeOfInt(msgType);
        size += MessagePacker.sizeOfInt(count);
        size += MessagePacker.sizeOfString(groupToken);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 6);
        packer.putByte((byte) 2);
        packer.putLong(gid);
        packer.putByte((byte) 2);
        packer.putLong(sendTime);
        packer.putByte((byte) 2);
        packer.putInt(direction);
        packer.putByte((byte) 2);
        packer.putInt(msgType);
        packer.putByte((byte) 2);
        packer.putInt(count);
        packer.putByte((byte) 3);
        packer.putString(groupToken);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetMsgByType(ResponseNode rsp, ArrayList<GroupMsgInfo> msgInfos, NumberResultListener hasNext) {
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
            // Two fields: the message list, then the boolean that goes into hasNext.
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int msgInfosSize = packer.getInt();
            if (msgInfosSize > 10485760 || msgInfosSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < msgInfosSize; i++) {
                GroupMsgInfo item = new GroupMsgInfo();
                item.unpackData(packer);
                msgInfos.add(item);
            }
            // The boolean's tag is checked only after every message has been unpacked, so on a
            // mismatch msgInfos already holds all of them while the call returns an error.
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 1)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            hasNext.set(packer.getBoolean());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public boolean async_getMsgByType(long gid, long sendTime, int direction, int msgType, int count, String groupToken, GetMsgByTypeCallback cb) {
        return async_getMsgByType(gid, sendTime, direction, msgType, count, groupToken, cb, 10000, true);
    }

    public boolean async_getMsgByType(long gid, long sendTime, int direction, int msgType, int count, String groupToken, GetMsgByTypeCallback cb, int timeout, boolean checkLogin) {
        return asyncCall("GroupChat", "getMsgByType", __packGetMsgByType(gid, sendTime, direction, msgType, count, groupToken), cb, timeout, checkLogin);
    }

    public static byte[] __packGetJoinedGroups(long version, int type) {
        MessagePacker packer = new MessagePacker();
        // Three bytes: the count byte plus tags for version (long) and type (int).
        int size = 3;
        size += MessagePacker.sizeOfLong(version);
        size += MessagePacker.sizeOfInt(type);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 2);
        packer.putByte((byte) 2);
        packer.putLong(version);
        packer.putByte((byte) 2);
        packer.putInt(type);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetJoinedGroups(ResponseNode rsp, NumberResultListener result, ArrayList<GroupInfo> groupInfos, LongResultListener newVersion) {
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
            // Three fields in a fixed order: a boolean into result, the GroupInfo list, then the
            // long newVersion. Each holder is set as its field is read, so an early failure leaves
            // the later ones untouched.
            if (packer.getFieldCount() < 3) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 1)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            result.set(packer.getBoolean());
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int groupInfosSize = packer.getInt();
            // Negative counts and counts above 10485760 are rejected before any GroupInfo is
            // built.
            if (groupInfosSize > 10485760 || groupInfosSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < groupInfosSize; i++) {
                GroupInfo item = new GroupInfo();
                item.unpackData(packer);
                groupInfos.add(item);
            }
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // newVersion is read last, so it is set only once every group has been unpacked.
            newVersion.set(packer.getLong());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getJoinedGroups(long version, int type, NumberResultListener result, ArrayList<GroupInfo> groupInfos, LongResultListener newVersion) {
        return getJoinedGroups(version, type, result, groupInfos, newVersion, 10000, true);
    }

    public int getJoinedGroups(long version, int type, NumberResultListener result, ArrayList<GroupInfo> groupInfos, LongResultListener newVersion, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("GroupChat", "getJoinedGroups", __packGetJoinedGroups(version, type), timeout, checkLogin);
        return __unpackGetJoinedGroups(rsp, result, groupInfos, newVersion);
    }

    public static byte[] __packGetMsgByDesc(long gid, long fromMsgId, int count, int groupType, String groupToken) {
        MessagePacker packer = new MessagePacker();
        // Six bytes: the count byte plus a tag for each of the five fields.
        int size = 6;
        size += MessagePacker.sizeOfLong(gid);
        size += MessagePacker.sizeOfLong(fromMsgId);
        size += MessagePacker.sizeOfInt(count);
        size += MessagePacker.sizeOfInt(groupType);
        size += MessagePacker.sizeOfString(groupToken);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 5);
        packer.putByte((byte) 2);
        packer.putLong(gid);
        packer.putByte((byte) 2);
        packer.putLong(fromMsgId);
        packer.putByte((byte) 2);
        packer.putInt(count);
        packer.putByte((byte) 2);
        packer.putInt(groupType);
        packer.putByte((byte) 3);
        packer.putString(groupToken);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetMsgByDesc(ResponseNode rsp, ArrayList<GroupMsgInfo> msgInfos, NumberResultListener hasMore) {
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
            // Same layout as the getMsgByType reply, a message list and then a boolean, here
            // stored in hasMore.
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int msgInfosSize = packer.getInt();
            if (msgInfosSize > 10485760 || msgInfosSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < msgInfosSize; i++) {
                GroupMsgInfo item = new GroupMsgInfo();
                item.unpackData(packer);
                msgInfos.add(item);
            }
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 1)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // hasMore is set only after the whole list has been read.
            hasMore.set(packer.getBoolean());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getMsgByDesc(long gid, long fromMsgId, int count, int groupType, String groupToken, ArrayList<GroupMsgInfo> msgInfos, NumberResultListener hasMore) {
        return getMsgByDesc(gid, fromMsgId, count, groupType, groupToken, msgInfos, hasMore, 10000, true);
    }

    public int getMsgByDesc(long gid, long fromMsgId, int count, int groupType, String groupToken, ArrayList<GroupMsgInfo> msgInfos, NumberResultListener hasMore, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("GroupChat", "getMsgByDesc", __packGetMsgByDesc(gid, fromMsgId, count, groupType, groupToken), timeout, checkLogin);
        return __unpackGetMsgByDesc(rsp, msgInfos, hasMore);
    }

    public static byte[] __packGetUserOfflineUnreadData() {
        MessagePacker packer = new MessagePacker();
        // An empty request is a single field-count byte of zero.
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
    public static int __unpackGetUserOfflineUnreadData(ResponseNode rsp, ArrayList<GroupMsgUnreadInfo> unreads) {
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
            // The single field is a list of GroupMsgUnreadInfo structures, each of which reads its
            // own fields.
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int unreadsSize = packer.getInt();
            if (unreadsSize > 10485760 || unreadsSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < unreadsSize; i++) {
                GroupMsgUnreadInfo item = new GroupMsgUnreadInfo();
                item.unpackData(packer);
                // Entries are appended to the caller's list, which is not cleared first.
                unreads.add(item);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getUserOfflineUnreadData(ArrayList<GroupMsgUnreadInfo> unreads) {
        return getUserOfflineUnreadData(unreads, 10000, true);
    }

    public int getUserOfflineUnreadData(ArrayList<GroupMsgUnreadInfo> unreads, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("GroupChat", "getUserOfflineUnreadData", __packGetUserOfflineUnreadData(), timeout, checkLogin);
        return __unpackGetUserOfflineUnreadData(rsp, unreads);
    }

    // ---- The group's own operations: create, members, name, creator, quit and dismiss ----

    private static byte[] __packFields(Object... values) {
        // Starts at 1 for the count byte, and each value then adds its tag byte. A list adds its
        // element tag and count, then each string; any other value is counted as a long. For
        // __packFields(5L, "x") the size is 1 + (1 + sizeOfLong(5)) + (1 + sizeOfString("x")).
        int size = 1;
        for (Object v : values) {
            size += 1;
            if (v instanceof String) {
                size += MessagePacker.sizeOfString((String) v);
            } else if (v instanceof ArrayList) {
                // The list's element tag and count come first. Elements are cast to String, so any
                // list passed in has to hold only strings or the cast throws ClassCastException.
                size += 1 + MessagePacker.sizeOfInt(((ArrayList<?>) v).size());
                for (Object uid : (ArrayList<?>) v) {
                    size += MessagePacker.sizeOfString((String) uid);
                }
            } else {
                // Any value that is not a String or an ArrayList must be a Number. Integer
                // arguments such as type, count or setting are widened to long here and in the
                // write below.
                size += MessagePacker.sizeOfLong(((Number) v).longValue());
            }
        }
        byte[] data = new byte[size];
        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(data);
        // The count byte is the number of arguments. With none, as in getGroupAddSetting, the
        // request is this one zero byte.
        packer.putByte((byte) values.length);
        for (Object v : values) {
            if (v instanceof String) {
                packer.putByte((byte) 3);
                packer.putString((String) v);
            } else if (v instanceof ArrayList) {
                // Same list layout as the hand-written packers: tag 4, element tag 3, the count,
                // then the strings.
                packer.putByte((byte) 4);
                packer.putByte((byte) 3);
                packer.putInt(((ArrayList<?>) v).size());
                for (Object uid : (ArrayList<?>) v) {
                    packer.putString((String) uid);
                }
            } else {
                // Every Number is written with putLong behind tag 2, whatever its Java type, so
                // the service receives a long even for int parameters.
                packer.putByte((byte) 2);
                packer.putLong(((Number) v).longValue());
            }
        }
        return data;
    }

    public static byte[] __packCreateGroup(String name, int type, long orgId, ArrayList<String> uids) {
        // __packFields has no null case: a null value would reach the Number branch and fail at
        // longValue(). A null uids list is therefore swapped for an empty one and sent as a count
        // of zero.
        return __packFields(name, type, orgId, uids == null ? new ArrayList<String>() : uids);
    }

    public static byte[] __packMembers(long gid, ArrayList<String> uids) {
        // Shared by addMembers and kickMembers: the long group id, then the uid list, with null
        // treated as empty.
        return __packFields(gid, uids == null ? new ArrayList<String>() : uids);
    }

    public static byte[] __packModifyGroupName(long gid, String name) {
        return __packFields(gid, name);
    }

    public static byte[] __packChangeCreator(long gid, String uid) {
        return __packFields(gid, uid);
    }

    public static byte[] __packGroupId(long gid) {
        // A single-field request carrying only the group id as a long, used by getGroupMembers,
        // quitGroup and dismissGroup.
        return __packFields(gid);
    }

    /** A reply that carries the service's result alone. */
    public static int __unpackResult(ResponseNode rsp) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            // Returns the service's int result and reads nothing after it, so any fields in the
            // reply are ignored. -90006 comes back only when even that int can't be read.
            return packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetGroupMembers(ResponseNode rsp, ArrayList<GroupUser> members) {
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
            // The single field is a list of GroupUser structures, shared by every call here that
            // returns members.
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int membersSize = packer.getInt();
            // Negative counts and counts above 10485760 are rejected before any GroupUser is
            // built.
            if (membersSize > 10485760 || membersSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < membersSize; i++) {
                GroupUser item = new GroupUser();
                item.unpackData(packer);
                members.add(item);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /** Creates a group of the given users and the caller, who becomes its creator; the new group comes back. */
    public int createGroup(String name, int type, long orgId, ArrayList<String> uids, GroupInfo groupInfo) {
        // The reply is decoded with the getGroupBaseInfo unpacker, so it must carry one GroupInfo
        // structure behind tag 6. type goes out as a long through __packFields.
        ResponseNode rsp = invoke("GroupChat", "createGroup", __packCreateGroup(name, type, orgId, uids), 10000, true);
        return __unpackGetGroupBaseInfo(rsp, groupInfo);
    }

    public int getGroupMembers(long gid, ArrayList<GroupUser> members) {
        // Members are appended to the caller's list as GroupUser entries.
        ResponseNode rsp = invoke("GroupChat", "getGroupMembers", __packGroupId(gid), 10000, true);
        return __unpackGetGroupMembers(rsp, members);
    }

    /** The group's members who are not in the organisation. */
    public int getMembersOutsideOrg(long gid, long orgId, ArrayList<GroupUser> members) {
        // Request of two longs, gid and orgId; the reply has the same member-list layout as
        // getGroupMembers.
        ResponseNode rsp = invoke("GroupChat", "getMembersOutsideOrg", __packFields(gid, orgId), 10000, true);
        return __unpackGetGroupMembers(rsp, members);
    }

    /** Makes the group one of the organisation's, of the given type, without the listed members. */
    public int upgradeGroup(long gid, int type, long orgId, ArrayList<String> removeUids) {
        // A null removeUids is sent as an empty list. Only the service's result is read from the
        // reply.
        return __unpackResult(invoke("GroupChat", "upgradeGroup", __packFields(gid, type, orgId, removeUids == null ? new ArrayList<String>() : removeUids), 10000, true));
    }

    /** The members who have not read the group's message yet. */
    public int getMsgUnreadUsers(long gid, long msgId, ArrayList<GroupUser> members) {
        // Request of two longs, gid and msgId; the reply is a member list like getGroupMembers.
        ResponseNode rsp = invoke("GroupChat", "getMsgUnreadUsers", __packFields(gid, msgId), 10000, true);
        return __unpackGetGroupMembers(rsp, members);
    }

    public int addMembers(long gid, ArrayList<String> uids) {
        // Only the result int is read from the reply, so any further fields are ignored.
        return __unpackResult(invoke("GroupChat", "addMembers", __packMembers(gid, uids), 10000, true));
    }

    public int kickMembers(long gid, ArrayList<String> uids) {
        // Same request layout as addMembers; only the result is read.
        return __unpackResult(invoke("GroupChat", "kickMembers", __packMembers(gid, uids), 10000, true));
    }

    public int modifyGroupName(long gid, String name) {
        // Request is the long gid, then the new name as a string.
        return __unpackResult(invoke("GroupChat", "modifyGroupName", __packModifyGroupName(gid, name), 10000, true));
    }

    public int changeCreator(long gid, String uid) {
        // Request is the long gid, then the new creator's uid as a string.
        return __unpackResult(invoke("GroupChat", "changeCreator", __packChangeCreator(gid, uid), 10000, true));
    }

    /** Turns one of the group's settings (a GroupInfo bit) on or off. */
    public int modifyGroupSetting(long gid, int setting, boolean on) {
        // on is sent as the number 1 or 0, which __packFields writes as a long behind tag 2 rather
        // than as a boolean field.
        return __unpackResult(invoke("GroupChat", "modifyGroupSetting", __packFields(gid, setting, on ? 1 : 0), 10000, true));
    }

    /** The user's own setting over being added to groups. */
    public int setGroupAddSetting(boolean on) {
        // A single field, 1 or 0, written as a long behind tag 2.
        return __unpackResult(invoke("GroupChat", "setGroupAddSetting", __packFields(on ? 1 : 0), 10000, true));
    }

    /** Reads the user's own setting over being added to groups into on. */
    public int getGroupAddSetting(NumberResultListener on) {
        // Sends a request with no fields, a single zero count byte.
        ResponseNode rsp = invoke("GroupChat", "getGroupAddSetting", __packFields(), 10000, true);
        // The first pass reads only the result. A non-zero transport or service code ends the call
        // here, and on stays untouched.
        int retcode = __unpackResult(rsp);
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        // A second packer reads the same reply from its start, so the result int has to be read
        // and discarded before the field count.
        packer.setInputBuffer(rsp.getRspdata());
        try {
            packer.getInt();
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 1)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            on.set(packer.getBoolean());
        } catch (PackException e) {
            // Any failure in the second pass gives -90006. The service's result was already 0, so
            // there is no other code to report.
            return -90006;
        }
        // Success is 0, the result the first pass already found.
        return 0;
    }

    public int quitGroup(long gid) {
        // Request is the group id alone; only the result is read from the reply.
        return __unpackResult(invoke("GroupChat", "quitGroup", __packGroupId(gid), 10000, true));
    }

    public int dismissGroup(long gid) {
        // Same one-field request as quitGroup; only the result is read.
        return __unpackResult(invoke("GroupChat", "dismissGroup", __packGroupId(gid), 10000, true));
    }

    /** Joins the group through the invitation that its member inviterUid sent the caller. */
    public int joinByInvitation(long gid, String inviterUid) {
        // Request is the long gid, then inviterUid as a string; only the result is read.
        return __unpackResult(invoke("GroupChat", "joinByInvitation", __packFields(gid, inviterUid), 10000, true));
    }
}
