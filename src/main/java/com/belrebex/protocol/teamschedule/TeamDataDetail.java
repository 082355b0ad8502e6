/*
 * Holds one team's details (id, name, creation time, creator, member and secretary lists,
 * department info) and converts them to and from the MessagePacker binary form. packData writes a
 * field count of 7, then each field as a type tag byte followed by its value. size() predicts the
 * byte length of that output, and unpackData reads the same order back, checking each tag. The
 * field order in names(), size(), packData and unpackData must stay aligned, because the wire
 * carries no field names.
 */
package com.belrebex.protocol.teamschedule;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;
import com.belrebex.protocol.remindstruct.TeamScheduleUser;

import java.util.ArrayList;

public class TeamDataDetail implements Packable {

    protected long teamId_;
    protected String teamName_;
    protected long createTime_;
    protected TeamScheduleUser creator_;
    /**
     * Both lists start null and are never allocated by the constructor; a null list is written as
     * a zero count and counted as one byte in size().
     */
    protected ArrayList<TeamScheduleUser> members_;
    protected ArrayList<TeamScheduleUser> secretarys_;
    protected DepartmentInfos departments_;

    /**
     * creator_ and departments_ are allocated here because size() and packData call into them
     * directly without a null check.
     */
    public TeamDataDetail() {
        this.creator_ = new TeamScheduleUser();
        this.departments_ = new DepartmentInfos();
    }

    /**
     * Returns the wire field names in the order packData writes them; the capacity 7 matches the
     * field count byte.
     */
    public static ArrayList<String> names() {
        ArrayList<String> fieldNames = new ArrayList<String>(7);
        fieldNames.add("teamId");
        fieldNames.add("teamName");
        fieldNames.add("createTime");
        fieldNames.add("creator");
        fieldNames.add("members");
        fieldNames.add("secretarys");
        fieldNames.add("departments");
        return fieldNames;
    }

    public long getTeamId() {
        return this.teamId_;
    }

    public void setTeamId(long teamId) {
        this.teamId_ = teamId;
    }

    public String getTeamName() {
        return this.teamName_;
    }

    public void setTeamName(String teamName) {
        this.teamName_ = teamName;
    }

    public long getCreateTime() {
        return this.createTime_;
    }

    public void setCreateTime(long createTime) {
        this.createTime_ = createTime;
    }

    public TeamScheduleUser getCreator() {
        return this.creator_;
    }

    public void setCreator(TeamScheduleUser creator) {
        this.creator_ = creator;
    }

    public ArrayList<TeamScheduleUser> getMembers() {
        return this.members_;
    }

    public void setMembers(ArrayList<TeamScheduleUser> members) {
        this.members_ = members;
    }

    public ArrayList<TeamScheduleUser> getSecretarys() {
        return this.secretarys_;
    }

    public void setSecretarys(ArrayList<TeamScheduleUser> secretarys) {
        this.secretarys_ = secretarys;
    }

    public DepartmentInfos getDepartments() {
        return this.departments_;
    }

    public void setDepartments(DepartmentInfos departments) {
        this.departments_ = departments;
    }

    @Override
    public int size() {
        // 10 covers the fixed bytes packData writes besides values: 1 count byte, one tag byte for
        // each of the five single fields, and two bytes (list tag 4 plus element tag 6) for each
        // of the two lists, so 1 + 5 + 2 + 2 = 10.
        int oSize = 10;
        oSize += MessagePacker.getLongSize(this.teamId_);
        oSize += MessagePacker.getStringSize(this.teamName_);
        oSize += MessagePacker.getLongSize(this.createTime_);
        oSize += this.creator_.size();
        // A null list adds one byte, matching the single 0 byte packData writes in its place, so
        // null and empty lists both read back as zero entries.
        if (this.members_ == null) {
            ++oSize;
        } else {
            oSize += MessagePacker.getIntSize(this.members_.size());

            for (int i = 0; i < this.members_.size(); ++i) {
                oSize += this.members_.get(i).size();
            }
        }

        if (this.secretarys_ == null) {
            ++oSize;
        } else {
            oSize += MessagePacker.getIntSize(this.secretarys_.size());

            for (int i = 0; i < this.secretarys_.size(); ++i) {
                oSize += this.secretarys_.get(i).size();
            }
        }

        oSize += this.departments_.size();
        return oSize;
    }

    @Override
    public void packData(MessagePacker os) {
        // The leading 7 is the field count that unpackData checks; tags 2, 3, 6 and 4 precede
        // long, string, nested struct and list values.
        os.packByte((byte) 7);
        os.packByte((byte) 2);
        os.packLong(this.teamId_);
        os.packByte((byte) 3);
        os.packString(this.teamName_);
        os.packByte((byte) 2);
        os.packLong(this.createTime_);
        os.packByte((byte) 6);
        this.creator_.packData(os);
        os.packByte((byte) 4);
        // After the list tag 4 comes the element tag 6, then the count and each user packed in
        // list order.
        os.packByte((byte)6);
        if (this.members_ == null) {
            os.packByte((byte) 0);
        } else {
            os.packInt(this.members_.size());

            for (int i = 0; i < this.members_.size(); ++i) {
                this.members_.get(i).packData(os);
            }
        }

        os.packByte((byte) 4);
        os.packByte((byte)6);
        if (this.secretarys_ == null) {
            os.packByte((byte) 0);
        } else {
            os.packInt(this.secretarys_.size());

            for (int i = 0; i < this.secretarys_.size(); ++i) {
                this.secretarys_.get(i).packData(os);
            }
        }

        os.packByte((byte) 6);
        this.departments_.packData(os);
    }

    @Override
    public void unpackData(MessagePacker os) throws PackException {
        // Fewer than 7 fields fails with PACK_LENGTH_ERROR (code 3). Each tag that does not match
        // its expected base type throws PACK_TYPEMATCH_ERROR (code 5) before its value is read, so
        // fields assigned earlier in this call stay changed.
        byte fieldCount = os.unpackByte();
        if (fieldCount >= 7) {
            if (!MessagePacker.matchType(os.unpackFieldType().baseType, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            this.teamId_ = os.unpackLong();
            if (!MessagePacker.matchType(os.unpackFieldType().baseType, (byte) 3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            this.teamName_ = os.unpackString();
            if (!MessagePacker.matchType(os.unpackFieldType().baseType, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            this.createTime_ = os.unpackLong();
            if (!MessagePacker.matchType(os.unpackFieldType().baseType, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            // Recreated if a setter left it null, so the nested unpack always has a target object.
            if (this.creator_ == null) {
                this.creator_ = new TeamScheduleUser();
            }

            this.creator_.unpackData(os);
            if (!MessagePacker.matchType(os.unpackFieldType().baseType, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            int len = os.unpackInt();
            // Counts outside 0 to 10485760 (10 × 1024 × 1024) are rejected before any list is
            // allocated. A count of 0 leaves members_ as it was (for example, still null on a
            // fresh object), since the list is only replaced when len > 0.
            if (len <= 10485760 && len >= 0) {
                if (len > 0) {
                    this.members_ = new ArrayList<TeamScheduleUser>(len);
                }

                int i;
                for (i = 0; i < len; ++i) {
                    TeamScheduleUser user = null;
                    user = new TeamScheduleUser();
                    user.unpackData(os);
                    this.members_.add(user);
                }

                if (!MessagePacker.matchType(os.unpackFieldType().baseType, (byte) 4)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }

                len = os.unpackInt();
                // Same bounds and rule as for members: a count of 0 keeps secretarys_ unchanged,
                // and any positive count replaces it with a new list.
                if (len <= 10485760 && len >= 0) {
                    if (len > 0) {
                        this.secretarys_ = new ArrayList<TeamScheduleUser>(len);
                    }

                    for (i = 0; i < len; ++i) {
                        TeamScheduleUser user = null;
                        user = new TeamScheduleUser();
                        user.unpackData(os);
                        this.secretarys_.add(user);
                    }

                    if (!MessagePacker.matchType(os.unpackFieldType().baseType, (byte) 6)) {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    }

                    // Allocated on demand for the same reason as creator_.
                    if (this.departments_ == null) {
                        this.departments_ = new DepartmentInfos();
                    }

                    this.departments_.unpackData(os);
                    // skip fields added by newer protocol versions
                    for (i = 7; i < fieldCount; ++i) {
                        os.skipField();
                    }

                } else {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
            } else {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
        } else {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
    }
}
