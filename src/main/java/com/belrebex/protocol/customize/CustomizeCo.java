/*
 * Holds one customised entry and converts it to and from the packer's tagged layout: a field-count
 * byte, then a type tag and a value for each field, in the order names() lists them. size() counts
 * the same bytes packData() writes, so the two change together. unpackData() reads the eight
 * fields back in that order through two helpers that check each field's tag before reading it,
 * then skips any fields that follow.
 */
package com.belrebex.protocol.customize;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * A customised advert entry as the service sends it: the fields the app's Customize shows (its
 * type, texts, image, action, the extra JSON that holds its location, and its time bounds). All
 * eight are always written; fields a newer sender adds after them are skipped.
 */
public class CustomizeCo implements Packable
{
    protected int type_ = 0;
    protected String name_;
    protected String description_;
    protected String imgUrl_;
    protected String action_;
    protected String extra_;
    protected long beginMs_ = 0;
    /** 0 means no end. */
    protected long endMs_ = 0;

    public CustomizeCo()
    {
    }

    /**
     * Builds a new list on each call, in the same order packData() writes the fields, so a caller
     * may change it freely.
     */
    public static ArrayList<String> names()
    {
        ArrayList<String> fieldName = new ArrayList<String>(8);
        fieldName.add("type");
        fieldName.add("name");
        fieldName.add("description");
        fieldName.add("imgUrl");
        fieldName.add("action");
        fieldName.add("extra");
        fieldName.add("beginMs");
        fieldName.add("endMs");
        return fieldName;
    }

    public int getType()
    {
        return type_;
    }

    public void setType(int value)
    {
        this.type_ = value;
    }

    public String getName()
    {
        return name_;
    }

    public void setName(String value)
    {
        this.name_ = value;
    }

    public String getDescription()
    {
        return description_;
    }

    public void setDescription(String value)
    {
        this.description_ = value;
    }

    public String getImgUrl()
    {
        return imgUrl_;
    }

    public void setImgUrl(String value)
    {
        this.imgUrl_ = value;
    }

    public String getAction()
    {
        return action_;
    }

    public void setAction(String value)
    {
        this.action_ = value;
    }

    public String getExtra()
    {
        return extra_;
    }

    public void setExtra(String value)
    {
        this.extra_ = value;
    }

    public long getBeginMs()
    {
        return beginMs_;
    }

    public void setBeginMs(long value)
    {
        this.beginMs_ = value;
    }

    public long getEndMs()
    {
        return endMs_;
    }

    public void setEndMs(long value)
    {
        this.endMs_ = value;
    }

    @Override
    public int size()
    {
        // field count byte, then a type byte and the value for each field
        int __len = 1 + 8;
        // The type is counted with the varint sizer to match packVarInt32 in packData(); the two
        // timestamps use the int64 sizer to match packInt64.
        __len += MessagePacker.sizeOfVarInt32(type_);
        __len += MessagePacker.sizeOfString(name_);
        __len += MessagePacker.sizeOfString(description_);
        __len += MessagePacker.sizeOfString(imgUrl_);
        __len += MessagePacker.sizeOfString(action_);
        __len += MessagePacker.sizeOfString(extra_);
        __len += MessagePacker.sizeOfInt64(beginMs_);
        __len += MessagePacker.sizeOfInt64(endMs_);
        return __len;
    }

    @Override
    public void packData(MessagePacker __pack)
    {
        // Eight is the count the reader checks against; adding a field means raising it here,
        // writing a tag and value below, and counting both in size().
        __pack.packByte((byte)8);
        __pack.packByte((byte)2);
        __pack.packVarInt32(type_);
        __pack.packByte((byte)3);
        __pack.packString(name_);
        __pack.packByte((byte)3);
        __pack.packString(description_);
        __pack.packByte((byte)3);
        __pack.packString(imgUrl_);
        __pack.packByte((byte)3);
        __pack.packString(action_);
        __pack.packByte((byte)3);
        __pack.packString(extra_);
        __pack.packByte((byte)2);
        __pack.packInt64(beginMs_);
        __pack.packByte((byte)2);
        __pack.packInt64(endMs_);
    }

    @Override
    public void unpackData(MessagePacker __pack) throws PackException
    {
        // The count is a signed byte, so a value above 127 reads as negative and is rejected just
        // like a count under eight.
        byte __count = __pack.unpackByte();
        if (__count < 8)
            throw new PackException(3, "PACK_LENGTH_ERROR");

        // The type comes through the int64 reader and is narrowed to int, keeping only the low 32
        // bits. Fields are stored as they are read, so an exception partway leaves earlier fields
        // replaced and later ones unchanged.
        type_ = (int) unpackNumber(__pack);
        name_ = unpackText(__pack);
        description_ = unpackText(__pack);
        imgUrl_ = unpackText(__pack);
        action_ = unpackText(__pack);
        extra_ = unpackText(__pack);
        beginMs_ = unpackNumber(__pack);
        endMs_ = unpackNumber(__pack);
        // Example: a count of 10 reads the eight known fields, then skips two (i = 8 and 9).
        for (int i = 8; i < __count; i++)
        {
            __pack.skipField();
        }
    }

    /**
     * Checks that the next tag is compatible with 2, the tag packData() writes before every
     * number, then reads the value as int64; this serves both the varint type and the timestamps.
     */
    private static long unpackNumber(MessagePacker __pack) throws PackException
    {
        if (!MessagePacker.matchType(__pack.unpackFieldType().baseType, (byte)2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        return __pack.unpackInt64();
    }

    /**
     * Same as unpackNumber but for tag 3, the one written before every string.
     */
    private static String unpackText(MessagePacker __pack) throws PackException
    {
        if (!MessagePacker.matchType(__pack.unpackFieldType().baseType, (byte)3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        return __pack.unpackString();
    }
}
