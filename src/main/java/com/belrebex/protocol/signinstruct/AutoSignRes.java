/*
 * Holds a long, a boolean, a string and a list of longs, and packs them with trailing fields left
 * off while they keep their defaults. size() and packData both compute the same field count f_.
 * unpackData stops after the fields the sender declared and leaves the rest at their current
 * values. The two copies of the f_ logic must change together, or size() will disagree with the
 * bytes written.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class AutoSignRes implements Packable {

    /**
     * Field names in wire order; the last two are the optional ones.
     */
    public static ArrayList<String> names() {
        ArrayList<String> ret = new ArrayList<String>(4);
        ret.add("signTime");
        ret.add("isPlaySignAudio");
        ret.add("jumpUrl");
        ret.add("sucOrgIds");
        return ret;
    }

    /**
     * 签到成功时间
     */
    protected long signTime_;

    /**
     * 是否播报可以播报签到语音
     */
    protected boolean isPlaySignAudio_;

    /**
     * 签到成功的跳转链接
     */
    protected String jumpUrl_ = "";

    /**
     * 成功的组织列表
     */
    protected ArrayList<Long> sucOrgIds_;

    public long getSignTime() {
        return signTime_;
    }

    public void setSignTime(long v_) {
        this.signTime_ = v_;
    }

    public boolean getIsPlaySignAudio() {
        return isPlaySignAudio_;
    }

    public void setIsPlaySignAudio(boolean v_) {
        this.isPlaySignAudio_ = v_;
    }

    public String getJumpUrl() {
        return jumpUrl_;
    }

    public void setJumpUrl(String v_) {
        this.jumpUrl_ = v_;
    }

    public ArrayList<Long> getSucOrgIds() {
        return sucOrgIds_;
    }

    public void setSucOrgIds(ArrayList<Long> v_) {
        this.sucOrgIds_ = v_;
    }

    @Override
    public int size() {
        // Trailing fields are dropped from the end while they hold defaults. With sucOrgIds_ null
        // the count falls to 3, and if jumpUrl_ is also empty it falls to 2. A non-null list keeps
        // all four, even with an empty jumpUrl_, because fields are positional.
        byte f_ = 4;
        if (sucOrgIds_ == null) {
            f_ = 3;
            if ("".equals(jumpUrl_)) {
                f_ = 2;
            }
        }
        // The 2 covers the field-count byte and the first field's header byte.
        int size_ = (byte) 2;// fid, type
        size_ += MessagePacker.longSize(signTime_);
        size_ += 1;// fid, type
        // The boolean is counted as one byte. Example: with f_ equal to 2 the total is
        // longSize(signTime_) + 4.
        size_ += 1;

        if (f_ == 2) {
            return size_;
        }
        size_ += 1;// fid, type
        size_ += MessagePacker.stringSize(jumpUrl_);

        if (f_ == 3) {
            return size_;
        }
        size_ += 1;// fid, type
        // Element-type byte of the vector.
        size_ += 1;
        if (sucOrgIds_ == null) {
            size_ += 1;
        } else {
            size_ += MessagePacker.intSize(sucOrgIds_.size());
            for (int i_ = 0; i_ < sucOrgIds_.size(); i_++) {
                size_ += MessagePacker.longSize(sucOrgIds_.get(i_));
            }
        }
        return size_;
    }

    @Override
    public void packData(MessagePacker minaPacker) {
        byte f_ = 4;
        if (sucOrgIds_ == null) {
            f_ = 3;
            if ("".equals(jumpUrl_)) {
                f_ = 2;
            }
        }
        // The count byte comes first so the reader knows where to stop.
        minaPacker.putByte(f_);
        minaPacker.putByte((byte) 2);
        minaPacker.putLong(signTime_);
        minaPacker.putByte((byte) 1);
        minaPacker.putBoolean(isPlaySignAudio_);

        if (f_ == 2) {
            return;
        }
        // A null jumpUrl_ reaches here too, because the empty-string test does not match null and
        // f_ stays 3.
        minaPacker.putByte((byte) 3);
        minaPacker.putString(jumpUrl_);

        if (f_ == 3) {
            return;
        }
        // Vector header 4, then element type 2 for longs, then the count and each value.
        minaPacker.putByte((byte) 4);
        minaPacker.putByte((byte) 2);
        if (sucOrgIds_ == null) {
            minaPacker.putByte((byte) 0);
        } else {
            minaPacker.putInt(sucOrgIds_.size());
            for (int i_ = 0; i_ < sucOrgIds_.size(); i_++) {
                Long t_ = this.sucOrgIds_.get(i_);
                minaPacker.putLong(t_);
            }
        }
    }

    @Override
    public void unpackData(MessagePacker minaPacker) throws PackException {
        int structSize = minaPacker.getByte();
        if (structSize < 2)
            throw new PackException(3, "PACK_LENGTH_ERROR");
        if (!MessagePacker.matchType(minaPacker.readFieldHeader().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        signTime_ = minaPacker.getLong();
        if (!MessagePacker.matchType(minaPacker.readFieldHeader().type, (byte) 1)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        isPlaySignAudio_ = minaPacker.getBoolean();

        // A sender that declared two or three fields stops here. jumpUrl_ and sucOrgIds_ keep
        // their current values, "" and null on a fresh object.
        if (structSize < 3)
            return;
        if (!MessagePacker.matchType(minaPacker.readFieldHeader().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        jumpUrl_ = minaPacker.getString();

        if (structSize < 4)
            return;
        if (!MessagePacker.matchType(minaPacker.readFieldHeader().type, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int size = minaPacker.getInt();
        // Counts outside 0..10485760 are rejected before allocating.
        if (size > 10485760 || size < 0)
            throw new PackException(3, "PACK_LENGTH_ERROR");
        // A zero count creates no list, so an empty list comes back as null on a fresh object.
        if (size > 0)
            sucOrgIds_ = new ArrayList<Long>(size);
        for (int i_ = 0; i_ < size; i_++) {
            Long t_ = new Long(minaPacker.getLong());
            sucOrgIds_.add(t_);
        }
        // Reached only with four or more fields; anything past the fourth is skipped.
        for (int i_ = 4; i_ < structSize; i_++)
            minaPacker.skipField();
    }
}
