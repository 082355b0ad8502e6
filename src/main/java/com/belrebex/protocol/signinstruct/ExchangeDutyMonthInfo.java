/*
 * Holds a month's list of duty names and a date-keyed map of approval lists, and moves them into
 * or out of a MessagePacker stream. DutyNameInfo and ApproveData elements size, pack and unpack
 * themselves, so each method here recurses into them one element at a time. All three methods walk
 * the fields in the same order, list first and then map. Because the map is a TreeMap, entries go
 * out in ascending key order. unpackData always replaces dayApproveList_ with a fresh map but
 * replaces monthDutyList_ only when the incoming count is positive.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * 月度调班信息
 **/
public class ExchangeDutyMonthInfo implements Packable
{
    /**
     * 当月所有班次名称列表
     **/
    protected java.util.ArrayList<DutyNameInfo> monthDutyList_;

    /**
     * 按日期的审批数据
     **/
    protected java.util.TreeMap<String,java.util.ArrayList<ApproveData>> dayApproveList_;

    /**
     * 月度调班信息
     **/
    public  ExchangeDutyMonthInfo()
    {
    }

    /**
     * Field names in wire order; the list comes before the map.
     */
    public static ArrayList<String> names()
    {
        ArrayList<String> retList = new ArrayList<String>(2);
        retList.add("monthDutyList");
        retList.add("dayApproveList");
        return retList;
    }

    /**
     * 
     * @return 返回 monthDutyList。当月所有班次名称列表
     **/
    public java.util.ArrayList<DutyNameInfo> getMonthDutyList()
    {
        return monthDutyList_;
    }

    /**
     * 
     * @param monthDutyList 要设置的 monthDutyList。当月所有班次名称列表
     **/
    public void setMonthDutyList(java.util.ArrayList<DutyNameInfo> monthDutyList)
    {
        monthDutyList_ = monthDutyList;
    }

    /**
     * 
     * @return 返回 dayApproveList。按日期的审批数据
     **/
    public java.util.TreeMap<String,java.util.ArrayList<ApproveData>> getDayApproveList()
    {
        return dayApproveList_;
    }

    /**
     * 
     * @param dayApproveList 要设置的 dayApproveList。按日期的审批数据
     **/
    public void setDayApproveList(java.util.TreeMap<String,java.util.ArrayList<ApproveData>> dayApproveList)
    {
        dayApproveList_ = dayApproveList;
    }

    /**
     * 估算序列化的大小
     **/
    @Override
    public int size()
    {
        int retValue = 0;
        // Together with the 3 added before the map, these make seven single bytes, matching the
        // three bytes packData writes before the list and the four it writes before the map.
        retValue += 2;
        retValue += 2;
        if(monthDutyList_ == null)
        {
            retValue += 1;
        }
        else
        {
            retValue += MessagePacker.intSize(monthDutyList_.size());
            for(int i = 0; i < monthDutyList_.size(); i++)
            {
                // Each element reports its own size, so a null element throws NullPointerException
                // here, just as it would in packData.
                retValue += monthDutyList_.get(i).size();
            }
        }
        retValue += 3;
        if(dayApproveList_ == null)
        {
            retValue += 1;
        }
        else
        {
            retValue += MessagePacker.intSize(dayApproveList_.size());
            // Each entry adds its key string, then either one byte for a null value list or a
            // count plus the sizes of its ApproveData elements.
            Map.Entry<String,java.util.ArrayList<ApproveData>> tmpEntry;
            Iterator<Map.Entry<String,java.util.ArrayList<ApproveData>>> tmpIt;
            tmpIt = dayApproveList_.entrySet().iterator();
            while(tmpIt.hasNext())
            {
                tmpEntry = tmpIt.next();
                retValue += MessagePacker.stringSize(tmpEntry.getKey());
                if(tmpEntry.getValue() == null)
                {
                    retValue += 1;
                }
                else
                {
                    retValue += MessagePacker.intSize(tmpEntry.getValue().size());
                    for(int i = 0; i < tmpEntry.getValue().size(); i++)
                    {
                        retValue += tmpEntry.getValue().get(i).size();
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
        // The field count of 2 comes first, followed by the type bytes that announce the list
        // field.
        ps.putByte((byte)2);
        ps.putByte((byte)4);

        ps.putByte((byte)6);
        if(monthDutyList_ == null)
        {
            ps.putByte((byte)0);
        }
        else
        {
            int size = monthDutyList_.size();
            ps.putInt(size);
            for(int i = 0; i < size; i++)
            {
                monthDutyList_.get(i).packData(ps);
            }
        }
        // These four bytes precede the map; unpackData matches the base type it reads against 5
        // before it reads the entry count.
        ps.putByte((byte)5);
        ps.putByte((byte)3);

        ps.putByte((byte)4);

        ps.putByte((byte)6);
        if(dayApproveList_ == null)
        {
            ps.putByte((byte)0);
        }
        else
        {
            // Entries follow the TreeMap's key order. Each one is its key, then a count and the
            // packed ApproveData elements, or a single zero byte when the value list is null.
            int size = dayApproveList_.size();
            ps.putInt(size);
            Map.Entry<String,java.util.ArrayList<ApproveData>> tmpEntry;
            Iterator<Map.Entry<String,java.util.ArrayList<ApproveData>>> tmpIt;
            tmpIt = dayApproveList_.entrySet().iterator();
            while(tmpIt.hasNext())
            {
                tmpEntry = tmpIt.next();
                ps.putString(tmpEntry.getKey());
                if(tmpEntry.getValue() == null)
                {
                    ps.putByte((byte)0);
                }
                else
                {
                    size = tmpEntry.getValue().size();
                    ps.putInt(size);
                    for(int i = 0; i < size; i++)
                    {
                        tmpEntry.getValue().get(i).packData(ps);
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
        if(len < 2)
        {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }

        byte tag = ps.getFieldType().baseType;
        if(!MessagePacker.matchType(tag, (byte)4))
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int monthdutylistlen = 0;
        monthdutylistlen = ps.getInt();
        // Counts outside 0..10485760 are rejected before any list is allocated.
        if(monthdutylistlen > 10 * 1024 * 1024 || monthdutylistlen < 0)
        {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // A zero count skips allocation and leaves monthDutyList_ as it was.
        if(monthdutylistlen > 0)
        {
            monthDutyList_ = new ArrayList<DutyNameInfo>(monthdutylistlen);
        }
        // Each DutyNameInfo consumes its own fields from the shared packer, so elements must be
        // decoded strictly in sequence.
        for(int i = 0; i < monthdutylistlen; i++)
        {
            DutyNameInfo tmpVar;
            tmpVar = new DutyNameInfo();
            tmpVar.unpackData(ps);
            monthDutyList_.add(tmpVar);
        }

        tag = ps.getFieldType().baseType;
        if(!MessagePacker.matchType(tag, (byte)5))
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int dayapprovelistlen = 0;
        dayapprovelistlen = ps.getInt();
        if(dayapprovelistlen > 10 * 1024 * 1024 || dayapprovelistlen < 0)
        {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // The map is rebuilt on every call, so earlier entries are dropped even when the count is
        // 0.
        dayApproveList_ = new java.util.TreeMap<String,java.util.ArrayList<ApproveData>>();
        for(int i = 0; i < dayapprovelistlen; i++)
        {
            // This stays null when the entry's count is 0, so such a key maps to null rather than
            // to an empty list.
            java.util.ArrayList<ApproveData> tmpVar_value = null;
            String tmpVar_key;
            // Entries carry no type bytes of their own; the key and the count are read directly,
            // just as packData writes them.
            tmpVar_key = ps.getString();
            int valuelen = 0;
            valuelen = ps.getInt();
            if(valuelen > 10 * 1024 * 1024 || valuelen < 0)
            {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            if(valuelen > 0)
            {
                tmpVar_value = new ArrayList<ApproveData>(valuelen);
            }
            for(int j = 0; j < valuelen; j++)
            {
                ApproveData tmpVar;
                tmpVar = new ApproveData();
                tmpVar.unpackData(ps);
                tmpVar_value.add(tmpVar);
            }
            // A repeated key overwrites the list stored for the earlier entry.
            dayApproveList_.put(tmpVar_key, tmpVar_value);
        }
        // Fields beyond the two known ones are skipped so that the packer ends past this object.
        for(int j = 2; j < len; j++)
        {
            ps.skipField();
        }
    }
}
