/*
 * Carries the parameters of an account search, namely an app type, a keyword and a paging window
 * given by start and limit, and packs them in that fixed order. packData writes a count of 4 and
 * then a type byte and value for each field. unpackData checks the count and each type byte in the
 * same order. size() mirrors packData byte for byte, so all three change together.
 */
package com.belrebex.protocol.openaccount;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class OpenAccountSearchCondition implements Packable
{
    public OpenAccountSearchCondition()
    {
    }


    protected int appType_;
    
    protected String keyword_;
    
    /**
     * 搜索开始的位置
     */
    protected int start_;
    
    /**
     * 限制的条数
     */
    protected int limit_;
    
    
    public int getAppType()
    {
        return appType_;
    }
        
    public void setAppType(int appType)
    {
        appType_ = appType;
    }
    
    public String getKeyword()
    {
        return keyword_;
    }
        
    public void setKeyword(String keyword)
    {
        keyword_ = keyword;
    }
    
    public int getStart()
    {
        return start_;
    }
        
    public void setStart(int start)
    {
        start_ = start;
    }
    
    public int getLimit()
    {
        return limit_;
    }
        
    public void setLimit(int limit)
    {
        limit_ = limit;
    }

    @Override
    public int size()
    {
        // 5 is the count byte plus one type byte for each of the four fields; the value sizes come
        // from MessagePacker.
        return 5 + MessagePacker.intSize(appType_) + MessagePacker.stringSize(keyword_) + MessagePacker.intSize(start_) + MessagePacker.intSize(limit_);
    }

    @Override
    public void packData(MessagePacker packer)
    {
        // This count must match both the number of fields written below and the minimum that
        // unpackData accepts.
        packer.putByte((byte)4);
        // Type byte 2 precedes each int and 3 precedes the keyword string; unpackData expects the
        // same bytes in the same order.
        packer.putByte((byte)2);
        packer.putInt(appType_);
        packer.putByte((byte)3);
        packer.putString(keyword_);
        packer.putByte((byte)2);
        packer.putInt(start_);
        packer.putByte((byte)2);
        packer.putInt(limit_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException
    {
        final byte __pack_size = packer.getByte();
        // A sender reporting fewer than four fields is rejected with code 3; the checks below
        // reject a reordered or retyped field with code 5.
        if (__pack_size < 4)
        {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (MessagePacker.matchType(packer.readFieldType().type, (byte)2))
        {
            appType_ = packer.getInt();
        }
        else
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if (MessagePacker.matchType(packer.readFieldType().type, (byte)3))
        {
            keyword_ = packer.getString();
        }
        else
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if (MessagePacker.matchType(packer.readFieldType().type, (byte)2))
        {
            start_ = packer.getInt();
        }
        else
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if (MessagePacker.matchType(packer.readFieldType().type, (byte)2))
        {
            limit_ = packer.getInt();
        }
        else
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

        // Trailing fields this class does not know are skipped one by one, e.g. a count of 6 gives
        // two skipField calls, leaving the packer after this object.
        for (int __i = 4; __i < __pack_size; ++__i )
        {
            packer.skipField();
        }
    }

    /**
     * Retrieve the names of all the declared fields, the sequence should be
     * correspondent with the integer tags
     * 
     * @return list of field names
     */
    public static ArrayList<String> names()
    {
        ArrayList<String> __field_names = new ArrayList<String>(
            4);
        // Order matches packData: appType, keyword, start, limit.
        __field_names.add("appType");
        __field_names.add("keyword");
        __field_names.add("start");
        __field_names.add("limit");
        return __field_names;
    }
}
