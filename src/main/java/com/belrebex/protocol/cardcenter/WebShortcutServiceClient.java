/*
 * Client stub for the remote WebShortcutService with three operations: two fetch lists of
 * WebAppShortcutATO for a uid, orgId and appId, and one saves a list of long shortcut ids. For
 * each operation, a static __pack method builds the request bytes. A synchronous method sends
 * those bytes through the inherited invoke and passes the ResponseNode to a static __unpack
 * method. An async_ method sends the same bytes through asyncCall along with a callback. Every
 * overload without timeout and reconnect arguments passes 10000 and true, and get() lazily creates
 * one shared client.
 */
package com.belrebex.protocol.cardcenter;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class WebShortcutServiceClient extends ServiceClient
{
    /**
     * uniqLock_ guards creation of uniqInstance. uniqInstance is volatile, so a thread that sees
     * it non-null without taking the lock also sees a fully constructed client.
     */
    private static ReentrantLock uniqLock_ = new ReentrantLock();
    private static volatile WebShortcutServiceClient uniqInstance = null;
    /**
     * Double-checked lazy creation: the unlocked check keeps the common path lock-free, and the
     * second check under the lock stops two threads that both saw null from each building a
     * client.
     */
    public static WebShortcutServiceClient get()
    {
        if(uniqInstance != null)
        {
            return uniqInstance;
        }

        uniqLock_.lock();
        if(uniqInstance != null)
        {
            uniqLock_.unlock();
            return uniqInstance;
        }
        uniqInstance = new WebShortcutServiceClient();
        uniqLock_.unlock();
        return uniqInstance;
    }

    /**
     * Request layout is a count byte of 3, then uid and orgId each tagged 2, then appId tagged 3.
     * The buffer is sized exactly: 4 bytes for the count and three tags, plus each value's encoded
     * length. The parameters and this size expression must change together.
     */
    public static byte[] __packGetShowWebShortcutByUid(long uid, long orgId, String appId)
    {
        MessagePacker pk = new MessagePacker();
        byte[] data = new byte[4
            + MessagePacker.longSize(uid)
            + MessagePacker.longSize(orgId)
            + MessagePacker.stringSize(appId)];
        pk.setOutputBuffer(data);
        pk.putByte((byte) 3);
        pk.putByte((byte) 2); pk.putLong(uid);
        pk.putByte((byte) 2); pk.putLong(orgId);
        pk.putByte((byte) 3); pk.putString(appId);
        return data;
    }

    /**
     * If the transport return code is nonzero, that code is returned unchanged. Otherwise the
     * first int of the body becomes the result code, followed by a record of at least one field
     * whose list items are appended to result; result is not cleared first. A PackException turns
     * a zero code into -90006 but keeps a nonzero service code, and items decoded before the
     * failure stay in result.
     */
    public static int __unpackGetShowWebShortcutByUid(ResponseNode node, ArrayList<WebAppShortcutATO> result)
    {
        int retCode = node.getRetcode();
        if(retCode == 0)
        {
            MessagePacker pk = new MessagePacker();
            pk.setInputBuffer(node.getRspdata());
            try
            {
                int code = pk.getInt();
                retCode = code;
                if (pk.getByte() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
                if(!MessagePacker.matchType(pk.getField().baseType, (byte) 4)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                int count = pk.getInt();
                // Rejects negative counts and counts above 10 << 20 (10,485,760) before
                // ensureCapacity, so a bad length is never used to size the list.
                if(count > (10 << 20) || count < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
                result.ensureCapacity(count);
                for(int i = 0; i < count; ++i)
                {
                    WebAppShortcutATO item = new WebAppShortcutATO();
                    item.unpackData(pk); result.add(item);
                }
            }
            catch (PackException ex)
            {
                if(retCode == 0) retCode = -90006;
            }
        }

        return retCode;
    }

    /**
     * Uses a timeout of 10000 and automatic reconnect. result receives the shortcuts, and the
     * return value is the code produced by the unpack method.
     */
    public int getShowWebShortcutByUid(long uid, long orgId, String appId, ArrayList<WebAppShortcutATO> result)
    {
        return getShowWebShortcutByUid(uid, orgId, appId, result,
            10000,
            true);
    }

    public int getShowWebShortcutByUid(long uid, long orgId, String appId, ArrayList<WebAppShortcutATO> result
        , int timeout
        , boolean AUTO_RECONNECT)
    {
        byte[] __paramData = __packGetShowWebShortcutByUid(uid, orgId, appId);

        // Blocks until invoke returns. The service and operation names select the remote method,
        // and the async variant sends the same request bytes.
        ResponseNode _resNode = invoke("WebShortcutService", "getShowWebShortcutByUid", __paramData,
            timeout, AUTO_RECONNECT);

        return __unpackGetShowWebShortcutByUid(_resNode, result);
    }

    public boolean async_getShowWebShortcutByUid(long uid, long orgId, String appId, GetShowWebShortcutByUidCallback callback)
    {
        return async_getShowWebShortcutByUid(uid, orgId, appId,
                callback
                , 10000
                , true);
    }

    /**
     * Returns asyncCall's result directly; the reply goes to callback and is not decoded in this
     * class.
     */
    public boolean async_getShowWebShortcutByUid(long uid, long orgId, String appId, GetShowWebShortcutByUidCallback callback,
            int timeout, boolean AUTO_RECONNECT)
    {
        return asyncCall("WebShortcutService", "getShowWebShortcutByUid", __packGetShowWebShortcutByUid(uid, orgId, appId), callback, timeout, AUTO_RECONNECT);
    }
    /**
     * Same request layout as the getShow variant; only the operation name passed to invoke and
     * asyncCall differs.
     */
    public static byte[] __packGetAllWebShortcutByUid(long uid, long orgId, String appId)
    {
        MessagePacker pk = new MessagePacker();
        byte[] data = new byte[4
            + MessagePacker.longSize(uid)
            + MessagePacker.longSize(orgId)
            + MessagePacker.stringSize(appId)];
        pk.setOutputBuffer(data);
        pk.putByte((byte) 3);
        pk.putByte((byte) 2); pk.putLong(uid);
        pk.putByte((byte) 2); pk.putLong(orgId);
        pk.putByte((byte) 3); pk.putString(appId);
        return data;
    }

    /**
     * Decodes like __unpackGetShowWebShortcutByUid: it appends to result without clearing it and
     * maps decode failures to -90006 only when the code was zero.
     */
    public static int __unpackGetAllWebShortcutByUid(ResponseNode node, ArrayList<WebAppShortcutATO> result)
    {
        int retCode = node.getRetcode();
        if(retCode == 0)
        {
            MessagePacker pk = new MessagePacker();
            pk.setInputBuffer(node.getRspdata());
            try
            {
                int code = pk.getInt();
                retCode = code;
                if (pk.getByte() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
                if(!MessagePacker.matchType(pk.getField().baseType, (byte) 4)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                int count = pk.getInt();
                if(count > (10 << 20) || count < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
                result.ensureCapacity(count);
                for(int i = 0; i < count; ++i)
                {
                    WebAppShortcutATO item = new WebAppShortcutATO();
                    item.unpackData(pk); result.add(item);
                }
            }
            catch (PackException ex)
            {
                if(retCode == 0) retCode = -90006;
            }
        }

        return retCode;
    }

    public int getAllWebShortcutByUid(long uid, long orgId, String appId, ArrayList<WebAppShortcutATO> result)
    {
        return getAllWebShortcutByUid(uid, orgId, appId, result,
            10000,
            true);
    }

    public int getAllWebShortcutByUid(long uid, long orgId, String appId, ArrayList<WebAppShortcutATO> result
        , int timeout
        , boolean AUTO_RECONNECT)
    {
        byte[] __paramData = __packGetAllWebShortcutByUid(uid, orgId, appId);

        ResponseNode _resNode = invoke("WebShortcutService", "getAllWebShortcutByUid", __paramData,
            timeout, AUTO_RECONNECT);

        return __unpackGetAllWebShortcutByUid(_resNode, result);
    }

    public boolean async_getAllWebShortcutByUid(long uid, long orgId, String appId, GetAllWebShortcutByUidCallback callback)
    {
        return async_getAllWebShortcutByUid(uid, orgId, appId,
                callback
                , 10000
                , true);
    }

    public boolean async_getAllWebShortcutByUid(long uid, long orgId, String appId, GetAllWebShortcutByUidCallback callback,
            int timeout, boolean AUTO_RECONNECT)
    {
        return asyncCall("WebShortcutService", "getAllWebShortcutByUid", __packGetAllWebShortcutByUid(uid, orgId, appId), callback, timeout, AUTO_RECONNECT);
    }
    /**
     * Packs a count of 4, then uid, orgId, appId and a list written as tag 4, element tag 2, the
     * length and each long. The base size of 6 counts the count byte, the four field tags and the
     * element tag. A null list adds one byte for the single 0 written in place of the length and
     * items. Elements must be non-null, since each is unboxed with longValue.
     */
    public static byte[] __packSaveWebShortcutByUid(long uid, long orgId, String appId, ArrayList<Long> tagNewShortcutIds)
    {
        MessagePacker pk = new MessagePacker();
        int dataSize = 6
            + MessagePacker.longSize(uid)
            + MessagePacker.longSize(orgId)
            + MessagePacker.stringSize(appId);
        if(tagNewShortcutIds == null)
        {
            dataSize += 1;
        }
        else
        {
            dataSize += MessagePacker.intSize(tagNewShortcutIds.size());
            for(int i = 0; i < tagNewShortcutIds.size(); ++i)
            {
                dataSize += MessagePacker.longSize(tagNewShortcutIds.get(i).longValue());
            }
        }
        byte[] data = new byte[dataSize];
        pk.setOutputBuffer(data);
        pk.putByte((byte) 4);
        pk.putByte((byte) 2); pk.putLong(uid);
        pk.putByte((byte) 2); pk.putLong(orgId);
        pk.putByte((byte) 3); pk.putString(appId);
        pk.putByte((byte) 4);
        pk.putByte((byte) 2);
        if(tagNewShortcutIds == null)
        {
            pk.putByte((byte) 0);
        }
        else
        {
            pk.putInt(tagNewShortcutIds.size());
            for(int i = 0; i < tagNewShortcutIds.size(); ++i)
            {
                Long item = tagNewShortcutIds.get(i);
                pk.putLong(item.longValue());
            }
        }
        return data;
    }

    /**
     * The save reply carries only the service's int code, and nothing after it is read. If reading
     * the code throws PackException, the result is -90006.
     */
    public static int __unpackSaveWebShortcutByUid(ResponseNode node)
    {
        int retCode = node.getRetcode();
        if(retCode == 0)
        {
            MessagePacker pk = new MessagePacker();
            pk.setInputBuffer(node.getRspdata());
            try
            {
                int code = pk.getInt();
                retCode = code;
            }
            catch (PackException ex)
            {
                if(retCode == 0) retCode = -90006;
            }
        }

        return retCode;
    }

    /**
     * Uses timeout 10000 with reconnect. A null tagNewShortcutIds is not rejected; it is sent as a
     * single 0 byte.
     */
    public int saveWebShortcutByUid(long uid, long orgId, String appId, ArrayList<Long> tagNewShortcutIds)
    {
        return saveWebShortcutByUid(uid, orgId, appId, tagNewShortcutIds,
            10000,
            true);
    }

    public int saveWebShortcutByUid(long uid, long orgId, String appId, ArrayList<Long> tagNewShortcutIds
        , int timeout
        , boolean AUTO_RECONNECT)
    {
        byte[] __paramData = __packSaveWebShortcutByUid(uid, orgId, appId, tagNewShortcutIds);

        ResponseNode _resNode = invoke("WebShortcutService", "saveWebShortcutByUid", __paramData,
            timeout, AUTO_RECONNECT);

        return __unpackSaveWebShortcutByUid(_resNode);
    }

    public boolean async_saveWebShortcutByUid(long uid, long orgId, String appId, ArrayList<Long> tagNewShortcutIds, SaveWebShortcutByUidCallback callback)
    {
        return async_saveWebShortcutByUid(uid, orgId, appId, tagNewShortcutIds,
                callback
                , 10000
                , true);
    }

    public boolean async_saveWebShortcutByUid(long uid, long orgId, String appId, ArrayList<Long> tagNewShortcutIds, SaveWebShortcutByUidCallback callback,
            int timeout, boolean AUTO_RECONNECT)
    {
        return asyncCall("WebShortcutService", "saveWebShortcutByUid", __packSaveWebShortcutByUid(uid, orgId, appId, tagNewShortcutIds), callback, timeout, AUTO_RECONNECT);
    }
}
