/*
 * Encodes a duty's numeric id and name as a two-field record. packData writes the field count,
 * then tag 2 and the int, then tag 3 and the string, and size returns the byte count of exactly
 * that. unpackData reads the fields back in the same order with tag checks.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class DutyNameInfo implements Packable
{
    protected int dutyId_;
    protected String dutyName_;

    public DutyNameInfo () {
    }

    /**
     * Field names in the order packData writes them.
     */
    public static ArrayList<String> names()
    {
        ArrayList<String> __fields = new ArrayList<String>(2);
        __fields.add("dutyId");
        __fields.add("dutyName");
        return __fields;
    }

    /**
     * dutyId的getter方法
     *
     * @return 返回值类型:int
     **/
    public int getDutyId()
    {
        return this.dutyId_;
    }

    /**
     * dutyId的setter方法
     *
     * @param dutyId_=dutyId 要设置的值
     **/
    public void setDutyId( int dutyId)
    {
        this.dutyId_ = dutyId;
    }

    /**
     * dutyName的getter方法
     *
     * @return 返回值类型:String
     **/
    public String getDutyName()
    {
        return this.dutyName_;
    }

    /**
     * dutyName的setter方法
     *
     * @param dutyName_=dutyName 要设置的值
     **/
    public void setDutyName( String dutyName)
    {
        this.dutyName_ = dutyName;
    }

    /**
     * The leading 1 is the field-count byte and the trailing 2 covers the two tags, so for id 0
     * and an empty name the total is 3 + intSize(0) + stringSize("").
     */
    @Override
    public int size()
    {
        int  __totalSize = 0;
        __totalSize += 1;
        return (__totalSize + MessagePacker.intSize(dutyId_) + MessagePacker.stringSize(dutyName_) + 2);
    }

    @Override
    public void packData(MessagePacker packer)
    {
        packer.putByte((byte)2);
        packer.putByte((byte)2);
        packer.putInt(dutyId_);
        packer.putByte((byte)3);
        packer.putString(dutyName_);
    }

    /**
     * Rejects a record that declares fewer than two fields or carries a wrong tag, and skips any
     * fields after the name so longer records still decode.
     */
    @Override
    public void unpackData(MessagePacker unpacker) throws PackException
    {
        // get record size
        byte recordSize = unpacker.getByte();
        if (recordSize < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }

        // record 0: dutyId
        if(!MessagePacker.matchType(unpacker.getField().type, (byte)2 )) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.dutyId_ = unpacker.getInt();
        // record 1: dutyName
        if(!MessagePacker.matchType(unpacker.getField().type, (byte)3 )) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.dutyName_ = unpacker.getString();

        for (int i = 2; i < recordSize; ++i) {
            unpacker.skipField();
        }
    }
}
