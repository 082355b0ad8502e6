/*
 * Carries a report reason string and a list of URLs and converts them to and from a MessagePacker
 * stream. packData writes a field count of 2, then each field behind its type bytes. size() adds
 * up the same bytes so a caller can size a buffer first. unpackData reads the fields back in the
 * same order, rejects a short count or a mismatched type, and skips any fields beyond the two it
 * knows.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class ExceptionSignIn implements Packable
{
    /**
     * 异常上报原因
     **/
    protected String reportReason_;

    /**
     * 链接列表
     **/
    protected ArrayList<String> urls_;

    public  ExceptionSignIn()
    {
    }

    /**
     * Lists the field names in the order packData writes them; the capacity of 2 matches the two
     * entries.
     */
    public static ArrayList<String> names()
    {
        ArrayList<String> retList = new ArrayList<String>(2);
        retList.add("reportReason");
        retList.add("urls");
        return retList;
    }

    /**
     * 
     * @return 返回 reportReason。异常上报原因
     **/
    public String getReportReason()
    {
        return reportReason_;
    }

    /**
     * 
     * @param reportReason 要设置的 reportReason。异常上报原因
     **/
    public void setReportReason(String reportReason)
    {
        reportReason_ = reportReason;
    }

    /**
     * 
     * @return 返回 urls。链接列表
     **/
    public ArrayList<String> getUrls()
    {
        return urls_;
    }

    /**
     * 
     * @param urls 要设置的 urls。链接列表
     **/
    public void setUrls(ArrayList<String> urls)
    {
        urls_ = urls;
    }

    /**
     * 估算序列化的大小
     **/
    @Override
    public int size()
    {
        int retValue = 0;
        // The fixed terms total four, one for each single byte packData writes outside the string
        // and the list: the count, the string's type byte and the two bytes before the list.
        retValue += 2;
        retValue += MessagePacker.stringSize(reportReason_);
        retValue += 2;
        if(urls_ == null)
        {
            // A null list costs only the single zero byte that packData writes in place of a
            // count.
            retValue += 1;
        }
        else
        {
            retValue += MessagePacker.intSize(urls_.size());
            for(int i = 0; i < urls_.size(); i++)
            {
                retValue += MessagePacker.stringSize(urls_.get(i));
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
        ps.putByte((byte)2);
        ps.putByte((byte)3);
        ps.putString(reportReason_);
        ps.putByte((byte)4);

        ps.putByte((byte)3);
        if(urls_ == null)
        {
            // Null is written as one zero byte instead of an int count followed by strings.
            ps.putByte((byte)0);
        }
        else
        {
            int size = urls_.size();
            ps.putInt(size);
            for(int i = 0; i < size; i++)
            {
                ps.putString(urls_.get(i));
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
        // Fewer than two fields means a field this class needs is absent, so decoding stops with
        // code 3.
        if(len < 2)
        {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }

        byte tag = ps.getFieldType().baseType;
        if(!MessagePacker.matchType(tag, (byte)3))
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        reportReason_ = ps.getString();

        tag = ps.getFieldType().baseType;
        if(!MessagePacker.matchType(tag, (byte)4))
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int reportlen = 0;
        reportlen = ps.getInt();
        // The count must lie in 0..10485760 before anything is allocated, so a corrupt length
        // cannot size a huge ArrayList.
        if(reportlen > 10 * 1024 * 1024 || reportlen < 0)
        {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // A count of 0 allocates nothing, so urls_ keeps its previous value, which is null on a
        // fresh object.
        if(reportlen > 0)
        {
            urls_ = new ArrayList<String>(reportlen);
        }
        for(int i = 0; i < reportlen; i++)
        {
            String tmpVar;
            tmpVar = ps.getString();
            urls_.add(tmpVar);
        }
        // Fields past the second are skipped so that the packer ends up positioned after this
        // object even when more fields were sent.
        for(int j = 2; j < len; j++)
        {
            ps.skipField();
        }
    }
}
