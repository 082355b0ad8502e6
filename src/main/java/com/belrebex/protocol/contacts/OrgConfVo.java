/*
 * Holds an organisation's settings record and converts it to and from the packer's tagged binary
 * form. size() totals what packData writes: a count byte of 6, then each field as a tag and value,
 * with the department id list as a count followed by longs. unpackData reads in the same order. It
 * needs the first five fields, reads startTab_ only when a sixth is present, and skips any fields
 * beyond.
 */
package com.belrebex.protocol.contacts;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * An organisation's settings: contacts visibility, hidden mobile numbers, message encryption and ID photos.
 */
public class OrgConfVo implements Packable {

    protected int contactsMask_;
    /**
     * Replaced by a new list on each successful unpack; a null list is packed as the single byte
     * 0.
     */
    protected ArrayList<Long> hideMobileDepts_;
    protected boolean msgEncryptOpen_;
    protected String msgEncryptContent_;
    protected boolean showIDPhoto_;
    protected int startTab_;

    public int getContactsMask() {
        return contactsMask_;
    }

    public void setContactsMask(int v) {
        contactsMask_ = v;
    }

    public ArrayList<Long> getHideMobileDepts() {
        return hideMobileDepts_;
    }

    public void setHideMobileDepts(ArrayList<Long> v) {
        hideMobileDepts_ = v;
    }

    public boolean getMsgEncryptOpen() {
        return msgEncryptOpen_;
    }

    public void setMsgEncryptOpen(boolean v) {
        msgEncryptOpen_ = v;
    }

    public String getMsgEncryptContent() {
        return msgEncryptContent_;
    }

    public void setMsgEncryptContent(String v) {
        msgEncryptContent_ = v;
    }

    public boolean getShowIDPhoto() {
        return showIDPhoto_;
    }

    public void setShowIDPhoto(boolean v) {
        showIDPhoto_ = v;
    }

    /** The tab the app opens on for this org; an optional sixth field. */
    public int getStartTab() {
        return startTab_;
    }

    public void setStartTab(int v) {
        startTab_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 7;
        // startTab_ is counted first although packData writes it last; only the total matters.
        size += MessagePacker.sizeOfInt(startTab_);
        size += MessagePacker.sizeOfInt(contactsMask_);
        // The list's element tag, on top of the list's own field tag in the base of seven.
        size += 1; // element tag
        if (hideMobileDepts_ == null) {
            // The single byte 0 that packData writes for a null list.
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(hideMobileDepts_.size());
            for (int i = 0; i < hideMobileDepts_.size(); i++) {
                size += MessagePacker.sizeOfLong(hideMobileDepts_.get(i));
            }
        }
        // One fixed byte for msgEncryptOpen_.
        size += 1;
        size += MessagePacker.sizeOfString(msgEncryptContent_);
        // One fixed byte for showIDPhoto_.
        size += 1;
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        // Six pairs follow; this must agree with the base of 7 in size(), the minimum of 5 plus
        // the optional sixth field, and the skip loop's start of 6 in unpackData.
        packer.putByte((byte) 6);
        packer.putByte((byte) 2);
        packer.putInt(contactsMask_);
        packer.putByte((byte) 4);
        // Element tag 2 comes after the list tag and before the count and the longs.
        packer.putByte((byte) 2);
        if (hideMobileDepts_ == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(hideMobileDepts_.size());
            for (int i = 0; i < hideMobileDepts_.size(); i++) {
                packer.putLong(hideMobileDepts_.get(i));
            }
        }
        packer.putByte((byte) 1);
        packer.putBoolean(msgEncryptOpen_);
        packer.putByte((byte) 3);
        packer.putString(msgEncryptContent_);
        packer.putByte((byte) 1);
        packer.putBoolean(showIDPhoto_);
        packer.putByte((byte) 2);
        packer.putInt(startTab_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 5) {
            // Thrown before any field is read, so a record of fewer than five fields leaves the
            // object unchanged.
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        contactsMask_ = packer.getInt();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int hideMobileDeptsSize = packer.getInt();
        // Negative counts and counts above 10485760 are refused before the list is allocated.
        if (hideMobileDeptsSize > 10485760 || hideMobileDeptsSize < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        hideMobileDepts_ = new ArrayList<Long>(hideMobileDeptsSize);
        for (int i = 0; i < hideMobileDeptsSize; i++) {
            hideMobileDepts_.add(packer.getLong());
        }
        // Fields already read stay assigned if this or a later tag check throws.
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 1)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        msgEncryptOpen_ = packer.getBoolean();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        msgEncryptContent_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 1)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        showIDPhoto_ = packer.getBoolean();
        // Example: a count of 5 leaves startTab_ as it was (0 on a new object), while 6 or more
        // reads it.
        if (count > 5) {
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            startTab_ = packer.getInt();
        }
        // With a count of 8, i runs through 6 and 7 and skips two fields; with 5 or 6 the loop
        // does nothing.
        for (int i = 6; i < count; i++) {
            packer.skipField();
        }
    }
}
