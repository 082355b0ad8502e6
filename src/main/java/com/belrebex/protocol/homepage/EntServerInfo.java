/*
 * Holds three lists of ShortCutVo entries and one link string, packed as a count byte of 4
 * followed by four tagged fields. Each list is written as tag 4 and element tag 6, then a single
 * zero byte when the list is null or an int length followed by every entry's packed form. The
 * string comes last under tag 3. size walks the same fields and branches, summing each entry's own
 * size, so its result matches packData's output. unpackData reads hotServerInfo_, ctServerInfo_,
 * notOpenHotServerInfo_ and then the string, and skips fields beyond the fourth.
 */
package com.belrebex.protocol.homepage;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * The enterprise services page: the popular, the operator's and the not yet opened services, with the
 * link to all popular ones.
 */
public class EntServerInfo implements Packable {

    /**
     * The three lists share one wire shape, so only their position distinguishes them; reordering
     * a block in packData, size or unpackData alone would move entries into the wrong list.
     */
    protected ArrayList<ShortCutVo> hotServerInfo_;
    protected ArrayList<ShortCutVo> ctServerInfo_;
    protected ArrayList<ShortCutVo> notOpenHotServerInfo_;
    protected String hotServerUrl_;

    public ArrayList<ShortCutVo> getHotServerInfo() {
        return hotServerInfo_;
    }

    public void setHotServerInfo(ArrayList<ShortCutVo> v) {
        hotServerInfo_ = v;
    }

    public ArrayList<ShortCutVo> getCtServerInfo() {
        return ctServerInfo_;
    }

    public void setCtServerInfo(ArrayList<ShortCutVo> v) {
        ctServerInfo_ = v;
    }

    public ArrayList<ShortCutVo> getNotOpenHotServerInfo() {
        return notOpenHotServerInfo_;
    }

    public void setNotOpenHotServerInfo(ArrayList<ShortCutVo> v) {
        notOpenHotServerInfo_ = v;
    }

    public String getHotServerUrl() {
        return hotServerUrl_;
    }

    public void setHotServerUrl(String v) {
        hotServerUrl_ = v;
    }

    /**
     * Example: with all three lists null and the string's size written s, the total is 5 + 3 × (1
     * + 1) + s = 11 + s. That is one count byte and four tag bytes, plus an element tag and a zero
     * byte for each list.
     */
    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 5;
        size += 1; // element tag
        if (hotServerInfo_ == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(hotServerInfo_.size());
            for (int i = 0; i < hotServerInfo_.size(); i++) {
                size += hotServerInfo_.get(i).size();
            }
        }
        size += 1; // element tag
        if (ctServerInfo_ == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(ctServerInfo_.size());
            for (int i = 0; i < ctServerInfo_.size(); i++) {
                size += ctServerInfo_.get(i).size();
            }
        }
        size += 1; // element tag
        if (notOpenHotServerInfo_ == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(notOpenHotServerInfo_.size());
            for (int i = 0; i < notOpenHotServerInfo_.size(); i++) {
                size += notOpenHotServerInfo_.get(i).size();
            }
        }
        size += MessagePacker.sizeOfString(hotServerUrl_);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 4);
        packer.putByte((byte) 4);
        // Each list's tag 4 is followed by element tag 6 before the length, which is why size adds
        // an extra byte per list.
        packer.putByte((byte) 6);
        // A null list is packed as one zero byte instead of an int length; an empty list goes
        // through putInt(0).
        if (hotServerInfo_ == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(hotServerInfo_.size());
            for (int i = 0; i < hotServerInfo_.size(); i++) {
                hotServerInfo_.get(i).packData(packer);
            }
        }
        packer.putByte((byte) 4);
        packer.putByte((byte) 6);
        if (ctServerInfo_ == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(ctServerInfo_.size());
            for (int i = 0; i < ctServerInfo_.size(); i++) {
                ctServerInfo_.get(i).packData(packer);
            }
        }
        packer.putByte((byte) 4);
        packer.putByte((byte) 6);
        if (notOpenHotServerInfo_ == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(notOpenHotServerInfo_.size());
            for (int i = 0; i < notOpenHotServerInfo_.size(); i++) {
                notOpenHotServerInfo_.get(i).packData(packer);
            }
        }
        packer.putByte((byte) 3);
        packer.putString(hotServerUrl_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        // A count below 4 throws code 3 before anything is read; on a later code 5 or bad length,
        // the lists already read stay replaced.
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 4) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int hotServerInfoSize = packer.getInt();
        // The length must lie in 0 to 10485760, or code 3 is thrown before the list is allocated.
        // Each entry then unpacks itself from the same packer, so its bytes must follow the length
        // directly.
        if (hotServerInfoSize > 10485760 || hotServerInfoSize < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // After a successful unpack each of the three lists is a new non-null list, replacing any
        // earlier one.
        hotServerInfo_ = new ArrayList<ShortCutVo>(hotServerInfoSize);
        for (int i = 0; i < hotServerInfoSize; i++) {
            ShortCutVo item = new ShortCutVo();
            item.unpackData(packer);
            hotServerInfo_.add(item);
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int ctServerInfoSize = packer.getInt();
        if (ctServerInfoSize > 10485760 || ctServerInfoSize < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        ctServerInfo_ = new ArrayList<ShortCutVo>(ctServerInfoSize);
        for (int i = 0; i < ctServerInfoSize; i++) {
            ShortCutVo item = new ShortCutVo();
            item.unpackData(packer);
            ctServerInfo_.add(item);
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int notOpenHotServerInfoSize = packer.getInt();
        if (notOpenHotServerInfoSize > 10485760 || notOpenHotServerInfoSize < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        notOpenHotServerInfo_ = new ArrayList<ShortCutVo>(notOpenHotServerInfoSize);
        for (int i = 0; i < notOpenHotServerInfoSize; i++) {
            ShortCutVo item = new ShortCutVo();
            item.unpackData(packer);
            notOpenHotServerInfo_.add(item);
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        hotServerUrl_ = packer.getString();
        // Fields after the fourth are skipped so the packer ends past this struct.
        for (int i = 4; i < count; i++) {
            packer.skipField();
        }
    }
}
