package com.belrebex.protocol.teamremind;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;
import com.belrebex.protocol.remindstruct.MemberUser;

/**
 * A team reminder as the service sends it: its id, who wrote it and when, and what was written.
 */
public class TeamRemindInfo implements Packable {

    protected long remindId_;
    protected MemberUser creator_ = new MemberUser();
    protected long createTime_;
    protected TeamRemindDetail detail_ = new TeamRemindDetail();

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

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        return 5 + MessagePacker.sizeOfLong(remindId_) + creator_.size() + MessagePacker.sizeOfLong(createTime_) + detail_.size();
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        packer.putLong(remindId_);
        packer.putByte((byte) 6);
        creator_.packData(packer);
        packer.putByte((byte) 2);
        packer.putLong(createTime_);
        packer.putByte((byte) 6);
        detail_.packData(packer);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 4) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        TeamRemindDetail.expect(packer, 2);
        remindId_ = packer.getLong();
        TeamRemindDetail.expect(packer, 6);
        creator_ = new MemberUser();
        creator_.unpackData(packer);
        TeamRemindDetail.expect(packer, 2);
        createTime_ = packer.getLong();
        TeamRemindDetail.expect(packer, 6);
        detail_ = new TeamRemindDetail();
        detail_.unpackData(packer);
        for (int i = 4; i < count; i++) {
            packer.skipField();
        }
    }
}
