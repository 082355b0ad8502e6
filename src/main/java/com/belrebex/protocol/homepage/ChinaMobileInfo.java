/*
 * Carries two text figures and a list of ShortCutVo entries, packed as a count byte of 3 and three
 * tagged fields. The list is written as tag 4 and an element tag 6. Then comes either a single
 * zero byte for a null list or an int count followed by each entry's own packed form. size mirrors
 * both branches by summing each entry's size. unpackData reads the strings, then the list length
 * and that many entries, and skips any later fields.
 */
package com.belrebex.protocol.homepage;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * The user's mobile bill and data figures with the operator's app entries.
 */
public class ChinaMobileInfo implements Packable {

    protected String bill_;
    protected String flow_;
    protected ArrayList<ShortCutVo> appInfo_;

    public String getBill() {
        return bill_;
    }

    public void setBill(String v) {
        bill_ = v;
    }

    public String getFlow() {
        return flow_;
    }

    public void setFlow(String v) {
        flow_ = v;
    }

    public ArrayList<ShortCutVo> getAppInfo() {
        return appInfo_;
    }

    public void setAppInfo(ArrayList<ShortCutVo> v) {
        appInfo_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 4;
        size += MessagePacker.sizeOfString(bill_);
        size += MessagePacker.sizeOfString(flow_);
        // This byte accounts for the element tag 6 that packData writes right after the list's tag
        // 4.
        size += 1; // element tag
        // A null list is sized as the one zero byte packData writes in its place; an empty list is
        // sized through sizeOfInt(0).
        if (appInfo_ == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(appInfo_.size());
            for (int i = 0; i < appInfo_.size(); i++) {
                size += appInfo_.get(i).size();
            }
        }
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 3);
        packer.putByte((byte) 3);
        packer.putString(bill_);
        packer.putByte((byte) 3);
        packer.putString(flow_);
        packer.putByte((byte) 4);
        packer.putByte((byte) 6);
        if (appInfo_ == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(appInfo_.size());
            for (int i = 0; i < appInfo_.size(); i++) {
                appInfo_.get(i).packData(packer);
            }
        }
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
        bill_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        flow_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // Lengths outside 0 to 10485760 are refused with code 3 before the list is allocated, so a
        // bad count cannot request a huge initial capacity.
        int appInfoSize = packer.getInt();
        if (appInfoSize > 10485760 || appInfoSize < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // After a successful unpack appInfo_ is a new, non-null list holding appInfoSize entries
        // in the order they were read.
        appInfo_ = new ArrayList<ShortCutVo>(appInfoSize);
        for (int i = 0; i < appInfoSize; i++) {
            ShortCutVo item = new ShortCutVo();
            item.unpackData(packer);
            appInfo_.add(item);
        }
        for (int i = 3; i < count; i++) {
            packer.skipField();
        }
    }
}
