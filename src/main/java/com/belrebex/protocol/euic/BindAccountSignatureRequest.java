package com.belrebex.protocol.euic;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class BindAccountSignatureRequest implements Packable
{
    protected int payType_;

    /**
     * Gets the field names.
     *
     * @return the field names
     */
    public static ArrayList<String> names()
    {
        ArrayList<String> __field_list = new ArrayList<String>(1);
        __field_list.add("payType");
        return __field_list;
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
        // The 2 covers the field-count byte and the type byte before payType_.
        int __size = MessagePacker.sizeOfInt(payType_) + 2;
        return __size;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void packData(MessagePacker packer)
    {
        // Field count 1, then type tag 2. Changing either byte requires the matching change in
        // size() and unpackData.
        packer.writeByte((byte)1);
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
        // A message declaring zero fields is rejected. Any fields after payType_ are skipped, so a
        // longer message still decodes.
        byte fieldNumber_ = packer.readLength();
        if (fieldNumber_ < 1)
            throw new PackException(3, "PACK_LENGTH_ERROR");
        if (!MessagePacker.typeMatches(packer.readHeader().type, (byte)2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        payType_ = packer.readInt();
        for (int i = 1; i < fieldNumber_; i++) packer.skipField();
    }

}
