/*
 * Carries an approval reminder for one user in one organization, together with a list of day
 * strings, and encodes and decodes it with MessagePacker. It uses the same layout as the other
 * structs here: a field-count byte, then a tag byte and value for each field. The string list is
 * written as tags 4 and 3, followed by its count and items. size must keep counting exactly what
 * packData writes.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

//审批提醒

public class SignApproveNotifyStruct implements Packable {

    protected long orgId_;

    public static ArrayList<String> names() {
        ArrayList<String> names = new ArrayList<String>(3);
        names.add("orgId");
        names.add("uid");
        names.add("approveDays");
        return names;
    }

    public SignApproveNotifyStruct() {
    }

    public long getOrgId() {
        return orgId_;
    }

    public void setOrgId(long v) {
        orgId_ = v;
    }

    protected String uid_;

    public String getUid() {
        return uid_;
    }

    public void setUid(String v) {
        uid_ = v;
    }

    protected ArrayList<String> approveDays_;

    public ArrayList<String> getApproveDays() {
        return approveDays_;
    }

    public void setApproveDays(ArrayList<String> v) {
        approveDays_ = v;
    }

    /**
     * Counts 1 byte for the field count, a tag byte plus value for orgId_ and uid_, and 2 tag
     * bytes for the list. The list then adds 1 byte when null, or its count and strings otherwise.
     */
    @Override
    public int size() {
        // 字段数
        int __size = 1;
        __size += 1 + MessagePacker.sizeOfLong(orgId_);
        __size += 1 + MessagePacker.sizeOfString(uid_);
        // 列表类型与元素类型
        __size += 2;
        if (approveDays_ == null) {
            __size += 1;
        } else {
            __size += MessagePacker.sizeOfInt(approveDays_.size());
            for (int i = 0; i < approveDays_.size(); i++) {
                __size += MessagePacker.sizeOfString(approveDays_.get(i));
            }
        }

        return __size;
    }

    @Override
    public void packData(MessagePacker o) {
        o.putByte((byte) 3);

        o.putByte((byte) 2);
        o.putLong(orgId_);
        o.putByte((byte) 3);
        o.putString(uid_);
        o.putByte((byte) 4);
        o.putByte((byte) 3);
        // A null list is sent as a single 0 byte instead of an int count.
        if (approveDays_ == null) {
            o.putByte((byte) 0);
        } else {
            o.putInt(approveDays_.size());
            for (int i = 0; i < approveDays_.size(); i++) {
                o.putString(approveDays_.get(i));
            }
        }

    }

    @Override
    public void unpackData(MessagePacker o) throws PackException {
        int cmdcnt = o.getByte();
        // All three fields are required; a shorter message fails with a length error.
        if (cmdcnt < 3)
            throw new PackException(3, "PACK_LENGTH_ERROR");

        byte flag = o.readFieldType().baseType;
        if (!MessagePacker.matchType(flag, (byte) 2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        orgId_ = o.getLong();

        flag = o.readFieldType().baseType;
        if (!MessagePacker.matchType(flag, (byte) 3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        uid_ = o.getString();

        flag = o.readFieldType().baseType;
        if (!MessagePacker.matchType(flag, (byte) 4))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        int count = o.getInt();
        // Rejects negative counts and counts over 10*1024*1024; a count of 0 leaves approveDays_
        // unassigned.
        if (count > 10 * 1024 * 1024 || count < 0)
            throw new PackException(3, "PACK_LENGTH_ERROR");
        if (count > 0)
            approveDays_ = new ArrayList<String>(count);
        for (int i = 0; i < count; i++) {
            String day;
            day = o.getString();
            approveDays_.add(day);
        }

        // 跳过多出的未知字段
        for (int i = 3; i < cmdcnt; i++) {
            // Fields past the third are skipped so a message with extra fields still decodes.
            o.skipField();
        }
    }
}
