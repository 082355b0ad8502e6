package com.belrebex.protocol.activitytype;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class Sponsor implements Packable {
    protected String uid_;
    protected String name_;
    protected String department_;
    protected String mobile_;
    protected String creatorName_;
    protected long createTime_;

    public static ArrayList<String> names() {
        ArrayList<String> names = new ArrayList<String>(6);
        names.add("uid");
        names.add("name");
        names.add("department");
        names.add("mobile");
        names.add("creatorName");
        names.add("createTime");
        return names;
    }

    public String getUid() {
        return uid_;
    }

    public void setUid(String uid) {
        this.uid_ = uid;
    }

    public String getName() {
        return name_;
    }

    public void setName(String name) {
        this.name_ = name;
    }

    public String getDepartment() {
        return department_;
    }

    public void setDepartment(String department) {
        this.department_ = department;
    }

    public String getMobile() {
        return mobile_;
    }

    public void setMobile(String mobile) {
        this.mobile_ = mobile;
    }

    public String getCreatorName() {
        return creatorName_;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName_ = creatorName;
    }

    public long getCreateTime() {
        return createTime_;
    }

    public void setCreateTime(long createTime) {
        this.createTime_ = createTime;
    }

    @Override
    public int size() {
        return 7
                + MessagePacker.stringSize(uid_)
                + MessagePacker.stringSize(name_)
                + MessagePacker.stringSize(department_)
                + MessagePacker.stringSize(mobile_)
                + MessagePacker.stringSize(creatorName_)
                + MessagePacker.longSize(createTime_)
                ;
    }

    @Override
    public void packData(MessagePacker syncPacker) {
        syncPacker.putByte((byte) 6);
        syncPacker.putByte((byte) 3);
        syncPacker.putString(uid_);
        syncPacker.putByte((byte) 3);
        syncPacker.putString(name_);
        syncPacker.putByte((byte) 3);
        syncPacker.putString(department_);
        syncPacker.putByte((byte) 3);
        syncPacker.putString(mobile_);
        syncPacker.putByte((byte) 3);
        syncPacker.putString(creatorName_);
        syncPacker.putByte((byte) 2);
        syncPacker.putLong(createTime_);
    }

    @Override
    public void unpackData(MessagePacker syncPacker) throws PackException {
        byte columns = syncPacker.getByte();
        if (columns < 6) {
            throw new PackException('\u0003', "PACK_LENGTH_ERROR");
        }

        if (!MessagePacker.matchType(syncPacker.unpackFieldType().baseType, (byte) 3)) {
            throw new PackException('\u0005', "PACK_TYPEMATCH_ERROR");
        }
        uid_ = syncPacker.getString();

        if (!MessagePacker.matchType(syncPacker.unpackFieldType().baseType, (byte) 3)) {
            throw new PackException('\u0005', "PACK_TYPEMATCH_ERROR");
        }
        name_ = syncPacker.getString();

        if (!MessagePacker.matchType(syncPacker.unpackFieldType().baseType, (byte) 3)) {
            throw new PackException('\u0005', "PACK_TYPEMATCH_ERROR");
        }
        department_ = syncPacker.getString();

        if (!MessagePacker.matchType(syncPacker.unpackFieldType().baseType, (byte) 3)) {
            throw new PackException('\u0005', "PACK_TYPEMATCH_ERROR");
        }
        mobile_ = syncPacker.getString();

        if (!MessagePacker.matchType(syncPacker.unpackFieldType().baseType, (byte) 3)) {
            throw new PackException('\u0005', "PACK_TYPEMATCH_ERROR");
        }
        creatorName_ = syncPacker.getString();

        if (!MessagePacker.matchType(syncPacker.unpackFieldType().baseType, (byte) 2)) {
            throw new PackException('\u0005', "PACK_TYPEMATCH_ERROR");
        }
        createTime_ = syncPacker.getLong();

        for (int i_ = 6; i_ < columns; ++i_) {
            syncPacker.skipField();
        }
    }

}
