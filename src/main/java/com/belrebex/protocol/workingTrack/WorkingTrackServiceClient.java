/*
 * Calls WorkingTrackService methods and decodes their replies. Each request packer writes an
 * argument count of 1, one tag and the argument into a buffer sized from that argument. Each
 * caller-facing method passes the bytes to invoke with a timeout and a login check, 10000 and true
 * in the short overloads, and hands the ResponseNode to the matching static unpacker. Every
 * unpacker reads the service's int result first, then one tagged return value into the holder,
 * list, map or struct the caller supplied. Failures map to the transport code, the service code or
 * -90006.
 */
package com.belrebex.protocol.workingTrack;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the WorkingTrackService service. The calls the app makes pack their arguments, invoke, and unpack
 * the reply into the holders, lists and structs the caller hands in; the other methods only
 * unpack, for their callbacks.
 */
public class WorkingTrackServiceClient extends ServiceClient {

    /**
     * uniqInstance is created at most once, under uniqLock_, and never replaced. volatile lets get
     * read it without the lock once it is set.
     */
    private static final ReentrantLock uniqLock_ = new ReentrantLock();
    private static volatile WorkingTrackServiceClient uniqInstance = null;

    /**
     * This is double-checked creation. The unlocked check returns an existing client at once, and
     * the second check under the lock stops two threads that both saw null from each building one.
     */
    public static WorkingTrackServiceClient get() {
        if (uniqInstance != null) return uniqInstance;
        uniqLock_.lock();
        try {
            if (uniqInstance == null) uniqInstance = new WorkingTrackServiceClient();
        } finally {
            // Unlocking in finally releases the lock even if the constructor throws, so later
            // calls can try again.
            uniqLock_.unlock();
        }
        return uniqInstance;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackFindAllTrackList(ResponseNode rsp, TrackInfoList resp) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        // This is reached only after transport success, so rspdata should hold the service's int
        // result followed by the tagged return value.
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            // The service's result comes first and overwrites retcode, which is 0 at this point.
            retcode = packer.getInt();
        } catch (PackException e) {
            // With no readable result there is no service code to report, so the decoding error
            // code is returned.
            return -90006;
        }
        try {
            // The reply must declare at least one return value, and it must be a struct (tag 6)
            // for TrackInfoList to read.
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            resp.unpackData(packer);
        } catch (PackException e) {
            // The service's own error wins over a decoding failure. A result of 7 with no return
            // value gives 7, while a result of 0 with a broken body gives -90006.
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public static byte[] __packFindMyTrackList(ContrailParam param) {
        MessagePacker packer = new MessagePacker();
        // 2 covers the argument-count byte and the struct tag, and param.size() adds the rest. The
        // buffer is filled only if param packs to exactly the size it reported.
        int size = 2;
        size += param.size();
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        // One argument, tagged 6 as a struct, and written by param itself.
        packer.putByte((byte) 1);
        packer.putByte((byte) 6);
        param.packData(packer);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackFindMyTrackList(ResponseNode rsp, ContrailInfoList queryResult) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            // The layout matches __unpackFindAllTrackList: the result int, then one struct, here
            // read into queryResult.
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // queryResult is read in place, so the caller creates it before the call.
            queryResult.unpackData(packer);
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int findMyTrackList(ContrailParam param, ContrailInfoList queryResult) {
        // Short form that passes 10000 as the timeout and true for checkLogin, the same defaults
        // every short overload here uses.
        return findMyTrackList(param, queryResult, 10000, true);
    }

    public int findMyTrackList(ContrailParam param, ContrailInfoList queryResult, int timeout, boolean checkLogin) {
        // The body is packed and sent under the service and method names, and the returned
        // ResponseNode is decoded at once, so queryResult is ready when this returns 0.
        ResponseNode rsp = invoke("WorkingTrackService", "findMyTrackList", __packFindMyTrackList(param), timeout, checkLogin);
        return __unpackFindMyTrackList(rsp, queryResult);
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackFindShareTrackList(ResponseNode rsp, ContrailInfoList queryResult) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            // Decodes the findShareTrackList reply the same way: the result int, then a single
            // tag-6 struct into queryResult.
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            queryResult.unpackData(packer);
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public static byte[] __packFindShareTrackListV623(ContrailParam param) {
        MessagePacker packer = new MessagePacker();
        // Same request layout as __packFindMyTrackList: count 1, tag 6, then param.
        int size = 2;
        size += param.size();
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 6);
        param.packData(packer);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackFindShareTrackListV623(ResponseNode rsp, ContrailInfoList queryResult) {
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
            queryResult.unpackData(packer);
        } catch (PackException e) {
            // A non-zero service result is kept even when decoding the return value fails.
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int findShareTrackListV623(ContrailParam param, ContrailInfoList queryResult) {
        // Uses the same defaults as the other short overloads, 10000 and checkLogin true.
        return findShareTrackListV623(param, queryResult, 10000, true);
    }

    public int findShareTrackListV623(ContrailParam param, ContrailInfoList queryResult, int timeout, boolean checkLogin) {
        // The method name sent is findShareTrackListV623, and the reply is decoded by its matching
        // unpacker.
        ResponseNode rsp = invoke("WorkingTrackService", "findShareTrackListV623", __packFindShareTrackListV623(param), timeout, checkLogin);
        return __unpackFindShareTrackListV623(rsp, queryResult);
    }

    public static byte[] __packGetCurrentTrackListByOrg(long orgId) {
        MessagePacker packer = new MessagePacker();
        // The header is two bytes plus the packed long, which goes under tag 2, the tag this file
        // uses for every long argument.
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
    public static int __unpackGetCurrentTrackListByOrg(ResponseNode rsp, ArrayList<ContrailLocation> queryResult) {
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
            // The return value must be a list (tag 4), and its first int is the element count.
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int queryResultSize = packer.getInt();
            // Negative counts and counts above 10485760 fail at once with code 3, before the loop
            // reads any element.
            if (queryResultSize > 10485760 || queryResultSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < queryResultSize; i++) {
                ContrailLocation item = new ContrailLocation();
                item.unpackData(packer);
                // Items are appended, so entries already in queryResult stay. If an element fails
                // partway, the ones read before it remain while the call returns an error.
                queryResult.add(item);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getCurrentTrackListByOrg(long orgId, ArrayList<ContrailLocation> queryResult) {
        return getCurrentTrackListByOrg(orgId, queryResult, 10000, true);
    }

    public int getCurrentTrackListByOrg(long orgId, ArrayList<ContrailLocation> queryResult, int timeout, boolean checkLogin) {
        // orgId is the only argument, and the results land in queryResult through the list
        // unpacker above.
        ResponseNode rsp = invoke("WorkingTrackService", "getCurrentTrackListByOrg", __packGetCurrentTrackListByOrg(orgId), timeout, checkLogin);
        return __unpackGetCurrentTrackListByOrg(rsp, queryResult);
    }

    public static byte[] __packGetMyTrackListStatistics(ContrailParam param) {
        MessagePacker packer = new MessagePacker();
        // Same one-struct request layout as the other ContrailParam packers.
        int size = 2;
        size += param.size();
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 6);
        param.packData(packer);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetMyTrackListStatistics(ResponseNode rsp, ArrayList<ContrailInfo> queryResult) {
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
            // The count is bounded as in __unpackGetCurrentTrackListByOrg, and each element here
            // is a ContrailInfo.
            int queryResultSize = packer.getInt();
            if (queryResultSize > 10485760 || queryResultSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < queryResultSize; i++) {
                ContrailInfo item = new ContrailInfo();
                item.unpackData(packer);
                // Items are appended like in the other list unpackers, so pass an empty list to
                // get only this reply's items.
                queryResult.add(item);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getMyTrackListStatistics(ContrailParam param, ArrayList<ContrailInfo> queryResult) {
        return getMyTrackListStatistics(param, queryResult, 10000, true);
    }

    public int getMyTrackListStatistics(ContrailParam param, ArrayList<ContrailInfo> queryResult, int timeout, boolean checkLogin) {
        // Sent as getMyTrackListStatistics, and the result list is filled by the matching
        // unpacker.
        ResponseNode rsp = invoke("WorkingTrackService", "getMyTrackListStatistics", __packGetMyTrackListStatistics(param), timeout, checkLogin);
        return __unpackGetMyTrackListStatistics(rsp, queryResult);
    }

    public static byte[] __packGetShareTrackListStatistics(ContrailParam param) {
        MessagePacker packer = new MessagePacker();
        int size = 2;
        size += param.size();
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 6);
        param.packData(packer);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetShareTrackListStatistics(ResponseNode rsp, ArrayList<ContrailInfo> queryResult) {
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
            // Same list decoding as __unpackGetMyTrackListStatistics, applied to the share
            // statistics reply.
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int queryResultSize = packer.getInt();
            if (queryResultSize > 10485760 || queryResultSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < queryResultSize; i++) {
                ContrailInfo item = new ContrailInfo();
                item.unpackData(packer);
                // Items are appended after whatever queryResult already holds.
                queryResult.add(item);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getShareTrackListStatistics(ContrailParam param, ArrayList<ContrailInfo> queryResult) {
        return getShareTrackListStatistics(param, queryResult, 10000, true);
    }

    public int getShareTrackListStatistics(ContrailParam param, ArrayList<ContrailInfo> queryResult, int timeout, boolean checkLogin) {
        // Sent as getShareTrackListStatistics with the caller's timeout and login check.
        ResponseNode rsp = invoke("WorkingTrackService", "getShareTrackListStatistics", __packGetShareTrackListStatistics(param), timeout, checkLogin);
        return __unpackGetShareTrackListStatistics(rsp, queryResult);
    }

    public static byte[] __packNewTrackUpload(ContrailInfo info) {
        MessagePacker packer = new MessagePacker();
        int size = 2;
        // The ContrailInfo to upload is the single struct argument, and its packed size fixes the
        // buffer length.
        size += info.size();
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 6);
        info.packData(packer);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackNewTrackUpload(ResponseNode rsp, LongResultListener queryResult) {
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
            // The return value is a single long under tag 2.
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // set runs only after both checks pass and the long is read, so on any decoding error
            // queryResult keeps its earlier value.
            queryResult.set(packer.getLong());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int newTrackUpload(ContrailInfo info, LongResultListener queryResult) {
        return newTrackUpload(info, queryResult, 10000, true);
    }

    public int newTrackUpload(ContrailInfo info, LongResultListener queryResult, int timeout, boolean checkLogin) {
        // Uploads info, and on 0 leaves the long the service returned in queryResult.
        ResponseNode rsp = invoke("WorkingTrackService", "newTrackUpload", __packNewTrackUpload(info), timeout, checkLogin);
        return __unpackNewTrackUpload(rsp, queryResult);
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackOneMonthCountByorgId(ResponseNode rsp, Map<String, Integer> queryResult) {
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
            // The return value must be a map (tag 5): a pair count, then each key string followed
            // by its int value.
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 5)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int queryResultSize = packer.getInt();
            if (queryResultSize > 10485760 || queryResultSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < queryResultSize; i++) {
                String key = packer.getString();
                Integer value = packer.getInt();
                // put replaces, so a key sent twice keeps its later value. Keys already in
                // queryResult that the reply does not mention stay.
                queryResult.put(key, value);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackOneMonthDataByorgId(ResponseNode rsp, Map<String, ArrayList<ContrailInfo>> queryResult) {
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
            // This is a map of lists: each key string is followed by its own counted list of
            // ContrailInfo.
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 5)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int queryResultSize = packer.getInt();
            if (queryResultSize > 10485760 || queryResultSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < queryResultSize; i++) {
                String key = packer.getString();
                int n = packer.getInt();
                // Each inner count is bounded like the outer one, and only then used as the list's
                // initial capacity.
                if (n > 10485760 || n < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
                ArrayList<ContrailInfo> value = new ArrayList<ContrailInfo>(n);
                for (int j = 0; j < n; j++) {
                    ContrailInfo item = new ContrailInfo();
                    item.unpackData(packer);
                    value.add(item);
                }
                // A repeated key replaces the list stored under it earlier, and pairs read before
                // a failure remain in queryResult.
                queryResult.put(key, value);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public static byte[] __packTrackDetails(long id) {
        MessagePacker packer = new MessagePacker();
        int size = 2;
        // The header plus the packed long id under tag 2.
        size += MessagePacker.sizeOfLong(id);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 2);
        packer.putLong(id);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackTrackDetails(ResponseNode rsp, ContrailInfo queryResult) {
        int retcode = rsp.getRetcode();
        // Transport failures return here before rspdata is read.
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
            // The reply must carry one struct, which is read into queryResult in place.
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            queryResult.unpackData(packer);
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int trackDetails(long id, ContrailInfo queryResult) {
        return trackDetails(id, queryResult, 10000, true);
    }

    public int trackDetails(long id, ContrailInfo queryResult, int timeout, boolean checkLogin) {
        // Sent as trackDetails with the caller's timeout and login check.
        ResponseNode rsp = invoke("WorkingTrackService", "trackDetails", __packTrackDetails(id), timeout, checkLogin);
        return __unpackTrackDetails(rsp, queryResult);
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackTrackUpload(ResponseNode rsp, LongResultListener queryResult) {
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
            // Same decoding as __unpackNewTrackUpload: one long under tag 2 into queryResult.
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            queryResult.set(packer.getLong());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public static byte[] __packUploadStatisticsToCloudDisk(ContrailParam param) {
        MessagePacker packer = new MessagePacker();
        int size = 2;
        // Same one-struct request layout, used for uploadStatisticsToCloudDisk.
        size += param.size();
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 6);
        param.packData(packer);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackUploadStatisticsToCloudDisk(ResponseNode rsp, CloudDiskResultInfo queryResult) {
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
            // The reply carries one struct, which is read into the caller's CloudDiskResultInfo.
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            queryResult.unpackData(packer);
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int uploadStatisticsToCloudDisk(ContrailParam param, CloudDiskResultInfo queryResult) {
        return uploadStatisticsToCloudDisk(param, queryResult, 10000, true);
    }

    public int uploadStatisticsToCloudDisk(ContrailParam param, CloudDiskResultInfo queryResult, int timeout, boolean checkLogin) {
        // On 0, queryResult holds what the service returned for the upload.
        ResponseNode rsp = invoke("WorkingTrackService", "uploadStatisticsToCloudDisk", __packUploadStatisticsToCloudDisk(param), timeout, checkLogin);
        return __unpackUploadStatisticsToCloudDisk(rsp, queryResult);
    }

    public static byte[] __packUploadToExcel(ContrailParam param) {
        MessagePacker packer = new MessagePacker();
        int size = 2;
        // Identical layout to __packUploadStatisticsToCloudDisk; only the method it is sent with
        // differs.
        size += param.size();
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 6);
        param.packData(packer);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackUploadToExcel(ResponseNode rsp, CloudDiskResultInfo queryResult) {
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
            // Same reply shape as uploadStatisticsToCloudDisk: the result int, then one
            // CloudDiskResultInfo struct.
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            queryResult.unpackData(packer);
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int uploadToExcel(ContrailParam param, CloudDiskResultInfo queryResult) {
        return uploadToExcel(param, queryResult, 10000, true);
    }

    public int uploadToExcel(ContrailParam param, CloudDiskResultInfo queryResult, int timeout, boolean checkLogin) {
        // Sent as uploadToExcel and decoded into queryResult by __unpackUploadToExcel.
        ResponseNode rsp = invoke("WorkingTrackService", "uploadToExcel", __packUploadToExcel(param), timeout, checkLogin);
        return __unpackUploadToExcel(rsp, queryResult);
    }
}
