package com.belrebex.protocol.euic;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * The first six fields are always sent. The five later fields are optional and are dropped from
 * the end while they hold their defaults.
 */
public class GrabRedEnvelopeRequest implements Packable
{
    protected long uid_;
    protected int payType_;
    protected long amount_;
    protected String title_;
    protected String grabRedEnvelopeId_;
    protected String grabRedEnvelopeRequestId_;
    /**
     * These initial values are exactly what packing compares against, so changing a default
     * changes which trailing fields get trimmed.
     */
    protected long expireTime_ = (long)0;
    protected String redEnvelopesId_ = "";
    protected String redEnvelopesRequestId_ = "";
    protected String thirdRedEnvelopesId_ = "";
    protected String thirdRedEnvelopesRequestId_ = "";

    /**
     * Gets the field names.
     *
     * @return the field names
     */
    public static ArrayList<String> names()
    {
        // Names are listed in the same order packData writes the fields.
        ArrayList<String> __field_list = new ArrayList<String>(11);
        __field_list.add("uid");
        __field_list.add("payType");
        __field_list.add("amount");
        __field_list.add("title");
        __field_list.add("grabRedEnvelopeId");
        __field_list.add("grabRedEnvelopeRequestId");
        __field_list.add("expireTime");
        __field_list.add("redEnvelopesId");
        __field_list.add("redEnvelopesRequestId");
        __field_list.add("thirdRedEnvelopesId");
        __field_list.add("thirdRedEnvelopesRequestId");
        return __field_list;
    }

    /**
     * Gets the value for uid.
     *
     * @return the uid value
     */
    public long getUid()
    {
        return uid_;
    }

    /**
     * Sets a new value for uid.
     *
     * @param value_ the new uid value
     */
    public void setUid(long value_)
    {
        uid_ = value_;
    }

    /**
     * Gets the value for payType.
     *
     * @return the payType value
     */
    public int getPayType()
    {
        return payType_;
    }

    /**
     * Sets a new value for payType.
     *
     * @param value_ the new payType value
     */
    public void setPayType(int value_)
    {
        payType_ = value_;
    }

    /**
     * Gets the value for amount.
     *
     * @return the amount value
     */
    public long getAmount()
    {
        return amount_;
    }

    /**
     * Sets a new value for amount.
     *
     * @param value_ the new amount value
     */
    public void setAmount(long value_)
    {
        amount_ = value_;
    }

    /**
     * Gets the value for title.
     *
     * @return the title value
     */
    public String getTitle()
    {
        return title_;
    }

    /**
     * Sets a new value for title.
     *
     * @param value_ the new title value
     */
    public void setTitle(String value_)
    {
        title_ = value_;
    }

    /**
     * Gets the value for grabRedEnvelopeId.
     *
     * @return the grabRedEnvelopeId value
     */
    public String getGrabRedEnvelopeId()
    {
        return grabRedEnvelopeId_;
    }

    /**
     * Sets a new value for grabRedEnvelopeId.
     *
     * @param value_ the new grabRedEnvelopeId value
     */
    public void setGrabRedEnvelopeId(String value_)
    {
        grabRedEnvelopeId_ = value_;
    }

    /**
     * Gets the value for grabRedEnvelopeRequestId.
     *
     * @return the grabRedEnvelopeRequestId value
     */
    public String getGrabRedEnvelopeRequestId()
    {
        return grabRedEnvelopeRequestId_;
    }

    /**
     * Sets a new value for grabRedEnvelopeRequestId.
     *
     * @param value_ the new grabRedEnvelopeRequestId value
     */
    public void setGrabRedEnvelopeRequestId(String value_)
    {
        grabRedEnvelopeRequestId_ = value_;
    }

    /**
     * Gets the value for expireTime.
     *
     * @return the expireTime value
     */
    public long getExpireTime()
    {
        return expireTime_;
    }

    /**
     * Sets a new value for expireTime.
     *
     * @param value_ the new expireTime value
     */
    public void setExpireTime(long value_)
    {
        expireTime_ = value_;
    }

    /**
     * Gets the value for redEnvelopesId.
     *
     * @return the redEnvelopesId value
     */
    public String getRedEnvelopesId()
    {
        return redEnvelopesId_;
    }

    /**
     * Sets a new value for redEnvelopesId.
     *
     * @param value_ the new redEnvelopesId value
     */
    public void setRedEnvelopesId(String value_)
    {
        redEnvelopesId_ = value_;
    }

    /**
     * Gets the value for redEnvelopesRequestId.
     *
     * @return the redEnvelopesRequestId value
     */
    public String getRedEnvelopesRequestId()
    {
        return redEnvelopesRequestId_;
    }

    /**
     * Sets a new value for redEnvelopesRequestId.
     *
     * @param value_ the new redEnvelopesRequestId value
     */
    public void setRedEnvelopesRequestId(String value_)
    {
        redEnvelopesRequestId_ = value_;
    }

    /**
     * Gets the value for thirdRedEnvelopesId.
     *
     * @return the thirdRedEnvelopesId value
     */
    public String getThirdRedEnvelopesId()
    {
        return thirdRedEnvelopesId_;
    }

    /**
     * Sets a new value for thirdRedEnvelopesId.
     *
     * @param value_ the new thirdRedEnvelopesId value
     */
    public void setThirdRedEnvelopesId(String value_)
    {
        thirdRedEnvelopesId_ = value_;
    }

    /**
     * Gets the value for thirdRedEnvelopesRequestId.
     *
     * @return the thirdRedEnvelopesRequestId value
     */
    public String getThirdRedEnvelopesRequestId()
    {
        return thirdRedEnvelopesRequestId_;
    }

    /**
     * Sets a new value for thirdRedEnvelopesRequestId.
     *
     * @param value_ the new thirdRedEnvelopesRequestId value
     */
    public void setThirdRedEnvelopesRequestId(String value_)
    {
        thirdRedEnvelopesRequestId_ = value_;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int size()
    {
        // fm_ is the number of fields to send. It starts at 11 and drops one for each default
        // field, working back from the end, and stops at the first non-default one. Example: if
        // only redEnvelopesId_ is set, fm_ is 8, so expireTime_ is still sent even when 0. The
        // minimum is 6. A null string is not equal to "" and so counts as set.
        int fm_ = 11;
        if ("".equals(thirdRedEnvelopesRequestId_))
        {
            fm_--;
            if ("".equals(thirdRedEnvelopesId_))
            {
                fm_--;
                if ("".equals(redEnvelopesRequestId_))
                {
                    fm_--;
                    if ("".equals(redEnvelopesId_))
                    {
                        fm_--;
                        if (expireTime_ == (long)0)
                        {
                            fm_--;
                        }
                    }
                }
            }
        }
        // The 7 is the field-count byte plus one type byte for each of the six always-sent fields.
        int __size = MessagePacker.sizeOfLong(uid_) + 7 + MessagePacker.sizeOfInt(payType_) + MessagePacker.sizeOfLong(amount_) + MessagePacker.sizeOfString(title_) + MessagePacker.sizeOfString(grabRedEnvelopeId_) + MessagePacker.sizeOfString(grabRedEnvelopeRequestId_);
        // Each switch returns once fm_ fields have been counted. Every optional field adds its
        // value size plus 1 type byte. This chain must match packData step for step.
        switch (fm_)
        {
        case 6:
            return __size;
        }
        __size += MessagePacker.sizeOfLong(expireTime_) + 1;
        switch (fm_)
        {
        case 7:
            return __size;
        }
        __size += MessagePacker.sizeOfString(redEnvelopesId_) + 1;
        switch (fm_)
        {
        case 8:
            return __size;
        }
        __size += MessagePacker.sizeOfString(redEnvelopesRequestId_) + 1;
        switch (fm_)
        {
        case 9:
            return __size;
        }
        __size += MessagePacker.sizeOfString(thirdRedEnvelopesId_) + 1;
        switch (fm_)
        {
        case 10:
            return __size;
        }
        __size += MessagePacker.sizeOfString(thirdRedEnvelopesRequestId_) + 1;
        return __size;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void packData(MessagePacker packer)
    {
        // This must compute fm_ exactly as size() does, or the bytes written will not match the
        // size reported.
        int fm_ = 11;
        if ("".equals(thirdRedEnvelopesRequestId_))
        {
            fm_--;
            if ("".equals(thirdRedEnvelopesId_))
            {
                fm_--;
                if ("".equals(redEnvelopesRequestId_))
                {
                    fm_--;
                    if ("".equals(redEnvelopesId_))
                    {
                        fm_--;
                        if (expireTime_ == (long)0)
                        {
                            fm_--;
                        }
                    }
                }
            }
        }
        // The first byte is the field count. Each field then follows as a type byte (2 before
        // integers, 3 before strings) and its value.
        packer.writeByte((byte)fm_);
        packer.writeByte((byte)2);
        packer.writeLong(uid_);
        packer.writeByte((byte)2);
        packer.writeInt(payType_);
        packer.writeByte((byte)2);
        packer.writeLong(amount_);
        packer.writeByte((byte)3);
        packer.writeString(title_);
        packer.writeByte((byte)3);
        packer.writeString(grabRedEnvelopeId_);
        packer.writeByte((byte)3);
        packer.writeString(grabRedEnvelopeRequestId_);
        // Writing stops after the last counted field, so the fields written always match the count
        // byte.
        switch (fm_)
        {
        case 6:
            return;
        }
        packer.writeByte((byte)2);
        packer.writeLong(expireTime_);
        switch (fm_)
        {
        case 7:
            return;
        }
        packer.writeByte((byte)3);
        packer.writeString(redEnvelopesId_);
        switch (fm_)
        {
        case 8:
            return;
        }
        packer.writeByte((byte)3);
        packer.writeString(redEnvelopesRequestId_);
        switch (fm_)
        {
        case 9:
            return;
        }
        packer.writeByte((byte)3);
        packer.writeString(thirdRedEnvelopesId_);
        switch (fm_)
        {
        case 10:
            return;
        }
        packer.writeByte((byte)3);
        packer.writeString(thirdRedEnvelopesRequestId_);
    }

    /**
     * {@inheritDoc}
     * @throws PackException if the packed data has been corrupted
     */
    @Override
    public void unpackData(MessagePacker packer) throws PackException
    {
        // Messages with fewer than the six required fields are rejected. Each field's type byte
        // must match, or decoding stops with PACK_TYPEMATCH_ERROR.
        byte fieldNumber_ = packer.readLength();
        if (fieldNumber_ < 6)
            throw new PackException(3, "PACK_LENGTH_ERROR");
        if (!MessagePacker.typeMatches(packer.readHeader().type, (byte)2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        uid_ = packer.readLong();
        if (!MessagePacker.typeMatches(packer.readHeader().type, (byte)2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        payType_ = packer.readInt();
        if (!MessagePacker.typeMatches(packer.readHeader().type, (byte)2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        amount_ = packer.readLong();
        if (!MessagePacker.typeMatches(packer.readHeader().type, (byte)3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        title_ = packer.readString();
        if (!MessagePacker.typeMatches(packer.readHeader().type, (byte)3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        grabRedEnvelopeId_ = packer.readString();
        if (!MessagePacker.typeMatches(packer.readHeader().type, (byte)3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        grabRedEnvelopeRequestId_ = packer.readString();
        // If the message ends before an optional field, decoding returns. That field and all later
        // ones keep their current values, which are the defaults on a new instance.
        if (fieldNumber_ < 7)
        {
        for (int i = 11; i < fieldNumber_; i++) packer.skipField();
            return;
        }
        if (!MessagePacker.typeMatches(packer.readHeader().type, (byte)2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        expireTime_ = packer.readLong();
        if (fieldNumber_ < 8)
        {
        for (int i = 11; i < fieldNumber_; i++) packer.skipField();
            return;
        }
        if (!MessagePacker.typeMatches(packer.readHeader().type, (byte)3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        redEnvelopesId_ = packer.readString();
        if (fieldNumber_ < 9)
        {
        for (int i = 11; i < fieldNumber_; i++) packer.skipField();
            return;
        }
        if (!MessagePacker.typeMatches(packer.readHeader().type, (byte)3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        redEnvelopesRequestId_ = packer.readString();
        if (fieldNumber_ < 10)
        {
        for (int i = 11; i < fieldNumber_; i++) packer.skipField();
            return;
        }
        if (!MessagePacker.typeMatches(packer.readHeader().type, (byte)3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        thirdRedEnvelopesId_ = packer.readString();
        if (fieldNumber_ < 11)
        {
        for (int i = 11; i < fieldNumber_; i++) packer.skipField();
            return;
        }
        if (!MessagePacker.typeMatches(packer.readHeader().type, (byte)3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        thirdRedEnvelopesRequestId_ = packer.readString();
        // Fields beyond the eleven known ones are skipped, so a message from a sender with more
        // fields still decodes.
        for (int i = 11; i < fieldNumber_; i++) packer.skipField();
    }

}
