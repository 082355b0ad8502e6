/*
 * Holds one file's description in mutable fields and moves it through a Parcel field by field. The
 * Parcel constructor and writeToParcel must list the fields in the same order and with the same
 * kinds, or values shift into the wrong fields on the other side. The file and org ids are kept as
 * strings. Long setters store their decimal text, and long getters parse it back, turning null or
 * non-numeric text into 0.
 */
package com.belrebex.base.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A file that a message carries: where it lies (type 1 the personal disk, 2 a group's space, -2
 * an org's space, 0 not on a disk yet), its name, size and checksum, the code and id that the disk
 * knows it by, and the space it was shared from. It travels between screens as a Parcelable.
 */
public class DiskVo implements Parcelable {

    private int type;
    private String fileName;
    private long fileSize;
    private String fileId;
    private String code;
    private String md5;
    private String downloadUrl;
    private String filePath;
    private String userId;
    private String orgId;
    private int srcShareType;
    private long srcShareId;
    private long srcGroupId;

    public DiskVo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: an int, a string, a long, seven strings, an
     * int and two longs.
     */
    protected DiskVo(Parcel in) {
        type = in.readInt();
        fileName = in.readString();
        fileSize = in.readLong();
        fileId = in.readString();
        code = in.readString();
        md5 = in.readString();
        downloadUrl = in.readString();
        filePath = in.readString();
        userId = in.readString();
        orgId = in.readString();
        srcShareType = in.readInt();
        srcShareId = in.readLong();
        srcGroupId = in.readLong();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public int getSrcShareType() {
        return srcShareType;
    }

    public void setSrcShareType(int srcShareType) {
        this.srcShareType = srcShareType;
    }

    public long getSrcShareId() {
        return srcShareId;
    }

    public void setSrcShareId(long srcShareId) {
        this.srcShareId = srcShareId;
    }

    public long getSrcGroupId() {
        return srcGroupId;
    }

    public void setSrcGroupId(long srcGroupId) {
        this.srcGroupId = srcGroupId;
    }

    /**
     * Overloads the String setter, so setFileId(42L) stores "42", which getLongFileId turns back
     * into 42.
     */
    public void setFileId(long fileId) {
        this.fileId = String.valueOf(fileId);
    }

    public void setOrgId(long orgId) {
        this.orgId = String.valueOf(orgId);
    }

    /**
     * The file id as a number; 0 when there is none.
     */
    public long getLongFileId() {
        return toLong(fileId);
    }

    /**
     * Parses the same way as getLongFileId, so an orgId of null or of text such as "abc" gives 0.
     */
    public long getLongOrgId() {
        return toLong(orgId);
    }

    /**
     * A null value and any text that Long.parseLong rejects, such as letters or a number past the
     * long range, both map to 0. So a returned 0 cannot be told apart from a real id of 0.
     */
    private static long toLong(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the read order of DiskVo(Parcel). A new field must be added at the
        // same place in both.
        dest.writeInt(type);
        dest.writeString(fileName);
        dest.writeLong(fileSize);
        dest.writeString(fileId);
        dest.writeString(code);
        dest.writeString(md5);
        dest.writeString(downloadUrl);
        dest.writeString(filePath);
        dest.writeString(userId);
        dest.writeString(orgId);
        dest.writeInt(srcShareType);
        dest.writeLong(srcShareId);
        dest.writeLong(srcGroupId);
    }

    /**
     * Lets a Parcel or Intent extras rebuild DiskVo objects; Android looks this field up by the
     * name CREATOR.
     */
    public static final Creator<DiskVo> CREATOR = new Creator<DiskVo>() {
        @Override
        public DiskVo createFromParcel(Parcel in) {
            return new DiskVo(in);
        }

        @Override
        public DiskVo[] newArray(int size) {
            return new DiskVo[size];
        }
    };
}
