/*
 * Converts a vote, with its options and the users allowed to vote, to and from the packer's wire
 * form. size adds each member's packed size plus one tag per field, one element tag per list and
 * the list counts. It must agree with packData, because callers allocate their buffer from it.
 * unpackData checks each tag through expect, replaces both lists with fresh ones, and unpacks each
 * option through VoteItem, which uses expect as well.
 */
package com.belrebex.protocol.votesrv;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * A vote: its title, who started it, its deadline, whether several options may be chosen, its
 * options and who may vote (anyone when the list is empty). Wire form: the field count, then each
 * field as its type tag and value, in the order of the members below.
 */
public class VoteInfo implements Packable {

    /**
     * This is both the number of fields written and the minimum a reader accepts, so changing the
     * member set means changing this, size, packData and unpackData together.
     */
    private static final int FIELDS = 9;

    protected long voteId_;
    protected String title_;
    protected String creatorUid_;
    protected String creatorName_;
    protected long deadline_;
    protected long createTime_;
    protected boolean multiple_;
    /**
     * Both lists start empty so that size and packData work on a fresh instance. The setters store
     * the caller's list reference itself, and that list is then what gets packed.
     */
    protected ArrayList<VoteItem> options_ = new ArrayList<>();
    protected ArrayList<String> voters_ = new ArrayList<>();

    public long getVoteId() { return voteId_; }
    public void setVoteId(long v) { voteId_ = v; }
    public String getTitle() { return title_; }
    public void setTitle(String v) { title_ = v; }
    public String getCreatorUid() { return creatorUid_; }
    public void setCreatorUid(String v) { creatorUid_ = v; }
    public String getCreatorName() { return creatorName_; }
    public void setCreatorName(String v) { creatorName_ = v; }
    public long getDeadline() { return deadline_; }
    public void setDeadline(long v) { deadline_ = v; }
    public long getCreateTime() { return createTime_; }
    public void setCreateTime(long v) { createTime_ = v; }
    public boolean isMultiple() { return multiple_; }
    public void setMultiple(boolean v) { multiple_ = v; }
    public ArrayList<VoteItem> getOptions() { return options_; }
    public void setOptions(ArrayList<VoteItem> v) { options_ = v; }
    public ArrayList<String> getVoters() { return voters_; }
    public void setVoters(ArrayList<String> v) { voters_ = v; }

    /**
     * Reads the next field's type and throws PackException with code 5 when it differs from type,
     * which is narrowed to a byte before comparing. It is package-private so VoteItem can share
     * it.
     */
    static void expect(MessagePacker packer, int type) throws PackException {
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) type)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
    }

    @Override
    public int size() {
        // 1 + FIELDS is the count byte and nine tags, and the lone 1 is the boolean. Each list
        // adds one element-tag byte plus its packed count before its items. For example, no
        // options and no voters add 1 + sizeOfInt(0) twice.
        int size = 1 + FIELDS + MessagePacker.sizeOfLong(voteId_) + MessagePacker.sizeOfString(title_)
                + MessagePacker.sizeOfString(creatorUid_) + MessagePacker.sizeOfString(creatorName_)
                + MessagePacker.sizeOfLong(deadline_) + MessagePacker.sizeOfLong(createTime_) + 1
                + 1 + MessagePacker.sizeOfInt(options_.size()) + 1 + MessagePacker.sizeOfInt(voters_.size());
        for (VoteItem option : options_) size += option.size();
        for (String voter : voters_) size += MessagePacker.sizeOfString(voter);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) FIELDS);
        packer.putByte((byte) 2);
        packer.putLong(voteId_);
        packer.putByte((byte) 3);
        packer.putString(title_);
        packer.putByte((byte) 3);
        packer.putString(creatorUid_);
        packer.putByte((byte) 3);
        packer.putString(creatorName_);
        packer.putByte((byte) 2);
        packer.putLong(deadline_);
        packer.putByte((byte) 2);
        packer.putLong(createTime_);
        packer.putByte((byte) 1);
        packer.putBoolean(multiple_);
        packer.putByte((byte) 4);
        // After the list tag 4 comes the element tag, 6 for the option structs and 3 for the voter
        // strings below, and then the element count.
        packer.putByte((byte) 6);
        packer.putInt(options_.size());
        for (VoteItem option : options_) option.packData(packer);
        packer.putByte((byte) 4);
        packer.putByte((byte) 3);
        packer.putInt(voters_.size());
        for (String voter : voters_) packer.putString(voter);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        if (count < FIELDS) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        expect(packer, 2);
        voteId_ = packer.getLong();
        expect(packer, 3);
        title_ = packer.getString();
        expect(packer, 3);
        creatorUid_ = packer.getString();
        expect(packer, 3);
        creatorName_ = packer.getString();
        expect(packer, 2);
        deadline_ = packer.getLong();
        expect(packer, 2);
        createTime_ = packer.getLong();
        expect(packer, 1);
        multiple_ = packer.getBoolean();
        expect(packer, 4);
        // Fresh lists mean a reused instance never mixes old and new entries, and a count of zero
        // or less leaves the list empty.
        options_ = new ArrayList<>();
        for (int i = packer.getInt(); i > 0; i--) {
            VoteItem option = new VoteItem();
            option.unpackData(packer);
            options_.add(option);
        }
        expect(packer, 4);
        voters_ = new ArrayList<>();
        for (int i = packer.getInt(); i > 0; i--) {
            voters_.add(packer.getString());
        }
        // Fields past the ninth are skipped so extra fields appended by a newer sender do not
        // break parsing.
        for (int i = FIELDS; i < count; i++) {
            packer.skipField();
        }
    }
}
