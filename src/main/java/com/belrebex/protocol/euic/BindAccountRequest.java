package com.belrebex.protocol.euic;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class BindAccountRequest implements Packable
{
    protected String code_;
    protected int payType_;

    /**
     * Gets the field names.
     *
     * @return the field names
     */
    public static ArrayList<String> names()
    {
        ArrayList<String> __field_list = new ArrayList<String>(2);
        __field_list.add("code");
        __field_list.add("payType");
        return __field_list;
    }

    /**
     * Gets the value for code.
     *
     * @return the code value
     */
    public String getCode()
    {
        return code_;
    }

    /**
     * Sets a new value for code.
     *
     * @param value_ the new code value
     */
    public void setCode(String value_)
    {
        code_ = value_;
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
     * {@inheritDoc}
     */
    @Override
    public int size()
    {
        // The 3 covers the field-count byte plus one type byte before each of the two fields.
        int __size = MessagePacker.sizeOfString(code_) + 3 + MessagePacker.sizeOfInt(payType_);
        return __size;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void packData(MessagePacker packer)
    {
        // Wire layout: field count 2, then type tag 3 before code_ and type tag 2 before payType_.
        // Any change here needs the same change in size() and unpackData.
        packer.writeByte((byte)2);
        packer.writeByte((byte)3);
        packer.writeString(code_);
        packer.writeByte((byte)2);
        packer.writeInt(payType_);
    }

    /**
     * {@inheritDoc}
     * @throws PackException if the packed data has been corrupted
     */
    @Override
    public void unpackData(MessagePacker packer) throws PackException
    {
        // A message declaring fewer than two fields is rejected. Fields after payType_ are
        // skipped, so a longer message still decodes.
        byte fieldNumber_ = packer.readLength();
        if (fieldNumber_ < 2)
            throw new PackException(3, "PACK_LENGTH_ERROR");
        // Fields are read back in the same order packData writes them.
        if (!MessagePacker.typeMatches(packer.readHeader().type, (byte)3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        code_ = packer.readString();
        if (!MessagePacker.typeMatches(packer.readHeader().type, (byte)2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        payType_ = packer.readInt();
        for (int i = 2; i < fieldNumber_; i++) packer.skipField();
    }

}
