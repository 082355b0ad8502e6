/*
 * Holds one published announcement and converts it to and from the packer's wire form. packData
 * writes a field-count byte of 8, then a tag byte and a value for each of the eight fields. size()
 * predicts the exact byte length of that output, so a buffer can be sized first. unpackData reads
 * the fields back in the same order, checks each tag through SendAnnouData.expect, and skips any
 * fields past the eighth.
 */
package com.belrebex.protocol.organnou;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import static com.belrebex.protocol.organnou.SendAnnouData.expect;

/**
 * A published announcement as getAnnouList lists it: its id, the publisher, title and text, the
 * cover's url, the attachments (a JSON list) and the time it was published.
 */
public class OrgAnnouData implements Packable {

    protected long annouId_;
    protected String uid_ = "";
    protected String name_ = "";
    protected String title_ = "";
    protected String content_ = "";
    protected String cover_ = "";
    protected String files_ = "";
    protected long time_;

    public long getAnnouId() { return annouId_; }
    public void setAnnouId(long v) { annouId_ = v; }
    public String getUid() { return uid_; }
    public void setUid(String v) { uid_ = v; }
    public String getName() { return name_; }
    public void setName(String v) { name_ = v; }
    public String getTitle() { return title_; }
    public void setTitle(String v) { title_ = v; }
    public String getContent() { return content_; }
    public void setContent(String v) { content_ = v; }
    public String getCover() { return cover_; }
    public void setCover(String v) { cover_ = v; }
    public String getFiles() { return files_; }
    public void setFiles(String v) { files_ = v; }
    public long getTime() { return time_; }
    public void setTime(long v) { time_ = v; }

    @Override
    public int size() {
        // Nine fixed bytes: the count byte plus one tag byte per field, as packData writes them.
        return 9 + MessagePacker.sizeOfLong(annouId_) + MessagePacker.sizeOfString(uid_) + MessagePacker.sizeOfString(name_)
                + MessagePacker.sizeOfString(title_) + MessagePacker.sizeOfString(content_) + MessagePacker.sizeOfString(cover_)
                + MessagePacker.sizeOfString(files_) + MessagePacker.sizeOfLong(time_);
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 8);
        packer.putByte((byte) 2);
        packer.putLong(annouId_);
        // The six strings go out in this order, and unpackData's array indices must mirror it.
        for (String s : new String[]{uid_, name_, title_, content_, cover_, files_}) {
            packer.putByte((byte) 3);
            packer.putString(s);
        }
        packer.putByte((byte) 2);
        packer.putLong(time_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        if (count < 8) throw new PackException(3, "PACK_LENGTH_ERROR");
        expect(packer, 2);
        annouId_ = packer.getLong();
        // The strings are gathered first and assigned together, so a tag mismatch part-way leaves
        // all six string fields untouched, though annouId_ has already been overwritten.
        String[] s = new String[6];
        for (int i = 0; i < s.length; i++) {
            expect(packer, 3);
            s[i] = packer.getString();
        }
        uid_ = s[0];
        name_ = s[1];
        title_ = s[2];
        content_ = s[3];
        cover_ = s[4];
        files_ = s[5];
        expect(packer, 2);
        time_ = packer.getLong();
        // With a count of 10, for example, the two extra trailing fields are skipped, so the
        // packer ends past this struct.
        for (int i = 8; i < count; i++) {
            packer.skipField();
        }
    }
}
