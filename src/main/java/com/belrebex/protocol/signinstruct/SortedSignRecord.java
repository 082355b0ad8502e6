/*
 * Holds an int type and a byte array and converts them to and from the MessagePacker wire form.
 * The wire form is a field count followed by each value behind its tag byte. size() predicts how
 * many bytes packData writes, and unpackData reads the same layout back, checking each tag before
 * reading the value.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class SortedSignRecord implements Packable {
    protected int type_;
    protected byte[] record_;

    /**
     * Returns the field names in the same order packData writes the fields.
     */
    public static ArrayList<String> names() {
        ArrayList<String> container = new ArrayList<String>(2);
        container.add("type");
        container.add("record");
        return container;
    }

    public int getType() {
        return type_;
    }

    public void setType(int type) {
        type_ = type;
    }

    public byte[] getRecord() {
        return record_;
    }

    public void setRecord(byte[] record) {
        record_ = record;
    }

    @Override
    public int size() {
        // The base of 3 covers the field-count byte plus one tag byte for each of the two fields.
        int size = 3;
        size += MessagePacker.sizeOfInt(type_);
        size += MessagePacker.sizeOfBytes(record_);
        return size;
    }

    @Override
    public void packData(MessagePacker msgPacker) {
        // The count byte comes first, then each value behind its tag; the tags 2 and 8 must match
        // the ones unpackData checks, or reading fails with PACK_TYPEMATCH_ERROR.
        msgPacker.putByte((byte) 2);
        msgPacker.putByte((byte) 2);
        msgPacker.putInt(type_);
        msgPacker.putByte((byte) 8);
        msgPacker.putBytes(record_);
    }

    @Override
    public void unpackData(MessagePacker msgPacker) throws PackException {
        int fields = 0;
        fields = msgPacker.readByte();
        if (fields < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(msgPacker.readFieldType().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        type_ = msgPacker.readInt();
        if (!MessagePacker.matchType(msgPacker.readFieldType().baseType, (byte) 8)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        record_ = msgPacker.readBytes();
        // Fields beyond the two known ones are skipped, so a longer record still decodes; a count
        // under two was already rejected.
        for (int i = 2; i < fields; i++) {
            msgPacker.skipField();
        }
    }
}
