/*
 * Pairs a count with an optional list of date strings and packs them for a MessagePacker, writing
 * only as many fields as needed. A flag picks the field count: 0 when times_ is 0 and dateList_ is
 * null, 1 when only times_ matters, and 2 whenever dateList_ is set. size() and packData compute
 * the flag the same way so the estimate matches the bytes. unpackData reads as many fields as the
 * leading count announces.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * 次数和日期列表
 **/
public class ExtDutyDateTimes implements Packable
{
    /**
     * 次数
     **/
    protected int times_ = 0;

    /**
     * 关联的日期列表
     **/
    protected java.util.ArrayList<String> dateList_;

    /**
     * 次数和日期列表
     **/
    public  ExtDutyDateTimes()
    {
    }

    public static ArrayList<String> names()
    {
        ArrayList<String> retList = new ArrayList<String>(2);
        retList.add("times");
        retList.add("dateList");
        return retList;
    }

    /**
     * 
     * @return 返回 times。次数
     **/
    public int getTimes()
    {
        return times_;
    }

    /**
     * 
     * @param times 要设置的 times。次数
     **/
    public void setTimes(int times)
    {
        times_ = times;
    }

    /**
     * 
     * @return 返回 dateList。关联的日期列表
     **/
    public java.util.ArrayList<String> getDateList()
    {
        return dateList_;
    }

    /**
     * 
     * @param dateList 要设置的 dateList。关联的日期列表
     **/
    public void setDateList(java.util.ArrayList<String> dateList)
    {
        dateList_ = dateList;
    }

    /**
     * 估算序列化的大小
     **/
    @Override
    public int size()
    {
        // Starts at 1 for the count byte, which is all an empty object costs: times_ = 0 with
        // dateList_ = null gives flag 0 and a size of 1.
        int retValue = 1;
        int flag = 1;
        boolean needTimes = times_ != 0;
        // A non-null list forces both fields, because the list follows times_ on the wire; times_
        // alone needs only the first field.
        if ( dateList_ != null )
        {
            flag = 2;
        } else if ( needTimes == false )
        {
            flag = 0;   // dateList_为null,且不需要times时,flag=0,直接返回1
        }
        if(flag != 0)
        {
            retValue += 1;
            retValue += MessagePacker.intSize(times_);
            if(flag != 1)
            {
                // Two bytes precede the list's count, matching the two single bytes packData
                // writes there.
                retValue += 2;
                if(dateList_ == null)
                {
                    retValue += 1;
                }
                else
                {
                    retValue += MessagePacker.intSize(dateList_.size());
                    for(int i = 0; i < dateList_.size(); i++)
                    {
                        retValue += MessagePacker.stringSize(dateList_.get(i));
                    }
                }
            }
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
        boolean needTimes = times_ != 0;
        if ( dateList_ != null )
        {
            flag = 2;
        } else if ( needTimes == false )
        {
            flag = 0;   // dateList_为null,且不需要times时,flag=0
        }
        // The flag doubles as the field count. For example, times_ = 5 with no list writes 1, then
        // a type byte, then 5.
        ps.putByte((byte)flag);
        if(flag != 0)
        {
            ps.putByte((byte)2);
            ps.putInt(times_);
            if(flag != 1)
            {
                ps.putByte((byte)4);
                ps.putByte((byte)3);
                if(dateList_ == null)
                {
                    ps.putByte((byte)0);
                }
                else
                {
                    int size = dateList_.size();
                    ps.putInt(size);
                    for(int i = 0; i < size; i++)
                    {
                        ps.putString(dateList_.get(i));
                    }
                }
            }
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
        // A count of 0 reads nothing, leaving times_ and dateList_ as they were.
        if(len >= 1)
        {

            byte tag = ps.getFieldType().baseType;
            if(!MessagePacker.matchType(tag, (byte)2))
            {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            times_ = ps.getInt();
            if(len >= 2)
            {

                tag = ps.getFieldType().baseType;
                if(!MessagePacker.matchType(tag, (byte)4))
                {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                int datelistlen = 0;
                datelistlen = ps.getInt();
                // Counts outside 0..10485760 are rejected before any allocation.
                if(datelistlen > 10 * 1024 * 1024 || datelistlen < 0)
                {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                // A zero count leaves dateList_ unchanged, so an empty list written by packData
                // comes back as the previous value, which is null on a fresh object.
                if(datelistlen > 0)
                {
                    dateList_ = new ArrayList<String>(datelistlen);
                }
                for(int i = 0; i < datelistlen; i++)
                {
                    String tmpVar;
                    tmpVar = ps.getString();
                    dateList_.add(tmpVar);
                }
            }
        }
        // Fields beyond the two known ones are skipped; for counts from 0 to 2 the loop does
        // nothing.
        for(int j = 2; j < len; j++)
        {
            ps.skipField();
        }
    }
}
