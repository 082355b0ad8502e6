/*
 * Holds a success flag, a numeric code and a message, packed as a three-field tagged record: a
 * count byte, then a tag and a value for each field in names() order. The callbacks in this
 * package each create a new instance, pass it to the client's unpack method and then hand it to
 * process.
 */
package com.belrebex.protocol.euic;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class Response implements Packable {

    protected long code_;

    protected String message_;

    protected boolean success_;

    public static ArrayList<String> names() {
        ArrayList<String> __fieldName = new ArrayList<String>(3);

        __fieldName.add("success");
        __fieldName.add("code");
        __fieldName.add("message");

        return __fieldName;
    }

    public boolean getSuccess() {
        return success_;
    }

    public void setSuccess(boolean v_) {
        success_ = v_;
    }

    public long getCode() {
        return code_;
    }

    public void setCode(long v_) {
        code_ = v_;
    }

    public String getMessage() {
        return message_;
    }

    public void setMessage(String v_) {
        message_ = v_;
    }

    /**
     * The boolean adds one byte with no size lookup, hence the bare increment, on top of four
     * fixed bytes for the count and the three tags.
     */
    @Override
    public int size() {
        // field count byte plus one type byte per field
        int __len = 4;

        // field: success
        __len++;

        // field: code
        __len += MessagePacker.longSize(code_);

        // field: message
        __len += MessagePacker.stringSize(message_);

        return __len;
    }

    @Override
    public void packData(MessagePacker __p) {
        __p.putByte((byte)3);

        // Tag 1 marks the boolean; code follows as a long under tag 2 and message as a string
        // under tag 3.
        __p.putByte((byte)1);
        __p.putBoolean(success_);

        __p.putByte((byte)2);
        __p.putLong(code_);

        __p.putByte((byte)3);
        __p.putString(message_);
        return;

    }

    @Override
    public void unpackData(MessagePacker __p)
            throws PackException {

        byte __n = __p.getByte();
        byte __j = 0;

        do {

            // Fewer than three fields is a length error; more than three are accepted, and the
            // extras are skipped below.
            if (__n < 3) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            // field: success
            if (!MessagePacker.matchType(__p.getFieldType().type, (byte)1)) {

                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            success_ = __p.getBoolean();

            __j++;

            // field: code
            if (!MessagePacker.matchType(__p.getFieldType().type, (byte)2)) {

                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            code_ = __p.getLong();

            __j++;

            // field: message
            if (!MessagePacker.matchType(__p.getFieldType().type, (byte)3)) {

                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            message_ = __p.getString();

            __j++;

        } while (false);

        // For example, a count of 5 leaves two fields to skip once __j reaches 3.
        for (; __j < __n; ++__j) {
            __p.skipField();
        }

        return;
    }
}
