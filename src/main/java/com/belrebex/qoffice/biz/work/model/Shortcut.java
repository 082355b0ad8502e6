/*
 * Describes one app entry and moves it between components as a Parcel, through Java serialization
 * or as a shallow clone. writeToParcel and the Parcel constructor handle the same 24 fields in the
 * same order, so each read takes back the value written at its place. equals and hashCode use only
 * the app id joined with the target, so every other field may differ between equal shortcuts.
 */
package com.belrebex.qoffice.biz.work.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A shortcut (an app entry) of the work screen's cards and groups.
 */
public class Shortcut implements Parcelable, Serializable, Cloneable {

    private int RGet;
    private long accountId;
    private String appId;
    private int appSrc;
    private String desc;
    private String icon;
    private int isHot;
    private int isNew;
    private int isVisibleModified;
    private String message;
    private String name;
    private boolean needUpdateApp;
    private int parentId;
    private String searchConfig;
    private int sequence;
    private long shortCutId;
    private long siteId;
    private String target;
    private int targetType;
    private String tokenParam;
    private int tokenType;
    private int type;
    private VisibleVo visibleSetting;
    private int xsTag;

    /**
     * Needed beside the Parcel constructor so a shortcut can be built empty and filled through its
     * setters.
     */
    public Shortcut() {
    }

    @Override
    public int describeContents() {
        // 0 says the Parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is a contract with the Parcel constructor. Adding, removing or moving a
        // field here needs the same change there, or every later read gets the wrong value.
        dest.writeInt(this.RGet);
        dest.writeLong(this.accountId);
        dest.writeString(this.appId);
        dest.writeInt(this.appSrc);
        dest.writeString(this.desc);
        dest.writeString(this.icon);
        dest.writeInt(this.isHot);
        dest.writeInt(this.isNew);
        dest.writeInt(this.isVisibleModified);
        dest.writeString(this.message);
        dest.writeString(this.name);
        // Parcel gets a byte, 1 for true and 0 for false, and the reader treats any non-zero byte
        // as true.
        dest.writeByte(this.needUpdateApp ? (byte) 1 : (byte) 0);
        dest.writeInt(this.parentId);
        dest.writeString(this.searchConfig);
        dest.writeInt(this.sequence);
        dest.writeLong(this.shortCutId);
        dest.writeLong(this.siteId);
        dest.writeString(this.target);
        dest.writeInt(this.targetType);
        dest.writeString(this.tokenParam);
        dest.writeInt(this.tokenType);
        dest.writeInt(this.type);
        // writeParcelable also records the class and a null marker, so a missing visibleSetting
        // reads back as null.
        dest.writeParcelable(this.visibleSetting, flags);
        dest.writeInt(this.xsTag);
    }

    /**
     * Protected, and reached through CREATOR when Android rebuilds a shortcut from a Parcel.
     */
    protected Shortcut(Parcel in) {
        this.RGet = in.readInt();
        this.accountId = in.readLong();
        this.appId = in.readString();
        this.appSrc = in.readInt();
        this.desc = in.readString();
        this.icon = in.readString();
        this.isHot = in.readInt();
        this.isNew = in.readInt();
        this.isVisibleModified = in.readInt();
        this.message = in.readString();
        this.name = in.readString();
        this.needUpdateApp = in.readByte() != 0;
        this.parentId = in.readInt();
        this.searchConfig = in.readString();
        this.sequence = in.readInt();
        this.shortCutId = in.readLong();
        this.siteId = in.readLong();
        this.target = in.readString();
        this.targetType = in.readInt();
        this.tokenParam = in.readString();
        this.tokenType = in.readInt();
        this.type = in.readInt();
        // The VisibleVo class loader lets readParcelable find and create the nested class.
        this.visibleSetting = in.readParcelable(VisibleVo.class.getClassLoader());
        this.xsTag = in.readInt();
    }

    /**
     * Parcelable needs this static CREATOR field; newArray lets typed arrays of shortcuts be
     * rebuilt.
     */
    public static final Creator<Shortcut> CREATOR = new Creator<Shortcut>() {
        @Override
        public Shortcut createFromParcel(Parcel source) {
            return new Shortcut(source);
        }

        @Override
        public Shortcut[] newArray(int size) {
            return new Shortcut[size];
        }
    };

    public int getRGet() {
        return RGet;
    }

    public long getAccountId() {
        return accountId;
    }

    public String getAppId() {
        return appId;
    }

    public int getAppSrc() {
        return appSrc;
    }

    public String getDesc() {
        return desc;
    }

    /** The hot flag as the server sends it: 1 is hot. */
    public int isHot() {
        // Returns the same value as getIsHot, an int rather than a boolean despite the is prefix.
        return isHot;
    }

    public String getIcon() {
        return icon;
    }

    public int getIsHot() {
        return isHot;
    }

    public int getIsNew() {
        return isNew;
    }

    public int getIsVisibleModified() {
        return isVisibleModified;
    }

    public void setIsVisibleModified(int isVisibleModified) {
        this.isVisibleModified = isVisibleModified;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public boolean getNeedUpdateApp() {
        return needUpdateApp;
    }

    public int getParentId() {
        return parentId;
    }

    public String getSearchConfig() {
        return searchConfig;
    }

    public int getSequence() {
        return sequence;
    }

    public long getShortCutId() {
        return shortCutId;
    }

    public long getSiteId() {
        return siteId;
    }

    public String getTarget() {
        return target;
    }

    public int getTargetType() {
        return targetType;
    }

    public String getTokenParam() {
        return tokenParam;
    }

    public int getTokenType() {
        return tokenType;
    }

    public int getType() {
        return type;
    }

    /** The key of the shortcut's badge state and of its identity: the app id and the target. */
    public String getUniqueId() {
        // Plain concatenation with no separator: appId "a1" and target "x" give "a1x", and a null
        // part becomes "null". "ab" with "c" gives the same key as "a" with "bc".
        return appId + target;
    }

    public VisibleVo getVisibleSetting() {
        return visibleSetting;
    }

    public void setVisibleSetting(VisibleVo visibleSetting) {
        this.visibleSetting = visibleSetting;
    }

    public int getXsTag() {
        return xsTag;
    }

    @Override
    public Shortcut clone() {
        try {
            // Object.clone copies each field, so the clone shares the visibleSetting object and
            // the strings with the original.
            return (Shortcut) super.clone();
        } catch (CloneNotSupportedException e) {
            // Object.clone throws this only for classes that are not Cloneable, and this class is
            // Cloneable, so the null return is not reached.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Shortcut)) {
            return false;
        }
        // Any Shortcut with the same appId and target counts as equal, subclasses included,
        // whatever its ids, name or visibility.
        return getUniqueId().equals(((Shortcut) o).getUniqueId());
    }

    @Override
    public int hashCode() {
        // Built from the same key as equals, so equal shortcuts share a hash code. Changing appId
        // or target while a shortcut sits in a HashSet, or as a HashMap key, leaves it filed under
        // its old hash.
        return getUniqueId().hashCode();
    }

    public void setRGet(int RGet) {
        this.RGet = RGet;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    /**
     * Changes the key that equals and hashCode use.
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppSrc(int appSrc) {
        this.appSrc = appSrc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedUpdateApp(boolean needUpdateApp) {
        this.needUpdateApp = needUpdateApp;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setSearchConfig(String searchConfig) {
        this.searchConfig = searchConfig;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setShortCutId(long shortCutId) {
        this.shortCutId = shortCutId;
    }

    public void setSiteId(long siteId) {
        this.siteId = siteId;
    }

    /**
     * Like setAppId, this changes the identity key.
     */
    public void setTarget(String target) {
        this.target = target;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setTokenParam(String tokenParam) {
        this.tokenParam = tokenParam;
    }

    public void setTokenType(int tokenType) {
        this.tokenType = tokenType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setXsTag(int xsTag) {
        this.xsTag = xsTag;
    }
}
