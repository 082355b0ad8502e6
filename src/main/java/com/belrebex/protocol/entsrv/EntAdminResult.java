package com.belrebex.protocol.entsrv;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * The outcome of an enterprise administration call: whether it succeeded, the server's message, and the
 * id of what it created.
 */
public class EntAdminResult implements Packable {

    protected boolean success_;
    protected String message_;
    protected long id_;

    public boolean getSuccess() {
        return success_;
    }

    public void setSuccess(boolean v) {
        success_ = v;
    }

    public String getMessage() {
        return message_;
    }

    public void setMessage(String v) {
        message_ = v;
    }

    public long getId() {
        return id_;
    }

    public void setId(long v) {
        id_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 4;
        size += 1;
        size += MessagePacker.sizeOfString(message_);
        size += MessagePacker.sizeOfLong(id_);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 3);
        packer.putByte((byte) 1);
        packer.putBoolean(success_);
        packer.putByte((byte) 3);
        packer.putString(message_);
        packer.putByte((byte) 2);
        packer.putLong(id_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 3) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 1)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        success_ = packer.getBoolean();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        message_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        id_ = packer.getLong();
        for (int i = 3; i < count; i++) {
            packer.skipField();
        }
    }
}
