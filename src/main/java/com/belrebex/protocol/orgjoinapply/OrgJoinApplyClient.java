/*
 * Client for the OrgJoinApply service's recommend, getData, passData, refuseData and delData
 * calls, shared through one lazily created instance returned by get(). Each call has a static
 * __pack method and a static __unpack method. The __pack method builds an exactly sized byte
 * array: a field-count byte, then a tag byte before each argument. The __unpack method checks the
 * node's retcode and reads the reply's result int and any tagged output fields. Blocking overloads
 * send the bytes through the inherited invoke and decode at once, while async overloads give the
 * same bytes and a callback to asyncCall; the short overloads all pass timeout 10000 and reconnect
 * true.
 */
package com.belrebex.protocol.orgjoinapply;

import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;

import java.util.concurrent.locks.ReentrantLock;

public class OrgJoinApplyClient extends ServiceClient {
    /**
     * Guards only the one-time creation in get(); once the instance exists the lock is never taken
     * again.
     */
    static private ReentrantLock uniqLock_;	
    /**
     * volatile so a thread that reads a non-null value on get()'s unlocked fast path also sees a
     * fully constructed client.
     */
    static private volatile OrgJoinApplyClient uniqInstance;	
    static {
        uniqLock_ = new ReentrantLock();
        uniqInstance = null;
    }
	
    /**
     * Double-checked locking: the second null check under the lock stops two threads that both saw
     * null from building two clients, and the finally releases the lock even if the constructor
     * throws.
     */
    static public OrgJoinApplyClient get() {
        if (uniqInstance != null) return uniqInstance;
        uniqLock_.lock();
        try {
            if (uniqInstance == null) uniqInstance = new OrgJoinApplyClient();
        } finally {
            uniqLock_.unlock();
        }
        return uniqInstance;
    }

    /**
     * Writes count 2, then tag 2 and orgId, then tag 6 and the info struct via info.packData. The
     * fixed 3 is the count byte plus the two tag bytes, so info.size() must equal exactly what
     * packData writes for the array to match the data.
     */
    static public byte[] __packRecommend(long orgId, JoinOrgApplyInfo info) {
        MessagePacker packer = new MessagePacker();
        byte[] data = new byte[3
                               + MessagePacker.lengthOfLong(orgId)
                               + info.size()];
        packer.setOutBuffer(data);
        packer.packByte((byte)2);
        packer.packByte((byte)2);
        packer.packLong(orgId);
        packer.packByte((byte)6);
        info.packData(packer);
        return data;
    }

    /**
     * A nonzero retcode is returned as is and the body is never read. Otherwise the body is a
     * single int, returned directly, and a body that cannot be read as an int yields -90006.
     */
    static public int __unpackRecommend(ResponseNode _node) {
        int _ret = _node.getRetcode();		
        if(_ret != 0) return _ret;
        MessagePacker packer = new MessagePacker();		
        packer.setInBuffer(_node.getRspdata());
		
        try {
            return packer.unpackInt();
        } catch (PackException e) {
            return -90006;
        }
    }

    public int recommend(long orgId, JoinOrgApplyInfo info) {
        return recommend(orgId, info, 10000, true);
    }
	
    /**
     * Sends under service "OrgJoinApply", method "recommend"; the result is therefore the retcode,
     * the reply's int, or -90006.
     */
    public int recommend(long orgId, JoinOrgApplyInfo info, int timeout, boolean bReconnect) {
        byte[] _data = __packRecommend(orgId, info);
        ResponseNode _rspdata = invoke("OrgJoinApply", "recommend", _data, timeout, bReconnect);
        return __unpackRecommend(_rspdata);
    }

    public boolean async_recommend(long orgId, JoinOrgApplyInfo info, RecommendCallback _callback) {
        return async_recommend(orgId, info, _callback, 10000, true);
    }

    /**
     * Returns asyncCall's boolean directly. RecommendCallback decodes the later reply through the
     * same __unpackRecommend, so sync and async callers see the same codes.
     */
    public boolean async_recommend(long orgId, JoinOrgApplyInfo info, RecommendCallback _callback, int timeout, boolean bReconnect) {
        byte[] _data = __packRecommend(orgId, info);
        return asyncCall("OrgJoinApply", "recommend", _data, _callback, timeout, bReconnect);
    }

    /**
     * Writes count 2, then tag 2 before each of the two longs; 3 is the count byte plus two tags.
     */
    static public byte[] __packGetData(long orgId, long recommendId) {
        MessagePacker packer = new MessagePacker();
        byte[] data = new byte[3
                               + MessagePacker.lengthOfLong(orgId)
                               + MessagePacker.lengthOfLong(recommendId)];
        packer.setOutBuffer(data);
        packer.packByte((byte)2);
        packer.packByte((byte)2);
        packer.packLong(orgId);
        packer.packByte((byte)2);
        packer.packLong(recommendId);
        return data;
    }

    /**
     * Results go into caller-supplied holders and info rather than a return object. The three
     * string holders are reset to "" only after a zero retcode, so on a nonzero retcode they and
     * maxVersion keep whatever the caller put in them.
     */
    static public int __unpackGetData(ResponseNode _node, IntResultListener maxVersion, JoinOrgApplyInfo info, KfUrlHolder headUrl, KfUrlHolder name, KfUrlHolder company) {
        int _ret = _node.getRetcode();		
        if(_ret != 0) return _ret;
        MessagePacker packer = new MessagePacker();		
        packer.setInBuffer(_node.getRspdata());
        headUrl.set("");
        name.set("");
        company.set("");
        // errornum is what a malformed body returns when the reply's own result was 0; see the
        // inner catch.
        int errornum = -90006;
        try {
            // The outer try covers only this read: if even the result int is missing, the call
            // reports -90006.
            int _ret2 = packer.unpackInt();		
        try {
            // length is the number of fields sent. maxVersion must be there; later fields are
            // optional but must arrive in this order with matching tags.
            byte length = packer.unpackByte();
            if (length < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.unpackField().baseType, (byte) 2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            maxVersion.set(packer.unpackInt());

            // Each "length < n" check stops once the sent fields run out and returns the result
            // with the remaining holders as reset above. For example, length 3 fills maxVersion,
            // info and headUrl, while name and company stay "".
            if (length < 2) return _ret2;
            if (!MessagePacker.matchType(packer.unpackField().baseType, (byte) 6)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            // A null info gets a local instance so its bytes are still consumed and the string
            // fields after it are read from the right position; that instance never reaches the
            // caller.
            if (info == null) info = new JoinOrgApplyInfo();
            info.unpackData(packer);

            if (length < 3) return _ret2;
            if (!MessagePacker.matchType(packer.unpackField().baseType, (byte) 3)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            headUrl.set(packer.unpackString());

            if (length < 4) return _ret2;
            if (!MessagePacker.matchType(packer.unpackField().baseType, (byte) 3)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            name.set(packer.unpackString());

            if (length < 5) return _ret2;
            if (!MessagePacker.matchType(packer.unpackField().baseType, (byte) 3)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            company.set(packer.unpackString());

            return _ret2;
        } catch (PackException e) {
            // After the result int was read, a nonzero result wins over errornum: _ret2 = 5
            // returns 5, while _ret2 = 0 returns -90006. Holders filled before the failing field
            // keep their values.
            return (_ret2 != 0) ? _ret2:errornum;
        }
        } catch (PackException e) {
            return -90006;
        }
    }

    public int getData(long orgId, long recommendId, IntResultListener maxVersion, JoinOrgApplyInfo info, KfUrlHolder headUrl, KfUrlHolder name, KfUrlHolder company) {
        return getData(orgId, recommendId, maxVersion, info, headUrl, name, company, 10000, true);
    }
	
    /**
     * Sends under method "getData". Outputs arrive only through maxVersion, info and the three
     * string holders, following __unpackGetData's rules for short replies.
     */
    public int getData(long orgId, long recommendId, IntResultListener maxVersion, JoinOrgApplyInfo info, KfUrlHolder headUrl, KfUrlHolder name, KfUrlHolder company, int timeout, boolean bReconnect) {
        byte[] _data = __packGetData(orgId, recommendId);
        ResponseNode _rspdata = invoke("OrgJoinApply", "getData", _data, timeout, bReconnect);
        return __unpackGetData(_rspdata, maxVersion, info, headUrl, name, company);
    }

    public boolean async_getData(long orgId, long recommendId, GetDataCallback _callback) {
        return async_getData(orgId, recommendId, _callback, 10000, true);
    }

    /**
     * Same request bytes as the blocking form; the reply goes to the GetDataCallback passed in.
     */
    public boolean async_getData(long orgId, long recommendId, GetDataCallback _callback, int timeout, boolean bReconnect) {
        byte[] _data = __packGetData(orgId, recommendId);
        return asyncCall("OrgJoinApply", "getData", _data, _callback, timeout, bReconnect);
    }

    /**
     * Writes count 3, then tag 2 before orgId, tag 2 before recommendId and tag 3 before remark.
     * The fixed 4 is the count byte plus three tags, and lengthOfString(remark) sizes the string
     * part.
     */
    static public byte[] __packPassData(long orgId, long recommendId, String remark) {
        MessagePacker packer = new MessagePacker();
        byte[] data = new byte[4
                               + MessagePacker.lengthOfLong(orgId)
                               + MessagePacker.lengthOfLong(recommendId)
                               + MessagePacker.lengthOfString(remark)];
        packer.setOutBuffer(data);
        packer.packByte((byte)3);
        packer.packByte((byte)2);
        packer.packLong(orgId);
        packer.packByte((byte)2);
        packer.packLong(recommendId);
        packer.packByte((byte)3);
        packer.packString(remark);
        return data;
    }

    /**
     * Same single-int reply handling as __unpackRecommend; PassDataCallback calls it for async
     * replies.
     */
    static public int __unpackPassData(ResponseNode _node) {
        int _ret = _node.getRetcode();		
        if(_ret != 0) return _ret;
        MessagePacker packer = new MessagePacker();		
        packer.setInBuffer(_node.getRspdata());
		
        try {
            return packer.unpackInt();
        } catch (PackException e) {
            return -90006;
        }
    }

    public int passData(long orgId, long recommendId, String remark) {
        return passData(orgId, recommendId, remark, 10000, true);
    }
	
    /**
     * Sends under method "passData" and decodes with __unpackPassData.
     */
    public int passData(long orgId, long recommendId, String remark, int timeout, boolean bReconnect) {
        byte[] _data = __packPassData(orgId, recommendId, remark);
        ResponseNode _rspdata = invoke("OrgJoinApply", "passData", _data, timeout, bReconnect);
        return __unpackPassData(_rspdata);
    }

    public boolean async_passData(long orgId, long recommendId, String remark, PassDataCallback _callback) {
        return async_passData(orgId, recommendId, remark, _callback, 10000, true);
    }

    public boolean async_passData(long orgId, long recommendId, String remark, PassDataCallback _callback, int timeout, boolean bReconnect) {
        byte[] _data = __packPassData(orgId, recommendId, remark);
        return asyncCall("OrgJoinApply", "passData", _data, _callback, timeout, bReconnect);
    }

    /**
     * Byte-for-byte the same layout as __packPassData; only the method name given to invoke or
     * asyncCall tells the two calls apart.
     */
    static public byte[] __packRefuseData(long orgId, long recommendId, String remark) {
        MessagePacker packer = new MessagePacker();
        byte[] data = new byte[4
                               + MessagePacker.lengthOfLong(orgId)
                               + MessagePacker.lengthOfLong(recommendId)
                               + MessagePacker.lengthOfString(remark)];
        packer.setOutBuffer(data);
        packer.packByte((byte)3);
        packer.packByte((byte)2);
        packer.packLong(orgId);
        packer.packByte((byte)2);
        packer.packLong(recommendId);
        packer.packByte((byte)3);
        packer.packString(remark);
        return data;
    }

    /**
     * Same single-int decoding again; RefuseDataCallback reuses it for async replies.
     */
    static public int __unpackRefuseData(ResponseNode _node) {
        int _ret = _node.getRetcode();		
        if(_ret != 0) return _ret;
        MessagePacker packer = new MessagePacker();		
        packer.setInBuffer(_node.getRspdata());
		
        try {
            return packer.unpackInt();
        } catch (PackException e) {
            return -90006;
        }
    }

    public int refuseData(long orgId, long recommendId, String remark) {
        return refuseData(orgId, recommendId, remark, 10000, true);
    }
	
    /**
     * Sends under method "refuseData"; the return is the retcode, the reply's int, or -90006.
     */
    public int refuseData(long orgId, long recommendId, String remark, int timeout, boolean bReconnect) {
        byte[] _data = __packRefuseData(orgId, recommendId, remark);
        ResponseNode _rspdata = invoke("OrgJoinApply", "refuseData", _data, timeout, bReconnect);
        return __unpackRefuseData(_rspdata);
    }

    public boolean async_refuseData(long orgId, long recommendId, String remark, RefuseDataCallback _callback) {
        return async_refuseData(orgId, recommendId, remark, _callback, 10000, true);
    }

    public boolean async_refuseData(long orgId, long recommendId, String remark, RefuseDataCallback _callback, int timeout, boolean bReconnect) {
        byte[] _data = __packRefuseData(orgId, recommendId, remark);
        return asyncCall("OrgJoinApply", "refuseData", _data, _callback, timeout, bReconnect);
    }

    /**
     * Produces the same bytes as __packGetData for equal arguments; the method name "delData" is
     * the only difference on the wire call.
     */
    static public byte[] __packDelData(long orgId, long recommendId) {
        MessagePacker packer = new MessagePacker();
        byte[] data = new byte[3
                               + MessagePacker.lengthOfLong(orgId)
                               + MessagePacker.lengthOfLong(recommendId)];
        packer.setOutBuffer(data);
        packer.packByte((byte)2);
        packer.packByte((byte)2);
        packer.packLong(orgId);
        packer.packByte((byte)2);
        packer.packLong(recommendId);
        return data;
    }

    static public int __unpackDelData(ResponseNode _node) {
        int _ret = _node.getRetcode();		
        if(_ret != 0) return _ret;
        MessagePacker packer = new MessagePacker();		
        packer.setInBuffer(_node.getRspdata());
		
        try {
            return packer.unpackInt();
        } catch (PackException e) {
            return -90006;
        }
    }

    public int delData(long orgId, long recommendId) {
        return delData(orgId, recommendId, 10000, true);
    }
	
    /**
     * Sends under method "delData" and decodes the single-int reply with __unpackDelData.
     */
    public int delData(long orgId, long recommendId, int timeout, boolean bReconnect) {
        byte[] _data = __packDelData(orgId, recommendId);
        ResponseNode _rspdata = invoke("OrgJoinApply", "delData", _data, timeout, bReconnect);
        return __unpackDelData(_rspdata);
    }

    public boolean async_delData(long orgId, long recommendId, DelDataCallback _callback) {
        return async_delData(orgId, recommendId, _callback, 10000, true);
    }

    public boolean async_delData(long orgId, long recommendId, DelDataCallback _callback, int timeout, boolean bReconnect) {
        byte[] _data = __packDelData(orgId, recommendId);
        return asyncCall("OrgJoinApply", "delData", _data, _callback, timeout, bReconnect);
    }
}
