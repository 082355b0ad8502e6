/*
 * Holds an organization id and two TreeMaps keyed by long with string values, and converts them to
 * and from the MessagePacker wire format. packData writes a field count byte of 3 and then each
 * field after its tag bytes, in the order names() lists. size adds up the same pieces so a buffer
 * can be sized before packing. unpackData reads the fields back in that same order and checks each
 * tag. It skips any fields past the third, so a message carrying more fields still decodes.
 */
package com.belrebex.protocol.homepage;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class SubscribeRelations implements Packable
{
    public SubscribeRelations () {
    }
    protected long orgId_;
    /**
     * Field names in the order they are written and read; the three entries match the count byte
     * packData writes.
     */
    public static ArrayList<String> names()
    {
        ArrayList<String> ret = new ArrayList<String>(3);
        ret.add("orgId");
        ret.add("deptIds");
        ret.add("uids");
        return ret;
    }
    public long getOrgId ()
    {
        return orgId_;
    }

    public void setOrgId (final long orgId)
    {
        orgId_ = orgId;
    }
    /**
     * TreeMap keeps its keys sorted, so packData writes entries in ascending key order.
     */
    protected TreeMap<Long, String> deptIds_;
    public TreeMap<Long, String> getDeptIds ()
    {
        return deptIds_;
    }

    public void setDeptIds (final TreeMap<Long, String> deptIds)
    {
        deptIds_ = deptIds;
    }
    protected TreeMap<Long, String> uids_;
    public TreeMap<Long, String> getUids ()
    {
        return uids_;
    }

    public void setUids (final TreeMap<Long, String> uids)
    {
        uids_ = uids;
    }
    @Override
    public int size()
    {
        // field count byte plus the type tags of all fields
        int __n__ = MessagePacker.sizeOfLong(orgId_) + 8;
        // A null map costs one byte, the zero byte packData writes in its place; otherwise it
        // costs the entry count plus each key and each value.
        if(deptIds_ == null) {
            __n__ += 1;
        } else {
            __n__ += MessagePacker.sizeOfInt(deptIds_.size());
            for (Map.Entry<Long, String> __entry__ : deptIds_.entrySet()) {
                __n__ += MessagePacker.sizeOfLong(__entry__.getKey());
                __n__ += MessagePacker.sizeOfString(__entry__.getValue());
            }
        }
        if(uids_ == null) {
            __n__ += 1;
        } else {
            __n__ += MessagePacker.sizeOfInt(uids_.size());
            for (Map.Entry<Long, String> __entry__ : uids_.entrySet()) {
                __n__ += MessagePacker.sizeOfLong(__entry__.getKey());
                __n__ += MessagePacker.sizeOfString(__entry__.getValue());
            }
        }
        return __n__;
    }
    @Override
    public void packData(MessagePacker packer)
    {
        // Field count goes first; unpackData rejects anything below 3 and skips anything beyond
        // it.
        packer.putByte((byte)3);
        packer.putByte((byte)2);
        packer.putLong(orgId_);
        // Tag bytes for the map field, then its entry count, then each key immediately followed by
        // its value.
        packer.putByte((byte)5);
        packer.putByte((byte)2);
        packer.putByte((byte)3);
        if(deptIds_ == null) {
            packer.putByte((byte)0);
        } else {
            packer.putInt(deptIds_.size());
            for (Map.Entry<Long, String> __entry__ : deptIds_.entrySet()) {
                packer.putLong(__entry__.getKey());
                packer.putString(__entry__.getValue());
            }
        }
        packer.putByte((byte)5);
        packer.putByte((byte)2);
        packer.putByte((byte)3);
        if(uids_ == null) {
            packer.putByte((byte)0);
        } else {
            packer.putInt(uids_.size());
            for (Map.Entry<Long, String> __entry__ : uids_.entrySet()) {
                packer.putLong(__entry__.getKey());
                packer.putString(__entry__.getValue());
            }
        }
    }
    @Override
    public void unpackData(MessagePacker packer) throws PackException
    {
        // Count byte from the sender; anything below 3 means a required field is missing, so
        // decoding stops with a length error.
        byte __mask__ = packer.getByte();
        if(__mask__ < 3)
            throw new PackException(3, "PACK_LENGTH_ERROR");
        if(!MessagePacker.matchType(packer.readField().type, (byte)2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        orgId_ = packer.getLong();
        if(!MessagePacker.matchType(packer.readField().type, (byte)5))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        int __mapsize0__ = packer.getInt();
        // Negative counts and counts above 10485760 are rejected before any entries are read,
        // which bounds the loop.
        if(__mapsize0__ > 10485760 || __mapsize0__ < 0)
            throw new PackException(3, "PACK_LENGTH_ERROR");
        // A fresh map is created even for a zero count, so after a successful unpack this field is
        // never null and any previously set map is replaced.
        deptIds_ = new TreeMap<Long, String>();
        for (int __index0__ = 0; __index0__ < __mapsize0__; ++__index0__) {
            Long k0 = new Long(packer.getLong());
            String v0;
            v0 = packer.getString();
            deptIds_.put(k0, v0);
        }
        if(!MessagePacker.matchType(packer.readField().type, (byte)5))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        int __mapsize0__1 = packer.getInt();
        if(__mapsize0__1 > 10485760 || __mapsize0__1 < 0)
            throw new PackException(3, "PACK_LENGTH_ERROR");
        uids_ = new TreeMap<Long, String>();
        for (int __index0__ = 0; __index0__ < __mapsize0__1; ++__index0__) {
            Long k0 = new Long(packer.getLong());
            String v0;
            v0 = packer.getString();
            uids_.put(k0, v0);
        }
        // skip fields added by newer protocol versions
        for(int i = 3; i < __mask__; i++)
            packer.skipField();
    }
}
