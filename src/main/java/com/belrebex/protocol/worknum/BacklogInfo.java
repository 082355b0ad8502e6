/*
 * Holds one to-do item and converts it to and from the packer's tagged format. packData writes a
 * field count of 5, then a type tag and a value for each field in the fixed order time, org, app,
 * workflow, title. size predicts how many bytes that takes, and unpackData reads the fields back
 * in the same order, so all three methods must change together.
 */
package com.belrebex.protocol.worknum;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * A to-do item of the work tab: the workflow of an app that waits for the user's answer, in an
 * org, with its title and the time it arrived.
 */
public class BacklogInfo implements Packable {

    protected long time_;
    protected long orgId_;
    protected int appId_;
    /**
     * Strings start empty rather than null.
     */
    protected String workflowId_ = "";
    protected String title_ = "";

    public long getTime() {
        return time_;
    }

    public void setTime(long v) {
        time_ = v;
    }

    public long getOrgId() {
        return orgId_;
    }

    public void setOrgId(long v) {
        orgId_ = v;
    }

    public int getAppId() {
        return appId_;
    }

    public void setAppId(int v) {
        appId_ = v;
    }

    public String getWorkflowId() {
        return workflowId_;
    }

    public void setWorkflowId(String v) {
        workflowId_ = v;
    }

    public String getTitle() {
        return title_;
    }

    public void setTitle(String v) {
        title_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        return 6 + MessagePacker.sizeOfLong(time_) + MessagePacker.sizeOfLong(orgId_) + MessagePacker.sizeOfInt(appId_)
                + MessagePacker.sizeOfString(workflowId_) + MessagePacker.sizeOfString(title_);
    }

    @Override
    public void packData(MessagePacker packer) {
        // The count of 5 must track the field list, because unpackData rejects any count below 5.
        packer.putByte((byte) 5);
        // Tag 2 before numbers and tag 3 before strings are what number and string check when
        // reading back.
        packer.putByte((byte) 2);
        packer.putLong(time_);
        packer.putByte((byte) 2);
        packer.putLong(orgId_);
        packer.putByte((byte) 2);
        packer.putInt(appId_);
        packer.putByte((byte) 3);
        packer.putString(workflowId_);
        packer.putByte((byte) 3);
        packer.putString(title_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 5) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        time_ = number(packer);
        orgId_ = number(packer);
        // appId is written with putInt but read back through getLong and cast, so a value outside
        // int range would keep only its low 32 bits.
        appId_ = (int) number(packer);
        workflowId_ = string(packer);
        title_ = string(packer);
        // For example, a count of 7 reads the five known fields and then skips two, leaving the
        // reader at the start of whatever follows.
        for (int i = 5; i < count; i++) {
            packer.skipField();
        }
    }

    /**
     * Reads the next field's tag and fails with code 5 unless matchType accepts it as 2, then
     * reads the value as a long.
     */
    private static long number(MessagePacker packer) throws PackException {
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        return packer.getLong();
    }

    /**
     * Does the same as number, but for tag 3 and a string value.
     */
    private static String string(MessagePacker packer) throws PackException {
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        return packer.getString();
    }
}
