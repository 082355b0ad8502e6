/*
 * Holds a team remark (ids, text, display time, creator, leader list and an all-in flag) and packs
 * it to and from MessagePacker bytes. The flag is optional on the wire: packData writes 6 fields
 * when it is false and 7 when it is true, and size() makes the same choice so both agree on the
 * byte length. unpackData accepts 6 or more fields, reads the flag only when a seventh is present,
 * and skips anything beyond.
 */
package com.belrebex.protocol.teamschedule;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;
import com.belrebex.protocol.remindstruct.TeamScheduleUser;

import java.util.ArrayList;

public class TeamRemarkDetail implements Packable {

    protected long remarkId_;
    protected long teamId_;
    protected String content_;
    protected long showTime_;
    protected TeamScheduleUser creator_;
    protected ArrayList<TeamScheduleUser> leaders_;
    protected boolean isAllIn_;

    public TeamRemarkDetail() {
        // Allocated up front because size() and packData call into creator_ without a null check.
        this.creator_ = new TeamScheduleUser();
        // A sender that writes only 6 fields never touches this value during unpackData, so a
        // fresh object reads back false.
        this.isAllIn_ = false;
    }

    public static ArrayList<String> names() {
        ArrayList<String> fieldNames = new ArrayList<String>(7);
        fieldNames.add("remarkId");
        fieldNames.add("teamId");
        fieldNames.add("content");
        fieldNames.add("showTime");
        fieldNames.add("creator");
        fieldNames.add("leaders");
        fieldNames.add("isAllIn");
        return fieldNames;
    }

    public long getRemarkId() {
        return this.remarkId_;
    }

    public void setRemarkId(long remarkId) {
        this.remarkId_ = remarkId;
    }

    public long getTeamId() {
        return this.teamId_;
    }

    public void setTeamId(long teamId) {
        this.teamId_ = teamId;
    }

    public String getContent() {
        return this.content_;
    }

    public void setContent(String content) {
        this.content_ = content;
    }

    public long getShowTime() {
        return this.showTime_;
    }

    public void setShowTime(long showTime) {
        this.showTime_ = showTime;
    }

    public TeamScheduleUser getCreator() {
        return this.creator_;
    }

    public void setCreator(TeamScheduleUser creator) {
        this.creator_ = creator;
    }

    public ArrayList<TeamScheduleUser> getLeaders() {
        return this.leaders_;
    }

    public void setLeaders(ArrayList<TeamScheduleUser> leaders) {
        this.leaders_ = leaders;
    }

    public boolean getIsAllIn() {
        return this.isAllIn_;
    }

    public void setIsAllIn(boolean isAllIn) {
        this.isAllIn_ = isAllIn;
    }

    @Override
    public int size() {
        // Mirrors packData's choice: a true flag means 7 fields, a false flag means 6.
        int fieldCount = this.isAllIn_ ? 7 : 6;
        // 8 fixed bytes: 1 count byte, five tag bytes for the single fields, and the list tag 4
        // plus element tag 6, so 1 + 5 + 2 = 8.
        int oSize = 8;
        oSize += MessagePacker.getLongSize(this.remarkId_);
        oSize += MessagePacker.getLongSize(this.teamId_);
        oSize += MessagePacker.getStringSize(this.content_);
        oSize += MessagePacker.getLongSize(this.showTime_);
        oSize += this.creator_.size();
        // A null list adds one byte, matching the single 0 byte packData writes for it.
        if (this.leaders_ == null) {
            ++oSize;
        } else {
            oSize += MessagePacker.getIntSize(this.leaders_.size());

            for (int i = 0; i < this.leaders_.size(); ++i) {
                oSize += this.leaders_.get(i).size();
            }
        }

        // With the flag present, size() adds 2 bytes for tag 1 and the boolean, so a true flag
        // makes an otherwise equal remark 2 bytes larger.
        if (fieldCount != 6) {
            oSize += 2;
        }

        return oSize;
    }

    @Override
    public void packData(MessagePacker os) {
        // isAllIn is only written when set
        byte fieldCount = this.isAllIn_ ? (byte) 7 : (byte) 6;
        // When this is 6, a reader finds no seventh field and leaves its own isAllIn_ as it was.
        os.packByte(fieldCount);
        os.packByte((byte) 2);
        os.packLong(this.remarkId_);
        os.packByte((byte) 2);
        os.packLong(this.teamId_);
        os.packByte((byte) 3);
        os.packString(this.content_);
        os.packByte((byte) 2);
        os.packLong(this.showTime_);
        os.packByte((byte) 6);
        this.creator_.packData(os);
        os.packByte((byte) 4);
        os.packByte((byte)6);
        if (this.leaders_ == null) {
            os.packByte((byte) 0);
        } else {
            os.packInt(this.leaders_.size());

            for (int i = 0; i < this.leaders_.size(); ++i) {
                this.leaders_.get(i).packData(os);
            }
        }

        // The flag is the only optional field; it is written last, as tag 1 followed by the
        // boolean.
        if (fieldCount != 6) {
            os.packByte((byte) 1);
            os.packBool(this.isAllIn_);
        }
    }

    @Override
    public void unpackData(MessagePacker os) throws PackException {
        // Fewer than 6 fields is PACK_LENGTH_ERROR (code 3), and a wrong tag is
        // PACK_TYPEMATCH_ERROR (code 5). Each field is assigned as soon as it is read, so a
        // failure midway leaves earlier fields changed.
        byte fieldCount = os.unpackByte();
        if (fieldCount >= 6) {
            if (!MessagePacker.matchType(os.unpackFieldType().baseType, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            this.remarkId_ = os.unpackLong();
            if (!MessagePacker.matchType(os.unpackFieldType().baseType, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            this.teamId_ = os.unpackLong();
            if (!MessagePacker.matchType(os.unpackFieldType().baseType, (byte) 3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            this.content_ = os.unpackString();
            if (!MessagePacker.matchType(os.unpackFieldType().baseType, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            this.showTime_ = os.unpackLong();
            if (!MessagePacker.matchType(os.unpackFieldType().baseType, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            if (this.creator_ == null) {
                this.creator_ = new TeamScheduleUser();
            }

            this.creator_.unpackData(os);
            if (!MessagePacker.matchType(os.unpackFieldType().baseType, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            int len = os.unpackInt();
            // The leader count must be within 0 to 10485760. A count of 0 keeps leaders_ unchanged
            // (null on a fresh object), since a new list is created only for len > 0.
            if (len <= 10485760 && len >= 0) {
                if (len > 0) {
                    this.leaders_ = new ArrayList<TeamScheduleUser>(len);
                }

                for (int i = 0; i < len; ++i) {
                    TeamScheduleUser user = null;
                    user = new TeamScheduleUser();
                    user.unpackData(os);
                    this.leaders_.add(user);
                }

                // i tracks how many fields have been consumed, so the skip loop starts after the
                // last known one: 6 without the flag, 7 with it. Example: a count of 9 reads the
                // flag and skips 2 fields; a count of 6 reads no flag and skips none.
                int i = 6;
                if (fieldCount >= 7) {
                    if (!MessagePacker.matchType(os.unpackFieldType().baseType, (byte) 1)) {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    }

                    this.isAllIn_ = os.unpackBool();
                    i = 7;
                }

                // skip fields added by newer protocol versions
                for (; i < fieldCount; ++i) {
                    os.skipField();
                }

            } else {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
        } else {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
    }
}
