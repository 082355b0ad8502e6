/*
 * Holds an int type, a list of long ids, a list of string ids and an optional long orgId, and
 * converts them to and from the MessagePacker format. size and packData both derive the count byte
 * from orgId_: 3 when it is 0 and 4 otherwise, so a zero orgId adds no bytes. unpackData mirrors
 * this by reading orgId only when the count is above 3. It skips any fields beyond the fourth.
 */
package com.belrebex.protocol.homepage;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class VisibleSetting implements Packable
{
    public VisibleSetting () {
    }
    protected int type_;
    public static ArrayList<String> names()
    {
        ArrayList<String> ret = new ArrayList<String>(4);
        ret.add("type");
        ret.add("deptIds");
        ret.add("uids");
        ret.add("orgId");
        return ret;
    }
    public int getType ()
    {
        return type_;
    }

    public void setType (final int type)
    {
        type_ = type;
    }
    protected ArrayList<Long> deptIds_;
    public ArrayList<Long> getDeptIds ()
    {
        return deptIds_;
    }

    public void setDeptIds (final ArrayList<Long> deptIds)
    {
        deptIds_ = deptIds;
    }
    protected ArrayList<String> uids_;
    public ArrayList<String> getUids ()
    {
        return uids_;
    }

    public void setUids (final ArrayList<String> uids)
    {
        uids_ = uids;
    }
    /**
     * Zero is the default and is left off the wire; after unpacking a message with count 3, this
     * field keeps whatever value it had before.
     */
    protected long orgId_ = 0L;
    public long getOrgId ()
    {
        return orgId_;
    }

    public void setOrgId (final long orgId)
    {
        orgId_ = orgId;
    }
    @Override
    public int size()
    {
        // the optional orgId is only written when it is not the default
        byte __mask__ = (orgId_ == 0 ? (byte)3 : (byte)4);
        // The 6 covers the count byte, the type tag, and two tag bytes before each list. For
        // example, type_ 1 with both lists null and orgId_ 0 gives sizeOfInt(1) + 6 + 1 + 1.
        int __n__ = MessagePacker.sizeOfInt(type_) + 6;
        if(deptIds_ == null) {
            __n__ += 1;
        } else {
            __n__ += MessagePacker.sizeOfInt(deptIds_.size());
            for(int i = 0; i < deptIds_.size(); ++i) {
                __n__ += MessagePacker.sizeOfLong(deptIds_.get(i));
            }
        }
        if(uids_ == null) {
            __n__ += 1;
        } else {
            __n__ += MessagePacker.sizeOfInt(uids_.size());
            for(int i = 0; i < uids_.size(); ++i) {
                __n__ += MessagePacker.sizeOfString(uids_.get(i));
            }
        }
        // With count 3 the orgId bytes are left out; otherwise one tag byte plus the long are
        // added.
        if(__mask__ == 3) return __n__;
        {
            __n__ += 1;
            __n__ += MessagePacker.sizeOfLong(orgId_);
        }
        return __n__;
    }
    @Override
    public void packData(MessagePacker packer)
    {
        // This must match the count computed in size, so the byte total and the bytes actually
        // written agree.
        byte __mask__ = (orgId_ == 0 ? (byte)3 : (byte)4);
        packer.putByte(__mask__);
        packer.putByte((byte)2);
        packer.putInt(type_);
        packer.putByte((byte)4);
        packer.putByte((byte)2);
        if(deptIds_ == null) {
            packer.putByte((byte)0);
        } else {
            packer.putInt(deptIds_.size());
            for(int i = 0; i < deptIds_.size(); ++i) {
                packer.putLong(deptIds_.get(i));
            }
        }
        packer.putByte((byte)4);
        packer.putByte((byte)3);
        if(uids_ == null) {
            packer.putByte((byte)0);
        } else {
            packer.putInt(uids_.size());
            for(int i = 0; i < uids_.size(); ++i) {
                packer.putString(uids_.get(i));
            }
        }
        // orgId is written only when it is nonzero, after both lists, as the fourth field.
        if(__mask__ == 3) return;
        {
            packer.putByte((byte)2);
            packer.putLong(orgId_);
        }
    }
    @Override
    public void unpackData(MessagePacker packer) throws PackException
    {
        // Count byte; anything under 3 means required fields are missing.
        byte __mask__ = packer.getByte();
        if(__mask__ < 3)
            throw new PackException(3, "PACK_LENGTH_ERROR");
        if(!MessagePacker.matchType(packer.readField().type, (byte)2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        type_ = packer.getInt();
        if(!MessagePacker.matchType(packer.readField().type, (byte)4))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        int __size0__ = packer.getInt();
        if(__size0__ > 10485760 || __size0__ < 0)
            throw new PackException(3, "PACK_LENGTH_ERROR");
        // The list is created only for a positive count, so a zero count leaves the field as it
        // was, which is null on a new object, rather than an empty list.
        if(__size0__ > 0) deptIds_ = new ArrayList<Long>(__size0__);
        for (int __index0__ = 0; __index0__ < __size0__; ++__index0__) {
            Long v0;
            v0 = new Long(packer.getLong());
            deptIds_.add(v0);
        }
        if(!MessagePacker.matchType(packer.readField().type, (byte)4))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        int __size0__1 = packer.getInt();
        if(__size0__1 > 10485760 || __size0__1 < 0)
            throw new PackException(3, "PACK_LENGTH_ERROR");
        if(__size0__1 > 0) uids_ = new ArrayList<String>(__size0__1);
        for (int __index0__ = 0; __index0__ < __size0__1; ++__index0__) {
            String v0;
            v0 = packer.getString();
            uids_.add(v0);
        }
        // A count of exactly 3 means no orgId follows and nothing is left to skip.
        if(__mask__ == 3) return;
        {
            if(!MessagePacker.matchType(packer.readField().type, (byte)2))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            orgId_ = packer.getLong();
        }
        // skip fields added by newer protocol versions
        for(int i = 4; i < __mask__; i++)
            packer.skipField();
    }
}
