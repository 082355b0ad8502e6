/*
 * Client for the OrgStats service's getOrgActive, getOrgActiveNum and getOrgActiveInfo calls,
 * reached through a lazily created shared instance returned by get(). Each call pairs a static
 * __pack method, which writes a field-count byte and tag-prefixed arguments, with a static
 * __unpack method. That method checks the retcode, reads the reply's result int, then reads the
 * tagged output fields into caller-supplied holders or lists. Blocking overloads send through the
 * inherited invoke and decode at once, while async overloads hand the same bytes to asyncCall with
 * a callback whose __process calls the matching __unpack. Short overloads use timeout 10000 and
 * reconnect true.
 */
package com.belrebex.protocol.orgstats;

import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class OrgStatsClient extends ServiceClient {
    /**
     * Serializes first creation of the instance in get(); later calls return before touching it.
     */
    static private ReentrantLock uniqLock_;	
    /**
     * volatile so the unlocked read in get() never sees a partly constructed client.
     */
    static private volatile OrgStatsClient uniqInstance;	
    static {
        uniqLock_ = new ReentrantLock();
        uniqInstance = null;
    }
	
    /**
     * Double-checked creation: the check is repeated under the lock, so threads that race past the
     * first null check build only one client. Each of the two locked paths releases the lock
     * itself before returning.
     */
    static public OrgStatsClient get() {
        if (uniqInstance != null) return uniqInstance;
        uniqLock_.lock();
        if (uniqInstance != null) { uniqLock_.unlock(); return uniqInstance; }
        uniqInstance = new OrgStatsClient();
        uniqLock_.unlock();
        return uniqInstance;
    }

    /**
     * Writes count 1, then tag 2 and orgId; the fixed 2 covers those two single bytes.
     */
    static public byte[] __packGetOrgActive(long orgId) {
        MessagePacker packer = new MessagePacker();
        byte[] data = new byte[2
                               + MessagePacker.lengthOfLong(orgId)];
        packer.setOutBuffer(data);
        packer.packByte((byte)1);
        packer.packByte((byte)2);
        packer.packLong(orgId);
        return data;
    }

    /**
     * Needs both fields in fixed order with no optional tail. A length under 2 is an error, unlike
     * the optional trailing fields in OrgJoinApplyClient's getData reply.
     */
    static public int __unpackGetOrgActive(ResponseNode _node, IntResultListener activeNum, IntResultListener activeScore) {
        int _ret = _node.getRetcode();		
        if(_ret != 0) return _ret;
        MessagePacker packer = new MessagePacker();		
        packer.setInBuffer(_node.getRspdata());
		
        // Code for a malformed body when the reply's own result int was 0.
        int errornum = -90006;
        try {
            // _ret2 is the reply's result int; if it cannot be read, the outer catch returns
            // -90006.
            int _ret2 = packer.unpackInt();		
        try {
            byte length = packer.unpackByte();
            if (length < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.unpackField().baseType, (byte) 2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            activeNum.set(packer.unpackInt());

            if (!MessagePacker.matchType(packer.unpackField().baseType, (byte) 2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            activeScore.set(packer.unpackInt());

            return _ret2;
        } catch (PackException e) {
            // If activeNum was already set and the second field fails its tag check, activeNum
            // keeps the decoded value. The call returns _ret2 when nonzero, else -90006.
            return (_ret2 != 0) ? _ret2:errornum;
        }
        } catch (PackException e) {
            return -90006;
        }
    }

    public int getOrgActive(long orgId, IntResultListener activeNum, IntResultListener activeScore) {
        return getOrgActive(orgId, activeNum, activeScore, 10000, true);
    }
	
    /**
     * Sends under method "getOrgActive"; the holders are written only after a zero retcode.
     */
    public int getOrgActive(long orgId, IntResultListener activeNum, IntResultListener activeScore, int timeout, boolean bReconnect) {
        byte[] _data = __packGetOrgActive(orgId);
        ResponseNode _rspdata = invoke("OrgStats", "getOrgActive", _data, timeout, bReconnect);
        return __unpackGetOrgActive(_rspdata, activeNum, activeScore);
    }

    public boolean async_getOrgActive(long orgId, GetOrgActiveCallback _callback) {
        return async_getOrgActive(orgId, _callback, 10000, true);
    }

    public boolean async_getOrgActive(long orgId, GetOrgActiveCallback _callback, int timeout, boolean bReconnect) {
        byte[] _data = __packGetOrgActive(orgId);
        return asyncCall("OrgStats", "getOrgActive", _data, _callback, timeout, bReconnect);
    }

    /**
     * brthtype decides the field count. With 7 the count is 2 and the array is 4 +
     * lengthOfLong(orgId), ending after the boolean. Any other value, for example 5, gives count 3
     * and adds 1 tag byte plus lengthOfInt(5). The fixed 4 covers the count byte, the orgId and
     * part tags and one byte for the boolean.
     */
    static public byte[] __packGetOrgActiveNum(long orgId, boolean part, int brthtype) {
        MessagePacker packer = new MessagePacker();
        // brthtype 7 is not sent, so only two fields are packed then
        byte field = 3;		
        if (brthtype == 7) field = 2;
        byte[] data = new byte[4
                               + MessagePacker.lengthOfLong(orgId)
                               + ((field == 2) ? 0 : 1+MessagePacker.lengthOfInt(brthtype))];
        packer.setOutBuffer(data);
        packer.packByte(field);
        packer.packByte((byte)2);
        packer.packLong(orgId);
        packer.packByte((byte)1);
        packer.packBoolean(part);
        // Mirrors the sizing choice above; writing brthtype when field is 2 would go past the end
        // of the array.
        if (field != 2) {
            packer.packByte((byte)2);
            packer.packInt(brthtype);
        }
        return data;
    }

    /**
     * Appends to the caller's list without clearing it, so entries already there stay in front of
     * the decoded ones.
     */
    static public int __unpackGetOrgActiveNum(ResponseNode _node, ArrayList<Integer> unActive) {
        int _ret = _node.getRetcode();		
        if(_ret != 0) return _ret;
        MessagePacker packer = new MessagePacker();		
        packer.setInBuffer(_node.getRspdata());
		
        int errornum = -90006;
        try {
            int _ret2 = packer.unpackInt();		
        try {
            byte length = packer.unpackByte();
            if (length < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.unpackField().baseType, (byte) 4)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            // vsize is the element count. Values above 10*1024*1024 (10485760) or below 0 are
            // rejected before ensureCapacity, so a corrupt count cannot make it reserve a huge
            // array.
            int vsize = packer.unpackInt();
            if (vsize > 10*1024*1024  || vsize < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
            unActive.ensureCapacity(vsize);
            // Elements are bare ints with no per-element tag. A read failure partway leaves the
            // elements already added in the list and returns _ret2 or -90006.
            for (int i = 0; i < vsize; i++) {
                unActive.add(new Integer(packer.unpackInt()));
            }

            return _ret2;
        } catch (PackException e) {
            return (_ret2 != 0) ? _ret2:errornum;
        }
        } catch (PackException e) {
            return -90006;
        }
    }

    public int getOrgActiveNum(long orgId, boolean part, int brthtype, ArrayList<Integer> unActive) {
        return getOrgActiveNum(orgId, part, brthtype, unActive, 10000, true);
    }
	
    /**
     * Sends under method "getOrgActiveNum" and decodes into unActive.
     */
    public int getOrgActiveNum(long orgId, boolean part, int brthtype, ArrayList<Integer> unActive, int timeout, boolean bReconnect) {
        byte[] _data = __packGetOrgActiveNum(orgId, part, brthtype);
        ResponseNode _rspdata = invoke("OrgStats", "getOrgActiveNum", _data, timeout, bReconnect);
        return __unpackGetOrgActiveNum(_rspdata, unActive);
    }

    public boolean async_getOrgActiveNum(long orgId, boolean part, int brthtype, GetOrgActiveNumCallback _callback) {
        return async_getOrgActiveNum(orgId, part, brthtype, _callback, 10000, true);
    }

    public boolean async_getOrgActiveNum(long orgId, boolean part, int brthtype, GetOrgActiveNumCallback _callback, int timeout, boolean bReconnect) {
        byte[] _data = __packGetOrgActiveNum(orgId, part, brthtype);
        return asyncCall("OrgStats", "getOrgActiveNum", _data, _callback, timeout, bReconnect);
    }

    /**
     * Same layout and brthtype 7 rule as __packGetOrgActiveNum; only the method name sent with it
     * differs.
     */
    static public byte[] __packGetOrgActiveInfo(long orgId, boolean part, int brthtype) {
        MessagePacker packer = new MessagePacker();
        // brthtype 7 is not sent, so only two fields are packed then
        byte field = 3;		
        if (brthtype == 7) field = 2;
        byte[] data = new byte[4
                               + MessagePacker.lengthOfLong(orgId)
                               + ((field == 2) ? 0 : 1+MessagePacker.lengthOfInt(brthtype))];
        packer.setOutBuffer(data);
        packer.packByte(field);
        packer.packByte((byte)2);
        packer.packLong(orgId);
        packer.packByte((byte)1);
        packer.packBoolean(part);
        if (field != 2) {
            packer.packByte((byte)2);
            packer.packInt(brthtype);
        }
        return data;
    }

    /**
     * All three fields are required, in order: maxNum, activeNum, then an int list appended to
     * activeUid. A length under 3 fails before any holder is touched.
     */
    static public int __unpackGetOrgActiveInfo(ResponseNode _node, IntResultListener maxNum, IntResultListener activeNum, ArrayList<Integer> activeUid) {
        int _ret = _node.getRetcode();		
        if(_ret != 0) return _ret;
        MessagePacker packer = new MessagePacker();		
        packer.setInBuffer(_node.getRspdata());
		
        int errornum = -90006;
        try {
            int _ret2 = packer.unpackInt();		
        try {
            byte length = packer.unpackByte();
            if (length < 3) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.unpackField().baseType, (byte) 2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            maxNum.set(packer.unpackInt());

            if (!MessagePacker.matchType(packer.unpackField().baseType, (byte) 2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            activeNum.set(packer.unpackInt());

            if (!MessagePacker.matchType(packer.unpackField().baseType, (byte) 4)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            int vsize = packer.unpackInt();
            // Same 0 to 10485760 bound on the element count as in __unpackGetOrgActiveNum.
            if (vsize > 10*1024*1024  || vsize < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
            activeUid.ensureCapacity(vsize);
            for (int i = 0; i < vsize; i++) {
                activeUid.add(new Integer(packer.unpackInt()));
            }

            return _ret2;
        } catch (PackException e) {
            return (_ret2 != 0) ? _ret2:errornum;
        }
        } catch (PackException e) {
            return -90006;
        }
    }

    public int getOrgActiveInfo(long orgId, boolean part, int brthtype, IntResultListener maxNum, IntResultListener activeNum, ArrayList<Integer> activeUid) {
        return getOrgActiveInfo(orgId, part, brthtype, maxNum, activeNum, activeUid, 10000, true);
    }
	
    /**
     * Sends under method "getOrgActiveInfo". maxNum, activeNum and activeUid are filled only when
     * the retcode is zero, and each only as far as decoding gets.
     */
    public int getOrgActiveInfo(long orgId, boolean part, int brthtype, IntResultListener maxNum, IntResultListener activeNum, ArrayList<Integer> activeUid, int timeout, boolean bReconnect) {
        byte[] _data = __packGetOrgActiveInfo(orgId, part, brthtype);
        ResponseNode _rspdata = invoke("OrgStats", "getOrgActiveInfo", _data, timeout, bReconnect);
        return __unpackGetOrgActiveInfo(_rspdata, maxNum, activeNum, activeUid);
    }

    public boolean async_getOrgActiveInfo(long orgId, boolean part, int brthtype, GetOrgActiveInfoCallback _callback) {
        return async_getOrgActiveInfo(orgId, part, brthtype, _callback, 10000, true);
    }

    /**
     * Same request bytes as the blocking form; GetOrgActiveInfoCallback decodes the reply through
     * __unpackGetOrgActiveInfo.
     */
    public boolean async_getOrgActiveInfo(long orgId, boolean part, int brthtype, GetOrgActiveInfoCallback _callback, int timeout, boolean bReconnect) {
        byte[] _data = __packGetOrgActiveInfo(orgId, part, brthtype);
        return asyncCall("OrgStats", "getOrgActiveInfo", _data, _callback, timeout, bReconnect);
    }
}
