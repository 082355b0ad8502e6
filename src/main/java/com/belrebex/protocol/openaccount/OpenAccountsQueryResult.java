/*
 * Holds the result of querying public accounts, made of a list of account ids, a list of full
 * OpenAccount records and a timestamp, packed as three fields. Each list is written as the marker
 * 4, an element type byte and a count, followed by its elements. Each OpenAccount is packed inline
 * through its own packData, and unpackData hands each element to OpenAccount.unpackData. size()
 * has to count the same marker bytes and the single zero byte that stands for a null list.
 */
package com.belrebex.protocol.openaccount;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * 公众号的查询结果
 */

public class OpenAccountsQueryResult implements Packable
{
    public OpenAccountsQueryResult()
    {
    }


    /**
     * 关注列表
     */
    protected ArrayList<String> openIdList_;
    
    /**
     * 公众号信息
     */
    protected ArrayList<OpenAccount> openAccountList_;
    
    
    /**
     * 时间戳
     */
    protected long lastTime_;
    
    
    public ArrayList<String> getOpenIdList()
    {
        return openIdList_;
    }
        
    public void setOpenIdList(ArrayList<String> openIdList)
    {
        openIdList_ = openIdList;
    }
    
    public ArrayList<OpenAccount> getOpenAccountList()
    {
        return openAccountList_;
    }
        
    public void setOpenAccountList(ArrayList<OpenAccount> openAccountList)
    {
        openAccountList_ = openAccountList;
    }
    
    public long getLastTime()
    {
        return lastTime_;
    }
        
    public void setLastTime(long lastTime)
    {
        lastTime_ = lastTime;
    }

    @Override
    public int size()
    {
        // The constant 6 covers the count byte, the two marker bytes before each list and the type
        // byte before lastTime_; a null id list adds its one zero byte, giving 7.
        int total;
        if(null==openIdList_)
        {
            total = 7;
        }
        else
        {
            total = 6 + MessagePacker.intSize(openIdList_.size());
            for (int i = 0; i < openIdList_.size(); i++) {
                total += MessagePacker.stringSize(openIdList_.get(i));
            }
        }
        if(null==openAccountList_)
        {
            // A null account list costs the one zero byte written in place of its count.
            total += 1;
        }
        else
        {
            total += MessagePacker.intSize(openAccountList_.size());
            for (int i = 0; i < openAccountList_.size(); i++) {
                // Each element's size() already includes its own count and type bytes, which its
                // packData writes inline below.
                total += openAccountList_.get(i).size();
            }
        }
        total += MessagePacker.longSize(lastTime_);
        return total;
    }

    @Override
    public void packData(MessagePacker packer)
    {
        // Three top-level fields; the 4 and 3 that follow precede the id list and its string
        // elements.
        packer.putByte((byte)3);
        packer.putByte((byte)4);
        packer.putByte((byte)3);
        if(null==openIdList_)
        {
            // A null list is written as one zero byte in place of the count, which is why size()
            // adds 1 for it.
            packer.putByte((byte)0);
        }
        else
        {
            packer.putInt(openIdList_.size());
            for (int i = 0; i < openIdList_.size(); i++) {
                packer.putString(openIdList_.get(i));
            }
        }
        packer.putByte((byte)4);
        // Element type byte 6 precedes the account list, where the id list used 3.
        packer.putByte((byte)6);
        if(null==openAccountList_)
        {
            packer.putByte((byte)0);
        }
        else
        {
            packer.putInt(openAccountList_.size());
            for (int i = 0; i < openAccountList_.size(); i++) {
                // Accounts are packed back to back with no separator; each one's own leading count
                // byte lets the reader find where it ends.
                openAccountList_.get(i).packData(packer);
            }
        }
        packer.putByte((byte)2);
        packer.putLong(lastTime_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException
    {
        final byte __pack_size = packer.getByte();
        if (__pack_size < 3)
        {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (MessagePacker.matchType(packer.readFieldType().type, (byte)4))
        {
            int size = packer.getInt();
            // Counts above 10485760 or below zero are rejected with code 3 before any list is
            // allocated.
            if (size > 10485760 || size < 0)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            // A count of zero leaves openIdList_ unassigned, so on a fresh object an empty list
            // decodes as null and callers must handle null.
            if(size > 0 )
            	openIdList_ = new ArrayList<String>(size);
            for (int i = 0; i < size; i++) {
                String elem;
                elem = packer.getString();
                openIdList_.add(elem);
            }
        }
        else
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if (MessagePacker.matchType(packer.readFieldType().type, (byte)4))
        {
            int size = packer.getInt();
            if (size > 10485760 || size < 0)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            if(size > 0 )
            	openAccountList_ = new ArrayList<OpenAccount>(size);
            for (int i = 0; i < size; i++) {
                OpenAccount elem;
                elem = new OpenAccount();
                // Each nested account reads its own fields, skipping any extras, before the next
                // element starts.
                elem.unpackData(packer);
                openAccountList_.add(elem);
            }
        }
        else
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if (MessagePacker.matchType(packer.readFieldType().type, (byte)2))
        {
            lastTime_ = packer.getLong();
        }
        else
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

        // Fields past the three known ones are skipped so the packer ends after this object.
        for (int __i = 3; __i < __pack_size; ++__i )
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
            3);
        __field_names.add("openIdList");
        __field_names.add("openAccountList");
        __field_names.add("lastTime");
        return __field_names;
    }
}
