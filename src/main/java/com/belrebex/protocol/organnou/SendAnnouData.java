/*
 * Holds an announcement draft and converts it to and from the packer's wire form: a field-count
 * byte of 8, then each field's tag byte and value in a fixed order that packData and unpackData
 * share. The receiver ids travel as a list whose element count comes before the ids. size()
 * predicts packData's exact output length, so a buffer can be sized first. The static expect
 * helper checks a field's tag before it is read, both here and in OrgAnnouData.
 */
package com.belrebex.protocol.organnou;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * A new announcement as the app sends it to saveAnnou: the organisation, title and text, the
 * receivers (none is the whole organisation), whether a message goes out and whether the page
 * carries a watermark, the cover's url and the attachments (a JSON list).
 */
public class SendAnnouData implements Packable {

    protected long orgId_;
    protected String title_ = "";
    protected String content_ = "";
    protected ArrayList<Long> receivers_ = new ArrayList<>();
    protected boolean needMsg_;
    protected boolean needWater_;
    protected String cover_ = "";
    protected String files_ = "";

    public long getOrgId() { return orgId_; }
    public void setOrgId(long v) { orgId_ = v; }
    public String getTitle() { return title_; }
    public void setTitle(String v) { title_ = v; }
    public String getContent() { return content_; }
    public void setContent(String v) { content_ = v; }
    public ArrayList<Long> getReceivers() { return receivers_; }
    /**
     * Stores the given list itself, so later changes to it show in the next pack; a null list
     * makes size() and packData throw.
     */
    public void setReceivers(ArrayList<Long> v) { receivers_ = v; }
    public boolean getNeedMsg() { return needMsg_; }
    public void setNeedMsg(boolean v) { needMsg_ = v; }
    public boolean getNeedWater() { return needWater_; }
    public void setNeedWater(boolean v) { needWater_ = v; }
    public String getCover() { return cover_; }
    public void setCover(String v) { cover_ = v; }
    public String getFiles() { return files_; }
    public void setFiles(String v) { files_ = v; }

    @Override
    public int size() {
        // One count byte, eight type bytes and the list's element type byte.
        int size = 10 + MessagePacker.sizeOfLong(orgId_) + MessagePacker.sizeOfString(title_)
                + MessagePacker.sizeOfString(content_) + MessagePacker.sizeOfInt(receivers_.size()) + 2
                + MessagePacker.sizeOfString(cover_) + MessagePacker.sizeOfString(files_);
        for (long receiver : receivers_) size += MessagePacker.sizeOfLong(receiver);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 8);
        packer.putByte((byte) 2);
        packer.putLong(orgId_);
        packer.putByte((byte) 3);
        packer.putString(title_);
        packer.putByte((byte) 3);
        packer.putString(content_);
        // The list is written as its tag, then the element tag, then the element count, then each
        // id.
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        packer.putInt(receivers_.size());
        for (long receiver : receivers_) packer.putLong(receiver);
        packer.putByte((byte) 1);
        packer.putBoolean(needMsg_);
        packer.putByte((byte) 1);
        packer.putBoolean(needWater_);
        packer.putByte((byte) 3);
        packer.putString(cover_);
        packer.putByte((byte) 3);
        packer.putString(files_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        if (count < 8) throw new PackException(3, "PACK_LENGTH_ERROR");
        expect(packer, 2);
        orgId_ = packer.getLong();
        expect(packer, 3);
        title_ = packer.getString();
        expect(packer, 3);
        content_ = packer.getString();
        expect(packer, 4);
        int n = packer.getInt();
        // Rejects a negative count, or one above 10 × 1024 × 1024 = 10,485,760, before a list is
        // allocated with that capacity.
        if (n < 0 || n > 10 * 1024 * 1024) throw new PackException(3, "PACK_LENGTH_ERROR");
        // A new list replaces the old one, so a list obtained earlier from getReceivers is left as
        // it was.
        receivers_ = new ArrayList<>(n);
        for (int i = 0; i < n; i++) receivers_.add(packer.getLong());
        expect(packer, 1);
        needMsg_ = packer.getBoolean();
        expect(packer, 1);
        needWater_ = packer.getBoolean();
        expect(packer, 3);
        cover_ = packer.getString();
        expect(packer, 3);
        files_ = packer.getString();
        // Fields past the eighth are skipped, so the packer ends up after this struct.
        for (int i = 8; i < count; i++) {
            packer.skipField();
        }
    }

    /**
     * Takes the packer's next field header and throws PackException with code 5 when its base type
     * does not match the given tag, so each value read is preceded by a check.
     */
    static void expect(MessagePacker packer, int type) throws PackException {
        if (!MessagePacker.matchType(packer.getField().baseType, (byte) type)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
    }
}
