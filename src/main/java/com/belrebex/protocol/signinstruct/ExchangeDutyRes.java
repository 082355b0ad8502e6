/*
 * Holds the result of a duty exchange: a code, source and target duty names, and an optional
 * approval type, which it packs for a MessagePacker. The approval type travels only when it
 * differs from -1. size() and packData derive the same flag from that test, so the estimate and
 * the written bytes agree. unpackData reads the fourth field only when the incoming field count
 * says it is present.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * 调班返回数据
 **/
public class ExchangeDutyRes implements Packable
{
    /**
     * 调班结果返回码
     **/
    protected int code_;

    /**
     * 源班次名称
     **/
    protected String fromDutyName_;

    /**
     * 目标班次名称
     **/
    protected String toDutyName_;

    /**
     * 审核类型, 默认 -1 时不序列化
     **/
    protected int approveType_ = -1;

    /**
     * 调班返回数据
     **/
    public  ExchangeDutyRes()
    {
    }

    public static ArrayList<String> names()
    {
        ArrayList<String> retList = new ArrayList<String>(4);
        retList.add("code");
        retList.add("fromDutyName");
        retList.add("toDutyName");
        retList.add("approveType");
        return retList;
    }

    /**
     * 
     * @return 返回 code。调班结果返回码
     **/
    public int getCode()
    {
        return code_;
    }

    /**
     * 
     * @param code 要设置的 code。调班结果返回码
     **/
    public void setCode(int code)
    {
        code_ = code;
    }

    /**
     * 
     * @return 返回 fromDutyName。源班次名称
     **/
    public String getFromDutyName()
    {
        return fromDutyName_;
    }

    /**
     * 
     * @param fromDutyName 要设置的 fromDutyName。源班次名称
     **/
    public void setFromDutyName(String fromDutyName)
    {
        fromDutyName_ = fromDutyName;
    }

    /**
     * 
     * @return 返回 toDutyName。目标班次名称
     **/
    public String getToDutyName()
    {
        return toDutyName_;
    }

    /**
     * 
     * @param toDutyName 要设置的 toDutyName。目标班次名称
     **/
    public void setToDutyName(String toDutyName)
    {
        toDutyName_ = toDutyName;
    }

    /**
     * 
     * @return 返回 approveType。审核类型
     **/
    public int getApproveType()
    {
        return approveType_;
    }

    /**
     * 
     * @param approveType 要设置的 approveType。审核类型
     **/
    public void setApproveType(int approveType)
    {
        approveType_ = approveType;
    }

    /**
     * 估算序列化的大小
     **/
    @Override
    public int size()
    {
        int retValue = 0;
        // A flag of 2 means approveType_ is written. For example, approveType_ = 1 gives flag 2
        // and a fourth field, while -1 leaves flag 1 and three fields.
        int flag = 1;
        boolean needApproveType = approveType_ != -1;
        if(needApproveType)
        {
            flag = 2;
        }
        // One byte for the field count, then one type byte ahead of each field's value.
        retValue += 1;
        retValue += 1;
        retValue += MessagePacker.intSize(code_);
        retValue += 1;
        retValue += MessagePacker.stringSize(fromDutyName_);
        retValue += 1;
        retValue += MessagePacker.stringSize(toDutyName_);

        if(flag == 2)
        {
            retValue += 1;
            retValue += MessagePacker.intSize(approveType_);
        }
        return retValue;
    }

    /**
     * 序列化对象到MessagePacker
     * @param ps US的MessagePacker对象
     **/
    @Override
    public void packData(MessagePacker ps)
    {
        int flag = 1;
        boolean needApproveType = approveType_ != -1;
        if(needApproveType)
        {
            flag = 2;
        }
        // The count byte is 4 when the approval type is included and 3 when it is not; unpackData
        // relies on this byte to decide whether to read approveType_.
        ps.putByte((byte)(flag == 2 ? 4 : 3));
        ps.putByte((byte)2);
        ps.putInt(code_);
        ps.putByte((byte)3);
        ps.putString(fromDutyName_);
        ps.putByte((byte)3);
        ps.putString(toDutyName_);

        if(flag == 2)
        {
            ps.putByte((byte)2);
            ps.putInt(approveType_);
        }
    }

    /**
     * 从MessagePacker中解析出对象
     * @param ps US的MessagePacker对象
     * @throws PackException
     **/
    @Override
    public void unpackData(MessagePacker ps) throws PackException
    {

        int len = ps.getByte();
        // The first three fields are required and the fourth is optional.
        if(len < 3)
        {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }

        byte tag = ps.getFieldType().baseType;
        if(!MessagePacker.matchType(tag, (byte)2))
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        code_ = ps.getInt();

        tag = ps.getFieldType().baseType;
        if(!MessagePacker.matchType(tag, (byte)3))
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        fromDutyName_ = ps.getString();

        tag = ps.getFieldType().baseType;
        if(!MessagePacker.matchType(tag, (byte)3))
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        toDutyName_ = ps.getString();
        // With a count of 3, approveType_ keeps its current value, which is -1 on a fresh object,
        // so a value of -1 survives a round trip.
        if(len >= 4)
        {

            tag = ps.getFieldType().baseType;
            if(!MessagePacker.matchType(tag, (byte)2))
            {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            approveType_ = ps.getInt();
        }
        // Skipping starts at 4 because up to four fields are read above; with a count of 3 or 4
        // the loop does nothing.
        for(int j = 4; j < len; j++)
        {
            ps.skipField();
        }
    }
}
