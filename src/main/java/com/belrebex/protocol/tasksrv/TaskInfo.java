/*
 * numbers() and strings() fix the order of the numeric and text fields, and size(), packData() and
 * unpackData() all walk that order. Moving, adding or removing a field therefore means changing
 * all three, the index table in unpackData and FIELDS together. The int fields travel as longs and
 * are narrowed back on read. The helpers sizeOf, put and users handle the member and notifier
 * lists, and sub-tasks recurse through TaskInfo's own methods.
 */
package com.belrebex.protocol.tasksrv;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;
import java.util.List;

/**
 * A task as the task service keeps it. Wire form: the field count, then each field as its type
 * tag and value: the thirteen numbers, the three texts (see numbers() and strings()), the creator
 * and the charger, then the members and the notifiers, as TaskUser structs, then the sub-tasks as
 * TaskInfo structs (their own sub-task lists left empty).
 */
public class TaskInfo implements Packable {

    /**
     * 13 numbers, 3 texts, creator and charger, the two user lists and the sub-task list: 13 + 3 +
     * 2 + 2 + 1 = 21.
     */
    private static final int FIELDS = 21;

    protected long taskId_;
    protected long parentId_;
    protected long firstId_;
    protected String content_;
    protected int status_;
    protected int level_;
    protected long deadline_;
    protected int progress_;
    /**
     * The struct and user-list fields start non-null because size() and packData() call into them
     * without null checks.
     */
    protected TaskUser creator_ = new TaskUser();
    protected TaskUser charger_ = new TaskUser();
    protected ArrayList<TaskUser> members_ = new ArrayList<>();
    protected ArrayList<TaskUser> notifiers_ = new ArrayList<>();
    protected int remindType_;
    protected int remindFrequency_;
    protected String remindTime_;
    protected long createTime_;
    protected long modifyTime_;
    protected String parentContent_;
    protected int parentStatus_;
    protected int subTaskCount_;
    protected ArrayList<TaskInfo> subTasks_ = new ArrayList<>();

    public long getTaskId() { return taskId_; }
    public void setTaskId(long v) { taskId_ = v; }
    public long getParentId() { return parentId_; }
    public void setParentId(long v) { parentId_ = v; }
    public long getFirstId() { return firstId_; }
    public void setFirstId(long v) { firstId_ = v; }
    public String getContent() { return content_; }
    public void setContent(String v) { content_ = v; }
    public int getStatus() { return status_; }
    public void setStatus(int v) { status_ = v; }
    public int getLevel() { return level_; }
    public void setLevel(int v) { level_ = v; }
    public long getDeadline() { return deadline_; }
    public void setDeadline(long v) { deadline_ = v; }
    public int getProgress() { return progress_; }
    public void setProgress(int v) { progress_ = v; }
    public TaskUser getCreator() { return creator_; }
    /**
     * A null creator, charger, member list or notifier list is swapped for an empty one, keeping
     * these fields non-null.
     */
    public void setCreator(TaskUser v) { creator_ = v == null ? new TaskUser() : v; }
    public TaskUser getCharger() { return charger_; }
    public void setCharger(TaskUser v) { charger_ = v == null ? new TaskUser() : v; }
    public ArrayList<TaskUser> getMembers() { return members_; }
    public void setMembers(ArrayList<TaskUser> v) { members_ = v == null ? new ArrayList<>() : v; }
    public ArrayList<TaskUser> getNotifiers() { return notifiers_; }
    public void setNotifiers(ArrayList<TaskUser> v) { notifiers_ = v == null ? new ArrayList<>() : v; }
    public int getRemindType() { return remindType_; }
    public void setRemindType(int v) { remindType_ = v; }
    public int getRemindFrequency() { return remindFrequency_; }
    public void setRemindFrequency(int v) { remindFrequency_ = v; }
    public String getRemindTime() { return remindTime_; }
    public void setRemindTime(String v) { remindTime_ = v; }
    public long getCreateTime() { return createTime_; }
    public void setCreateTime(long v) { createTime_ = v; }
    public long getModifyTime() { return modifyTime_; }
    public void setModifyTime(long v) { modifyTime_ = v; }
    public String getParentContent() { return parentContent_; }
    public void setParentContent(String v) { parentContent_ = v; }
    public int getParentStatus() { return parentStatus_; }
    public void setParentStatus(int v) { parentStatus_ = v; }
    public int getSubTaskCount() { return subTaskCount_; }
    public void setSubTaskCount(int v) { subTaskCount_ = v; }
    public ArrayList<TaskInfo> getSubTasks() { return subTasks_; }
    public void setSubTasks(ArrayList<TaskInfo> v) { subTasks_ = v; }

    /**
     * The order here must match the n[0] to n[12] assignments in unpackData; the int fields are
     * widened to long for the wire.
     */
    private long[] numbers() {
        return new long[]{taskId_, parentId_, firstId_, status_, level_, deadline_, progress_, remindType_,
                remindFrequency_, createTime_, modifyTime_, parentStatus_, subTaskCount_};
    }

    private String[] strings() {
        return new String[]{content_, remindTime_, parentContent_};
    }

    /**
     * 2 bytes for the list tag 4 and the element tag 6, then the encoded count and each user,
     * matching put() byte for byte.
     */
    private static int sizeOf(List<TaskUser> users) {
        int size = 2 + MessagePacker.sizeOfInt(users.size());
        for (TaskUser user : users) size += user.size();
        return size;
    }

    private static void put(MessagePacker packer, List<TaskUser> users) {
        packer.putByte((byte) 4);
        packer.putByte((byte) 6);
        packer.putInt(users.size());
        for (TaskUser user : users) user.packData(packer);
    }

    /**
     * Reads the next field's type tag and throws type-mismatch code 5 unless it matches.
     */
    static void expect(MessagePacker packer, int type) throws PackException {
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) type)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
    }

    private static ArrayList<TaskUser> users(MessagePacker packer) throws PackException {
        expect(packer, 4);
        ArrayList<TaskUser> users = new ArrayList<>();
        // The loop counts down from the read count, so a count of zero or below gives an empty
        // list.
        for (int i = packer.getInt(); i > 0; i--) {
            TaskUser user = new TaskUser();
            user.unpackData(packer);
            users.add(user);
        }
        return users;
    }

    @Override
    public int size() {
        // 1 for the count byte, then a tag byte before each of the two structs; the two user lists
        // bring their own tags via sizeOf.
        int size = 1 + 1 + creator_.size() + 1 + charger_.size() + sizeOf(members_) + sizeOf(notifiers_);
        for (long v : numbers()) size += 1 + MessagePacker.sizeOfLong(v);
        for (String v : strings()) size += 1 + MessagePacker.sizeOfString(v);
        // 2 for the list and element tags of the sub-tasks, then each sub-task's full size, which
        // includes its own sub-tasks.
        size += 2 + MessagePacker.sizeOfInt(subTasks_.size());
        for (TaskInfo sub : subTasks_) size += sub.size();
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) FIELDS);
        for (long v : numbers()) {
            packer.putByte((byte) 2);
            packer.putLong(v);
        }
        for (String v : strings()) {
            packer.putByte((byte) 3);
            packer.putString(v);
        }
        packer.putByte((byte) 6);
        creator_.packData(packer);
        packer.putByte((byte) 6);
        charger_.packData(packer);
        put(packer, members_);
        put(packer, notifiers_);
        packer.putByte((byte) 4);
        packer.putByte((byte) 6);
        packer.putInt(subTasks_.size());
        for (TaskInfo sub : subTasks_) sub.packData(packer);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        // A count below 21 fields is rejected before any field is changed.
        if (count < FIELDS) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // All 13 numbers are read before any is assigned, so a tag mismatch among them leaves
        // every numeric field as it was; failures after this point leave them already set.
        long[] n = new long[13];
        for (int i = 0; i < n.length; i++) {
            expect(packer, 2);
            n[i] = packer.getLong();
        }
        taskId_ = n[0];
        parentId_ = n[1];
        firstId_ = n[2];
        // The (int) casts keep the low 32 bits of each long.
        status_ = (int) n[3];
        level_ = (int) n[4];
        deadline_ = n[5];
        progress_ = (int) n[6];
        remindType_ = (int) n[7];
        remindFrequency_ = (int) n[8];
        createTime_ = n[9];
        modifyTime_ = n[10];
        parentStatus_ = (int) n[11];
        subTaskCount_ = (int) n[12];
        expect(packer, 3);
        content_ = packer.getString();
        expect(packer, 3);
        remindTime_ = packer.getString();
        expect(packer, 3);
        parentContent_ = packer.getString();
        expect(packer, 6);
        // creator_ and charger_ are filled in place, so an object passed to setCreator or
        // setCharger changes too, while the user and sub-task lists are replaced by new ones.
        creator_.unpackData(packer);
        expect(packer, 6);
        charger_.unpackData(packer);
        members_ = users(packer);
        notifiers_ = users(packer);
        expect(packer, 4);
        subTasks_ = new ArrayList<>();
        // Each sub-task is read as a whole TaskInfo, so it must carry all 21 fields itself.
        for (int i = packer.getInt(); i > 0; i--) {
            TaskInfo sub = new TaskInfo();
            sub.unpackData(packer);
            subTasks_.add(sub);
        }
        // Fields beyond the 21 known ones are skipped, so count 23, for example, skips two and a
        // sender with more fields can still be read.
        for (int i = FIELDS; i < count; i++) {
            packer.skipField();
        }
    }
}
