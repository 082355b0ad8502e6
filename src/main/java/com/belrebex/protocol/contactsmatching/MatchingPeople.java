/*
 * Packs a matched person's uid, mobile and activation flag. size() must equal what packData
 * writes: a count of 3, then a tag and value per field in a fixed order. ContactsMatchingClient
 * calls unpackData once per list item, so a length or tag failure here aborts the whole reply.
 */
package com.belrebex.protocol.contactsmatching;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * A person from the phone's address book who has an account, activated or not.
 */
public class MatchingPeople implements Packable {

    protected String uid_;
    protected String mobile_;
    protected boolean activated_;

    public String getUid() {
        return uid_;
    }

    public void setUid(String v) {
        uid_ = v;
    }

    public String getMobile() {
        return mobile_;
    }

    public void setMobile(String v) {
        mobile_ = v;
    }

    public boolean isActivated() {
        return activated_;
    }

    public void setActivated(boolean v) {
        activated_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 4;
        // 4 is one count byte plus three tags. Each string then adds its packed size, and the
        // boolean adds one byte at the end.
        size += MessagePacker.sizeOfString(uid_);
        size += MessagePacker.sizeOfString(mobile_);
        size += 1;
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 3);
        packer.putByte((byte) 3);
        packer.putString(uid_);
        packer.putByte((byte) 3);
        packer.putString(mobile_);
        // Tag 1 is written only before the boolean.
        packer.putByte((byte) 1);
        packer.putBoolean(activated_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 3) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        uid_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        mobile_ = packer.getString();
        // The last required field must carry the boolean tag, or code 5 is thrown after uid_ and
        // mobile_ have already been set.
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 1)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        activated_ = packer.getBoolean();
        // Starts at 3, so a count of 5 skips two trailing fields.
        for (int i = 3; i < count; i++) {
            packer.skipField();
        }
    }
}
