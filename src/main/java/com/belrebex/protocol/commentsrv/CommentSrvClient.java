/*
 * Talks to the CommentSrv service through three calls: add, delete and list comments. For each
 * call, a static __pack method builds the request, an instance method passes it to the inherited
 * invoke, and a static __unpack method turns the ResponseNode into one int result while filling
 * the caller's output object or list. The short overloads fix the timeout at 10000 and checkLogin
 * at true. The pack and unpack methods are public, static and use no client state, so they can be
 * called without going through get().
 */
package com.belrebex.protocol.commentsrv;

import com.belrebex.protocol.commentstruct.CommentInfo;
import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the CommentSrv service. Each call packs its arguments, invokes synchronously or
 * asynchronously, and unpacks the reply into the holders and lists the caller hands in.
 */
public class CommentSrvClient extends ServiceClient {

    private static final ReentrantLock uniqLock_ = new ReentrantLock();
    private static volatile CommentSrvClient uniqInstance = null;

    /**
     * This is the same lazy, double-checked singleton as in CollectClient: a volatile read first,
     * then a re-check under the lock before constructing.
     */
    public static CommentSrvClient get() {
        if (uniqInstance != null) return uniqInstance;
        uniqLock_.lock();
        try {
            if (uniqInstance == null) uniqInstance = new CommentSrvClient();
        } finally {
            uniqLock_.unlock();
        }
        return uniqInstance;
    }

    public static byte[] __packAddComment(String targetId, int targetType, long origCid, CommentInfo comment) {
        MessagePacker packer = new MessagePacker();
        // Starts at 5: the argument count byte plus one tag byte for each of the four arguments.
        // comment.size() then covers the nested struct's own count and tags.
        int size = 5;
        size += MessagePacker.sizeOfString(targetId);
        size += MessagePacker.sizeOfInt(targetType);
        size += MessagePacker.sizeOfLong(origCid);
        size += comment.size();
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 4);
        packer.putByte((byte) 3);
        packer.putString(targetId);
        packer.putByte((byte) 2);
        packer.putInt(targetType);
        packer.putByte((byte) 2);
        packer.putLong(origCid);
        // Tag 6 goes before the nested CommentInfo, which then writes its own field count and
        // fields.
        packer.putByte((byte) 6);
        comment.packData(packer);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackAddComment(ResponseNode rsp, CommentInfo newComment) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        // The first int in the reply is the service's own result code; if even that cannot be
        // read, -90006 is returned at once.
        try {
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            // newComment is filled in place. If unpacking throws part way, it may already hold
            // some new values while the method reports failure.
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            newComment.unpackData(packer);
        } catch (PackException e) {
            // A non-zero service code takes precedence over the unpacking failure, so the caller
            // gets the service's code rather than -90006.
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int addComment(String targetId, int targetType, long origCid, CommentInfo comment, CommentInfo newComment) {
        return addComment(targetId, targetType, origCid, comment, newComment, 10000, true);
    }

    public int addComment(String targetId, int targetType, long origCid, CommentInfo comment, CommentInfo newComment, int timeout, boolean checkLogin) {
        // Packing happens before invoke, so a null comment throws NullPointerException here and
        // nothing is sent.
        ResponseNode rsp = invoke("CommentSrv", "addComment", __packAddComment(targetId, targetType, origCid, comment), timeout, checkLogin);
        return __unpackAddComment(rsp, newComment);
    }

    public static byte[] __packDelComment(String targetId, int targetType, long cid) {
        MessagePacker packer = new MessagePacker();
        // Starts at 4: the count byte and three tags, for a string, an int and a long.
        int size = 4;
        size += MessagePacker.sizeOfString(targetId);
        size += MessagePacker.sizeOfInt(targetType);
        size += MessagePacker.sizeOfLong(cid);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 3);
        packer.putByte((byte) 3);
        packer.putString(targetId);
        packer.putByte((byte) 2);
        packer.putInt(targetType);
        packer.putByte((byte) 2);
        packer.putLong(cid);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackDelComment(ResponseNode rsp) {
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
            // Delete returns no output fields, so only the field count is consulted and nothing is
            // unpacked.
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int delComment(String targetId, int targetType, long cid) {
        return delComment(targetId, targetType, cid, 10000, true);
    }

    public int delComment(String targetId, int targetType, long cid, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("CommentSrv", "delComment", __packDelComment(targetId, targetType, cid), timeout, checkLogin);
        return __unpackDelComment(rsp);
    }

    public static byte[] __packGetCommentList(String targetId, int targetType, boolean isLast) {
        MessagePacker packer = new MessagePacker();
        int size = 4;
        size += MessagePacker.sizeOfString(targetId);
        size += MessagePacker.sizeOfInt(targetType);
        // The boolean isLast is counted as one byte, matching the single putBoolean below.
        size += 1;
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 3);
        packer.putByte((byte) 3);
        packer.putString(targetId);
        packer.putByte((byte) 2);
        packer.putInt(targetType);
        packer.putByte((byte) 1);
        packer.putBoolean(isLast);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetCommentList(ResponseNode rsp, ArrayList<CommentInfo> comments) {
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
            // The reply must hold at least one field, the comment list, which is introduced by tag
            // 4.
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // The element count is checked before the loop: a negative value or one above 10485760
            // gives PACK_LENGTH_ERROR instead of a very long loop.
            int commentsSize = packer.getInt();
            if (commentsSize > 10485760 || commentsSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < commentsSize; i++) {
                CommentInfo item = new CommentInfo();
                item.unpackData(packer);
                // comments is appended to and never cleared, so a reused list keeps its old
                // entries. If a failure occurs mid-list, the items already unpacked stay in it.
                comments.add(item);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getCommentList(String targetId, int targetType, boolean isLast, ArrayList<CommentInfo> comments) {
        return getCommentList(targetId, targetType, isLast, comments, 10000, true);
    }

    public int getCommentList(String targetId, int targetType, boolean isLast, ArrayList<CommentInfo> comments, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("CommentSrv", "getCommentList", __packGetCommentList(targetId, targetType, isLast), timeout, checkLogin);
        return __unpackGetCommentList(rsp, comments);
    }
}
