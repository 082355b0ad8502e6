/*
 * Reply record decoded for each ZjmobileServiceClient call: two strings and a boolean, all three
 * always written. size(), packData and unpackData share one layout: a count byte, then a tag byte
 * before each value. unpackData accepts a larger count and skips any fields past the third.
 */
package com.belrebex.protocol.modem;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class ZjMobileResponse implements Packable {
    protected String data_;
    protected String message_;
    protected boolean success_;

    public ZjMobileResponse() {
    }

    /**
     * Field names in wire order.
     */
    public static ArrayList<String> names() {
        ArrayList<String> fcInfo = new ArrayList<String>(3);
        fcInfo.add("data");
        fcInfo.add("message");
        fcInfo.add("success");

        return fcInfo;
    }

    public String getData() {
        return data_;
    }
    public void setData(String data) {
        data_ = data;
    }

    public String getMessage() {
        return message_;
    }
    public void setMessage(String message) {
        message_ = message;
    }

    public boolean getSuccess() {
        return success_;
    }
    public void setSuccess(boolean success) {
        success_ = success;
    }

    /**
     * 1 count byte, each string plus its tag byte, then 1 + 1 for the boolean's tag and one byte
     * counted for its value.
     */
    @Override
    public int size() {
        int ilength;
        int totalLength = 1;
        {
            ilength = MessagePacker.sizeOfString(data_);
            totalLength += ilength + 1;
            ilength = MessagePacker.sizeOfString(message_);
            totalLength += ilength + 1;
            totalLength += 1 + 1;
        }

        return totalLength;
    }

    /**
     * Always writes count 3; tags 3, 3 and 1 are what unpackData requires, in that order.
     */
    @Override
    public void packData(MessagePacker packer) {
        byte fieldCnt = 3;
        packer.putByte(fieldCnt);

        packer.putByte((byte)3);
        {
            packer.putString(data_);
        }

        packer.putByte((byte)3);
        {
            packer.putString(message_);
        }

        packer.putByte((byte)1);
        {
            packer.putBoolean(success_);
        }
    }

    /**
     * A count below 3 fails with error 3 and a wrong tag with error 5. A throw leaves fields
     * already read set on this object, and the client's decode step hands that object back.
     */
    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte fieldCnt = packer.getByte();
        if (fieldCnt < 3) throw new PackException(3, "PACK_LENGTH_ERROR");
        byte byTempType = Byte.MIN_VALUE;
        {
            byTempType = packer.getFieldType().baseType;
            if (!MessagePacker.typeMatches(byTempType, (byte)3)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            {
                data_ = packer.getString();
            }
        }
        {
            byTempType = packer.getFieldType().baseType;
            if (!MessagePacker.typeMatches(byTempType, (byte)3)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            {
                message_ = packer.getString();
            }
        }
        {
            byTempType = packer.getFieldType().baseType;
            if (!MessagePacker.typeMatches(byTempType, (byte)1)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            {
                success_ = packer.getBoolean();
            }
        }

        // skip fields this version does not know
        for (int i = 3; i < fieldCnt; ++i) {
             packer.skipField();
        }

        return;
    }
}
