/*
 * Packs a two-field check request, an int payType and a string result, as a count byte followed by
 * tag/value pairs in names() order. It decodes the fields in that same order and skips any extra
 * trailing fields.
 */
package com.belrebex.protocol.euic;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class SendRedEnvelopesThirdResponseCheckRequest implements Packable {

    protected int payType_;

    protected String result_;

    public static ArrayList<String> names() {
        ArrayList<String> __fieldName = new ArrayList<String>(2);

        __fieldName.add("payType");
        __fieldName.add("result");

        return __fieldName;
    }

    public int getPayType() {
        return payType_;
    }

    public void setPayType(int v_) {
        payType_ = v_;
    }

    public String getResult() {
        return result_;
    }

    public void setResult(String v_) {
        result_ = v_;
    }

    /**
     * The three fixed bytes are the count plus the two tags; the value sizes come from the same
     * encoders that packData uses.
     */
    @Override
    public int size() {
        // field count byte plus one type byte per field
        int __len = 3;

        // field: payType
        __len += MessagePacker.intSize(payType_);

        // field: result
        __len += MessagePacker.stringSize(result_);

        return __len;
    }

    @Override
    public void packData(MessagePacker __p) {
        // This first byte is the field count, not a tag; the tag for payType follows it.
        __p.putByte((byte)2);

        __p.putByte((byte)2);
        __p.putInt(payType_);

        __p.putByte((byte)3);
        __p.putString(result_);
        return;

    }

    @Override
    public void unpackData(MessagePacker __p)
            throws PackException {

        byte __n = __p.getByte();
        byte __j = 0;

        do {

            // A count of 0 or 1 fails here with error code 3 before any field is read.
            if (__n < 2) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            // field: payType
            if (!MessagePacker.matchType(__p.getFieldType().type, (byte)2)) {

                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            payType_ = __p.getInt();

            __j++;

            // field: result
            if (!MessagePacker.matchType(__p.getFieldType().type, (byte)3)) {

                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            result_ = __p.getString();

            __j++;

        } while (false);

        // After both fields __j is 2, so a count of 4 skips two more fields.
        for (; __j < __n; ++__j) {
            __p.skipField();
        }

        return;
    }
}
