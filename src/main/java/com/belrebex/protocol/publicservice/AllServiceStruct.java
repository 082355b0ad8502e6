/*
 * Holds one entry of the public service list, a numeric id and three strings, and converts it to
 * and from the packer's wire form. packData writes a field-count byte of 4 and each field's tag
 * byte and value, and unpackData reads them back in that same order. size() gives the byte length
 * that packData produces. The three strings start as null, not empty, until they are set or
 * unpacked.
 */
package com.belrebex.protocol.publicservice;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * A public service account as the service list sends it.
 */
public class AllServiceStruct implements Packable {

    protected long id_;
    protected String service_;
    protected String subService_;
    protected String phone_;

    public long getId() {
        return id_;
    }

    public void setId(long v) {
        id_ = v;
    }

    public String getService() {
        return service_;
    }

    public void setService(String v) {
        service_ = v;
    }

    public String getSubService() {
        return subService_;
    }

    public void setSubService(String v) {
        subService_ = v;
    }

    public String getPhone() {
        return phone_;
    }

    public void setPhone(String v) {
        phone_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 5;
        size += MessagePacker.sizeOfLong(id_);
        size += MessagePacker.sizeOfString(service_);
        size += MessagePacker.sizeOfString(subService_);
        size += MessagePacker.sizeOfString(phone_);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        // Field order here must match unpackData: id, service, subService, phone.
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        packer.putLong(id_);
        packer.putByte((byte) 3);
        packer.putString(service_);
        packer.putByte((byte) 3);
        packer.putString(subService_);
        packer.putByte((byte) 3);
        packer.putString(phone_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 4) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // Each value is read only after its tag matches; a mismatch throws code 5, and fields read
        // before it keep their new values.
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        id_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        service_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        subService_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        phone_ = packer.getString();
        // With a count of 6, for instance, the two fields after phone are skipped, so the packer
        // stops at this struct's end.
        for (int i = 4; i < count; i++) {
            packer.skipField();
        }
    }
}
