/*
 * Represents one message exchanged with a public account: the account id, user id, message id,
 * type, direction, body and notice, packed as seven typed fields. size(), packData and unpackData
 * walk the fields in the same order. The direction is stored as a long holding an unsigned 32-bit
 * value, while its accessors take and return an int.
 */
package com.belrebex.protocol.openaccount;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class OpenMessage implements Packable
{
    public OpenMessage()
    {
    }


    /**
     * 公众号 open_id
     */
    protected String openId_;
    
    /**
     * 用户 uid
     */
    protected String uid_;
    
    /**
     * 消息id
     */
    protected long msgId_;
    
    /**
     * 消息类型
     */
    protected String msgType_;
    
    /**
     * 消息方向
     */
    protected long direction_;
    
    /**
     * 具体消息
     */
    protected String msgBody_;
    
    /**
     * 通知
     */
    protected String notice_;
    
    
    public String getOpenId()
    {
        return openId_;
    }
        
    public void setOpenId(String openId)
    {
        openId_ = openId;
    }
    
    public String getUid()
    {
        return uid_;
    }
        
    public void setUid(String uid)
    {
        uid_ = uid;
    }
    
    public long getMsgId()
    {
        return msgId_;
    }
        
    public void setMsgId(long msgId)
    {
        msgId_ = msgId;
    }
    
    public String getMsgType()
    {
        return msgType_;
    }
        
    public void setMsgType(String msgType)
    {
        msgType_ = msgType;
    }
    
    public int getDirection()
    {
        // The cast keeps only the low 32 bits: a stored 4294967295 returns -1, so every int passed
        // to setDirection comes back unchanged.
        return (int)direction_;
    }
        
    public void setDirection(int direction)
    {
        // Masking stops sign extension, so setDirection(-1) stores 4294967295L rather than -1L.
        direction_ = 0xFFFFFFFFL & direction;
    }
    
    public String getMsgBody()
    {
        return msgBody_;
    }
        
    public void setMsgBody(String msgBody)
    {
        msgBody_ = msgBody;
    }
    
    public String getNotice()
    {
        return notice_;
    }
        
    public void setNotice(String notice)
    {
        notice_ = notice;
    }

    @Override
    public int size()
    {
        // 8 is the count byte plus seven type bytes; direction_ is sized as a long because it is
        // packed as one.
        return 8 + MessagePacker.stringSize(openId_) + MessagePacker.stringSize(uid_) + MessagePacker.longSize(msgId_) + MessagePacker.stringSize(msgType_) + MessagePacker.longSize(direction_) + MessagePacker.stringSize(msgBody_) + MessagePacker.stringSize(notice_);
    }

    @Override
    public void packData(MessagePacker packer)
    {
        // Seven fields; each string follows type byte 3 and the two longs follow type byte 2,
        // matching the checks in unpackData.
        packer.putByte((byte)7);
        packer.putByte((byte)3);
        packer.putString(openId_);
        packer.putByte((byte)3);
        packer.putString(uid_);
        packer.putByte((byte)2);
        packer.putLong(msgId_);
        packer.putByte((byte)3);
        packer.putString(msgType_);
        packer.putByte((byte)2);
        packer.putLong(direction_);
        packer.putByte((byte)3);
        packer.putString(msgBody_);
        packer.putByte((byte)3);
        packer.putString(notice_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException
    {
        final byte __pack_size = packer.getByte();
        // Fewer than seven fields is rejected with code 3; each field below must also carry the
        // expected type byte or decoding stops with code 5.
        if (__pack_size < 7)
        {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (MessagePacker.matchType(packer.readFieldType().type, (byte)3))
        {
            openId_ = packer.getString();
        }
        else
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if (MessagePacker.matchType(packer.readFieldType().type, (byte)3))
        {
            uid_ = packer.getString();
        }
        else
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if (MessagePacker.matchType(packer.readFieldType().type, (byte)2))
        {
            msgId_ = packer.getLong();
        }
        else
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if (MessagePacker.matchType(packer.readFieldType().type, (byte)3))
        {
            msgType_ = packer.getString();
        }
        else
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if (MessagePacker.matchType(packer.readFieldType().type, (byte)2))
        {
            // The long read here is stored as it is, without the 32-bit mask that setDirection
            // applies, so getDirection then keeps only its low 32 bits.
            direction_ = packer.getLong();
        }
        else
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if (MessagePacker.matchType(packer.readFieldType().type, (byte)3))
        {
            msgBody_ = packer.getString();
        }
        else
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if (MessagePacker.matchType(packer.readFieldType().type, (byte)3))
        {
            notice_ = packer.getString();
        }
        else
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

        // Fields beyond the seven known ones are skipped so the packer ends after this message.
        for (int __i = 7; __i < __pack_size; ++__i )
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
            7);
        // Order matches packData, with direction fifth.
        __field_names.add("openId");
        __field_names.add("uid");
        __field_names.add("msgId");
        __field_names.add("msgType");
        __field_names.add("direction");
        __field_names.add("msgBody");
        __field_names.add("notice");
        return __field_names;
    }
}
