/*
 * One vote option, packed and unpacked in the same count-then-tagged-fields form as VoteInfo,
 * whose expect checks each tag here too. The name is set only through the constructor or
 * unpackData, while count and chosen also have setters.
 */
package com.belrebex.protocol.votesrv;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * One option of a vote: its name, how many chose it, and whether the asking user did.
 */
public class VoteItem implements Packable {

    protected String name_;
    protected int count_;
    protected boolean chosen_;

    public VoteItem() {
    }

    public VoteItem(String name) {
        name_ = name;
    }

    public String getName() {
        return name_;
    }

    public int getCount() {
        return count_;
    }

    public void setCount(int v) {
        count_ = v;
    }

    public boolean isChosen() {
        return chosen_;
    }

    public void setChosen(boolean v) {
        chosen_ = v;
    }

    @Override
    public int size() {
        // 5 covers the count byte, the three tags and the boolean, counted as one byte just as
        // VoteInfo.size counts it.
        return 5 + MessagePacker.sizeOfString(name_) + MessagePacker.sizeOfInt(count_);
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 3);
        packer.putByte((byte) 3);
        packer.putString(name_);
        packer.putByte((byte) 2);
        packer.putInt(count_);
        packer.putByte((byte) 1);
        packer.putBoolean(chosen_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        if (count < 3) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        VoteInfo.expect(packer, 3);
        name_ = packer.getString();
        VoteInfo.expect(packer, 2);
        count_ = packer.getInt();
        VoteInfo.expect(packer, 1);
        chosen_ = packer.getBoolean();
        // A count above 3 skips the extra fields, so the enclosing VoteInfo keeps reading in step.
        for (int i = 3; i < count; i++) {
            packer.skipField();
        }
    }
}
