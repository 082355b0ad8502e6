/*
 * Encodes a duty time together with an integer type as a two-field record: field count, tag 2 and
 * the int, then tag 3 and the string. size returns exactly the bytes packData writes. unpackData
 * reads them back in that order, rejects short records or wrong tags, and skips any fields after
 * the second.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class DutyTimeType implements Packable
{
    protected int type_;
    protected String dutyTime_;

    public DutyTimeType () {
    }

    /**
     * Field names in the order they are packed.
     */
    public static ArrayList<String> names()
    {
        ArrayList<String> __fields = new ArrayList<String>(2);
        __fields.add("type");
        __fields.add("dutyTime");
        return __fields;
    }

    /**
     * type的getter方法
     *
     * @return 返回值类型:int
     **/
    public int getType()
    {
        return this.type_;
    }

    /**
     * type的setter方法
     *
     * @param type_=type 要设置的值
     **/
    public void setType( int type)
    {
        this.type_ = type;
    }

    /**
     * dutyTime的getter方法
     *
     * @return 返回值类型:String
     **/
    public String getDutyTime()
    {
        return this.dutyTime_;
    }

    /**
     * dutyTime的setter方法
     *
     * @param dutyTime_=dutyTime 要设置的值
     **/
    public void setDutyTime( String dutyTime)
    {
        this.dutyTime_ = dutyTime;
    }

    /**
     * 1 for the field-count byte and 2 for the two tags, so the total is 3 + intSize(type_) +
     * stringSize(dutyTime_).
     */
    @Override
    public int size()
    {
        int  __totalSize = 0;
        __totalSize += 1;
        return (__totalSize + MessagePacker.intSize(type_) + MessagePacker.stringSize(dutyTime_) + 2);
    }

    @Override
    public void packData(MessagePacker packer)
    {
        packer.putByte((byte)2);
        packer.putByte((byte)2);
        packer.putInt(type_);
        packer.putByte((byte)3);
        packer.putString(dutyTime_);
    }

    @Override
    public void unpackData(MessagePacker unpacker) throws PackException
    {
        // get record size
        byte recordSize = unpacker.getByte();
        // A declared count below 2 means a required field is missing, so decoding stops with a
        // length error before reading further.
        if (recordSize < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }

        // record 0: type
        if(!MessagePacker.matchType(unpacker.getField().type, (byte)2 )) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.type_ = unpacker.getInt();
        // record 1: dutyTime
        if(!MessagePacker.matchType(unpacker.getField().type, (byte)3 )) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.dutyTime_ = unpacker.getString();

        // Extra trailing fields are skipped so the next read starts after this record.
        for (int i = 2; i < recordSize; ++i) {
            unpacker.skipField();
        }
    }
}
