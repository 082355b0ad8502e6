/*
 * Carries three string fields and converts them to and from the MessagePacker format. packData
 * writes a count byte of 3 and then each string after its tag byte, and size totals the same
 * bytes. unpackData reads the strings back in the same order, checks each tag and skips any fields
 * past the third.
 */
package com.belrebex.protocol.homepage;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class User implements Packable
{
    public User () {
    }
    protected String mobile_;
    /**
     * Wire order of the fields; size, packData and unpackData all follow it.
     */
    public static ArrayList<String> names()
    {
        ArrayList<String> ret = new ArrayList<String>(3);
        ret.add("mobile");
        ret.add("uid");
        ret.add("name");
        return ret;
    }
    public String getMobile ()
    {
        return mobile_;
    }

    public void setMobile (final String mobile)
    {
        mobile_ = mobile;
    }
    protected String uid_;
    public String getUid ()
    {
        return uid_;
    }

    public void setUid (final String uid)
    {
        uid_ = uid;
    }
    protected String name_;
    public String getName ()
    {
        return name_;
    }

    public void setName (final String name)
    {
        name_ = name;
    }
    @Override
    public int size()
    {
        // field count byte plus one type tag per field
        int __n__ = 4;
        __n__ += MessagePacker.sizeOfString(mobile_);
        __n__ += MessagePacker.sizeOfString(uid_);
        __n__ += MessagePacker.sizeOfString(name_);
        return __n__;
    }
    @Override
    public void packData(MessagePacker packer)
    {
        // Count byte 3, then tag byte 3 before each of the three strings.
        packer.putByte((byte)3);
        packer.putByte((byte)3);
        packer.putString(mobile_);
        packer.putByte((byte)3);
        packer.putString(uid_);
        packer.putByte((byte)3);
        packer.putString(name_);
    }
    @Override
    public void unpackData(MessagePacker packer) throws PackException
    {
        // A count under 3 means the message lacks one of the three strings, so decoding stops with
        // a length error.
        byte __mask__ = packer.getByte();
        if(__mask__ < 3)
            throw new PackException(3, "PACK_LENGTH_ERROR");
        if(!MessagePacker.matchType(packer.readField().type, (byte)3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        mobile_ = packer.getString();
        // Each tag is checked before its value is read; a mismatch throws, and any fields already
        // read stay assigned.
        if(!MessagePacker.matchType(packer.readField().type, (byte)3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        uid_ = packer.getString();
        if(!MessagePacker.matchType(packer.readField().type, (byte)3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        name_ = packer.getString();
        // skip fields added by newer protocol versions
        for(int i = 3; i < __mask__; i++)
            packer.skipField();
    }
}
