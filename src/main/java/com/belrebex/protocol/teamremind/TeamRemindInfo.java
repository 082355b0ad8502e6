/*
 * Holds one team reminder and converts it to and from the packer's tagged wire form. packData
 * writes a field count of 6, then each field preceded by a one-byte type tag. unpackData reads the
 * fields back in the same order and checks each tag. size() predicts how many bytes packData will
 * write, so a caller can allocate the buffer first; the nested creator and detail objects pack and
 * unpack themselves inline.
 */
package com.belrebex.protocol.teamremind;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;
import com.belrebex.protocol.remindstruct.MemberUser;

/**
 * A team reminder as the service sends it: its id, who wrote it and when, what was written, its
 * status (2: cancelled, 4: recalled) and whether the user asking is reminded of it.
 */
public class TeamRemindInfo implements Packable {

    protected long remindId_;
    /**
     * Starts as an empty object because size() and packData() call into creator_ and detail_
     * directly, so neither may be null when those run, including after setCreator or setDetail.
     */
    protected MemberUser creator_ = new MemberUser();
    protected long createTime_;
    protected TeamRemindDetail detail_ = new TeamRemindDetail();
    protected int status_;
    protected boolean personRemind_;

    public long getRemindId() {
        return remindId_;
    }

    public void setRemindId(long v) {
        remindId_ = v;
    }

    public MemberUser getCreator() {
        return creator_;
    }

    public void setCreator(MemberUser v) {
        creator_ = v;
    }

    public long getCreateTime() {
        return createTime_;
    }

    public void setCreateTime(long v) {
        createTime_ = v;
    }

    public TeamRemindDetail getDetail() {
        return detail_;
    }

    public void setDetail(TeamRemindDetail v) {
        detail_ = v;
    }

    public int getStatus() {
        return status_;
    }

    public void setStatus(int v) {
        status_ = v;
    }

    public boolean getPersonRemind() {
        return personRemind_;
    }

    public void setPersonRemind(boolean v) {
        personRemind_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        return 7 + MessagePacker.sizeOfLong(remindId_) + creator_.size() + MessagePacker.sizeOfLong(createTime_) + detail_.size()
                + MessagePacker.sizeOfInt(status_) + 1;
    }

    @Override
    public void packData(MessagePacker packer) {
        // Field order and tags here must match unpackData step for step: 2 before the two longs
        // and the int, 6 before each nested object, 1 before the boolean.
        packer.putByte((byte) 6);
        packer.putByte((byte) 2);
        packer.putLong(remindId_);
        packer.putByte((byte) 6);
        creator_.packData(packer);
        packer.putByte((byte) 2);
        packer.putLong(createTime_);
        packer.putByte((byte) 6);
        detail_.packData(packer);
        packer.putByte((byte) 2);
        packer.putInt(status_);
        packer.putByte((byte) 1);
        packer.putBoolean(personRemind_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 6) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        TeamRemindDetail.expect(packer, 2);
        remindId_ = packer.getLong();
        TeamRemindDetail.expect(packer, 6);
        // Fresh objects replace the old ones, so a MemberUser or TeamRemindDetail that a caller
        // got earlier from a getter is not written into by this unpack, even one that fails
        // midway.
        creator_ = new MemberUser();
        creator_.unpackData(packer);
        TeamRemindDetail.expect(packer, 2);
        createTime_ = packer.getLong();
        TeamRemindDetail.expect(packer, 6);
        detail_ = new TeamRemindDetail();
        detail_.unpackData(packer);
        TeamRemindDetail.expect(packer, 2);
        status_ = packer.getInt();
        TeamRemindDetail.expect(packer, 1);
        personRemind_ = packer.getBoolean();
        // With count 8, for example, the six known fields are read and this loop skips two more.
        for (int i = 6; i < count; i++) {
            packer.skipField();
        }
    }
}
