/*
 * Holds one shortcut record as thirty-five fields and converts it to and from a MessagePacker byte
 * stream through the Packable methods. packData writes a one-byte field count and then, for each
 * field in a fixed order, a one-byte type tag followed by the value. size predicts the exact byte
 * length of that output, so the two methods must decide the field count the same way. The first
 * fifteen fields are always written, while fields from the end of the last twenty are dropped for
 * as long as they hold their default values. unpackData reads the same layout, rejects counts
 * under fifteen or mismatched tags, fills only the fields the count covers and skips any extra
 * trailing fields.
 */
package com.belrebex.protocol.homepage;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.ArrayList;

/**
 * Instances are mutable and have no locking. size, packData and unpackData all read or write the
 * fields directly, so if another thread changes a field between size and packData, the predicted
 * length and the written bytes can disagree.
 */
public class ShortCutVo implements Packable {
    /**
     * targetType_ through shortCutId_ form the required block: size and packData always emit them,
     * and unpackData rejects any input whose count cannot cover them. The String members of this
     * block have no initializer, so a new instance holds null in target_, name_, icon_, appId_ and
     * desc_ until they are set or unpacked.
     */
    protected int targetType_;
    protected String target_;
    protected String name_;
    protected String icon_;
    protected int parentId_;
    protected int sequence_;
    protected int type_;
    protected String appId_;
    protected int appSrc_;
    protected int rGet_;
    protected String desc_;
    protected int isNew_;
    protected long siteId_;
    protected long accountId_;
    protected long shortCutId_;
    /**
     * From tokenType_ onward every field is optional on the wire. Its initializer is the same
     * default value that the trimming tests in size and packData compare against, so an
     * initializer and both of its matching tests have to change together for new instances to stay
     * trimmable.
     */
    protected int tokenType_ = 0;
    /**
     * visibleSetting_ starts as a fresh object rather than null, and the trimming chain only drops
     * it when the reference is null. With the initial object in place, the written count is
     * therefore at least 17 even when every other optional field is at its default.
     */
    protected VisibleSetting visibleSetting_ = new VisibleSetting();
    protected int isVisibleModified_ = 0;
    protected long gId_ = 0L;
    /**
     * needUpdateApp_ is the only boolean on the wire. It is trimmed when false, written under tag
     * 1 and counted as a fixed two bytes in size.
     */
    protected boolean needUpdateApp_ = false;
    protected int isHot_ = 0;
    protected int isWebUrl_ = 0;
    /**
     * For the optional String fields the trimming test is "".equals(value), so only an empty
     * string counts as the default. A null keeps that field, and every field before it, in the
     * written output.
     */
    protected String webUrl_ = "";
    protected String bgColor_ = "";
    protected String tokenParam_ = "";
    protected String message_ = "";
    protected String searchConfig_ = "";
    protected String bubbleName_ = "";
    protected String exId_ = "";
    protected int isAll_ = 0;
    protected int subscribed_ = 0;
    protected String adminUrl_ = "";
    protected int tag_ = 0;
    protected int shortcutTag_ = 0;
    protected int xsTag_ = 0;

    /**
     * Returns the thirty-five wire names in the same order that packData writes the fields and
     * unpackData reads them, so entry i in the list matches field i+1 of the count. Each name is
     * the Java field name without its trailing underscore. Each call builds a fresh list sized for
     * its entries, so one caller's changes do not reach another.
     */
    public static ArrayList<String> names() {
        ArrayList<String> list = new ArrayList<>(35);
        list.add("targetType");
        list.add("target");
        list.add("name");
        list.add("icon");
        list.add("parentId");
        list.add("sequence");
        list.add("type");
        list.add("appId");
        list.add("appSrc");
        list.add("rGet");
        list.add("desc");
        list.add("isNew");
        list.add("siteId");
        list.add("accountId");
        list.add("shortCutId");
        list.add("tokenType");
        list.add("visibleSetting");
        list.add("isVisibleModified");
        list.add("gId");
        list.add("needUpdateApp");
        list.add("isHot");
        list.add("isWebUrl");
        list.add("webUrl");
        list.add("bgColor");
        list.add("tokenParam");
        list.add("message");
        list.add("searchConfig");
        list.add("bubbleName");
        list.add("exId");
        list.add("isAll");
        list.add("subscribed");
        list.add("adminUrl");
        list.add("tag");
        list.add("shortcutTag");
        list.add("xsTag");
        return list;
    }

    public int getTargetType() {
        return this.targetType_;
    }

    public void setTargetType(int targetType) {
        this.targetType_ = targetType;
    }

    public String getTarget() {
        return this.target_;
    }

    public void setTarget(String target) {
        this.target_ = target;
    }

    public String getName() {
        return this.name_;
    }

    public void setName(String name) {
        this.name_ = name;
    }

    public String getIcon() {
        return this.icon_;
    }

    public void setIcon(String icon) {
        this.icon_ = icon;
    }

    public int getParentId() {
        return this.parentId_;
    }

    public void setParentId(int parentId) {
        this.parentId_ = parentId;
    }

    public int getSequence() {
        return this.sequence_;
    }

    public void setSequence(int sequence) {
        this.sequence_ = sequence;
    }

    public int getType() {
        return this.type_;
    }

    public void setType(int type) {
        this.type_ = type;
    }

    public String getAppId() {
        return this.appId_;
    }

    public void setAppId(String appId) {
        this.appId_ = appId;
    }

    public int getAppSrc() {
        return this.appSrc_;
    }

    public void setAppSrc(int appSrc) {
        this.appSrc_ = appSrc;
    }

    public int getRGet() {
        return this.rGet_;
    }

    public void setRGet(int rGet) {
        this.rGet_ = rGet;
    }

    public String getDesc() {
        return this.desc_;
    }

    public void setDesc(String desc) {
        this.desc_ = desc;
    }

    public int getIsNew() {
        return this.isNew_;
    }

    public void setIsNew(int isNew) {
        this.isNew_ = isNew;
    }

    public long getSiteId() {
        return this.siteId_;
    }

    public void setSiteId(long siteId) {
        this.siteId_ = siteId;
    }

    public long getAccountId() {
        return this.accountId_;
    }

    public void setAccountId(long accountId) {
        this.accountId_ = accountId;
    }

    public long getShortCutId() {
        return this.shortCutId_;
    }

    public void setShortCutId(long shortCutId) {
        this.shortCutId_ = shortCutId;
    }

    public int getTokenType() {
        return this.tokenType_;
    }

    public void setTokenType(int tokenType) {
        this.tokenType_ = tokenType;
    }

    /**
     * Returns the held instance itself, so changes made through it alter what packData writes
     * without another setter call.
     */
    public VisibleSetting getVisibleSetting() {
        return this.visibleSetting_;
    }

    /**
     * Passing null lets size and packData drop this field, but only when tokenType_ is also 0 and
     * every later optional field is at its default. If a later field is set, a fresh
     * VisibleSetting is sized and packed in its place while the field itself stays null.
     */
    public void setVisibleSetting(VisibleSetting visibleSetting) {
        this.visibleSetting_ = visibleSetting;
    }

    public int getIsVisibleModified() {
        return this.isVisibleModified_;
    }

    public void setIsVisibleModified(int isVisibleModified) {
        this.isVisibleModified_ = isVisibleModified;
    }

    public long getGId() {
        return this.gId_;
    }

    public void setGId(long gId) {
        this.gId_ = gId;
    }

    public boolean getNeedUpdateApp() {
        return this.needUpdateApp_;
    }

    public void setNeedUpdateApp(boolean needUpdateApp) {
        this.needUpdateApp_ = needUpdateApp;
    }

    public int getIsHot() {
        return this.isHot_;
    }

    public void setIsHot(int isHot) {
        this.isHot_ = isHot;
    }

    public int getIsWebUrl() {
        return this.isWebUrl_;
    }

    public void setIsWebUrl(int isWebUrl) {
        this.isWebUrl_ = isWebUrl;
    }

    public String getWebUrl() {
        return this.webUrl_;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl_ = webUrl;
    }

    public String getBgColor() {
        return this.bgColor_;
    }

    public void setBgColor(String bgColor) {
        this.bgColor_ = bgColor;
    }

    public String getTokenParam() {
        return this.tokenParam_;
    }

    public void setTokenParam(String tokenParam) {
        this.tokenParam_ = tokenParam;
    }

    public String getMessage() {
        return this.message_;
    }

    public void setMessage(String message) {
        this.message_ = message;
    }

    public String getSearchConfig() {
        return this.searchConfig_;
    }

    public void setSearchConfig(String searchConfig) {
        this.searchConfig_ = searchConfig;
    }

    public String getBubbleName() {
        return this.bubbleName_;
    }

    public void setBubbleName(String bubbleName) {
        this.bubbleName_ = bubbleName;
    }

    public String getExId() {
        return this.exId_;
    }

    public void setExId(String exId) {
        this.exId_ = exId;
    }

    public int getIsAll() {
        return this.isAll_;
    }

    public void setIsAll(int isAll) {
        this.isAll_ = isAll;
    }

    public int getSubscribed() {
        return this.subscribed_;
    }

    public void setSubscribed(int subscribed) {
        this.subscribed_ = subscribed;
    }

    public String getAdminUrl() {
        return this.adminUrl_;
    }

    public void setAdminUrl(String adminUrl) {
        this.adminUrl_ = adminUrl;
    }

    public int getTag() {
        return this.tag_;
    }

    public void setTag(int tag) {
        this.tag_ = tag;
    }

    public int getShortcutTag() {
        return this.shortcutTag_;
    }

    public void setShortcutTag(int shortcutTag) {
        this.shortcutTag_ = shortcutTag;
    }

    public int getXsTag() {
        return this.xsTag_;
    }

    /**
     * A non-zero xsTag_ alone forces the full count of 35, so every optional field is written,
     * including those that still hold defaults.
     */
    public void setXsTag(int xsTag) {
        this.xsTag_ = xsTag;
    }

    /**
     * Returns the exact number of bytes packData will write for the current state, including the
     * leading count byte. It repeats packData's trimming chain so that the length and the written
     * fields agree, and any change to one chain must be copied to the other. Example: with every
     * optional field at its default except tag_ = 7, the count is 33, and the result adds a tag
     * byte plus a value size for each of tokenType_ through tag_.
     */
    @Override
    public int size() {
        // Trailing optional fields that still hold their defaults are not written
        byte fieldCount;
        // Works back from the last field. If xsTag_ is set, all 35 fields are sent; otherwise the
        // count starts from 34 and drops by one per trailing default, stopping at the first field
        // that is not default. Example: xsTag_ 0, shortcutTag_ 0, tag_ 0 and adminUrl_ "x" give
        // 34, then 33, then 32, and the chain stops there, so adminUrl_ (field 32) is the last
        // field written.
        if (this.xsTag_ == 0) {
            // The start is 34 rather than 35 because xsTag_ is already known to be default in this
            // branch.
            fieldCount = 34;
            if (this.shortcutTag_ == 0) {
                --fieldCount;
                if (this.tag_ == 0) {
                    --fieldCount;
                    if ("".equals(this.adminUrl_)) {
                        --fieldCount;
                        if (this.subscribed_ == 0) {
                            --fieldCount;
                            if (this.isAll_ == 0) {
                                --fieldCount;
                                if ("".equals(this.exId_)) {
                                    --fieldCount;
                                    if ("".equals(this.bubbleName_)) {
                                        --fieldCount;
                                        if ("".equals(this.searchConfig_)) {
                                            --fieldCount;
                                            if ("".equals(this.message_)) {
                                                --fieldCount;
                                                if ("".equals(this.tokenParam_)) {
                                                    --fieldCount;
                                                    if ("".equals(this.bgColor_)) {
                                                        --fieldCount;
                                                        if ("".equals(this.webUrl_)) {
                                                            --fieldCount;
                                                            if (this.isWebUrl_ == 0) {
                                                                --fieldCount;
                                                                if (this.isHot_ == 0) {
                                                                    --fieldCount;
                                                                    if (!this.needUpdateApp_) {
                                                                        --fieldCount;
                                                                        if (this.gId_ == 0L) {
                                                                            --fieldCount;
                                                                            if (this.isVisibleModified_ == 0) {
                                                                                --fieldCount;
                                                                                if (this.visibleSetting_ == null) {
                                                                                    --fieldCount;
                                                                                    // The floor is 15. When tokenType_ is also 0, only
                                                                                    // the required block remains, and 15 is the lowest
                                                                                    // count unpackData accepts.
                                                                                    if (this.tokenType_ == 0) {
                                                                                        --fieldCount;
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // No field can be dropped here, so the nested tests are skipped entirely. Middle
            // fields still at their defaults are written at their full size.
            fieldCount = 35;
        }

        // The constant 16 covers one byte for the count plus one type-tag byte for each of the 15
        // required fields, so only value sizes are summed beside it. Each value's width comes from
        // sizeInt, sizeLong or sizeString applied to the actual value.
        int length = 0 + MessagePacker.sizeInt(this.targetType_) + 16 + MessagePacker.sizeString(this.target_) + MessagePacker.sizeString(this.name_) + MessagePacker.sizeString(this.icon_) + MessagePacker.sizeInt(this.parentId_) + MessagePacker.sizeInt(this.sequence_) + MessagePacker.sizeInt(this.type_) + MessagePacker.sizeString(this.appId_) + MessagePacker.sizeInt(this.appSrc_) + MessagePacker.sizeInt(this.rGet_) + MessagePacker.sizeString(this.desc_) + MessagePacker.sizeInt(this.isNew_) + MessagePacker.sizeLong(this.siteId_) + MessagePacker.sizeLong(this.accountId_) + MessagePacker.sizeLong(this.shortCutId_);
        // Each nested test adds the next optional field, a tag byte plus its value, until the
        // count is reached. A count of n stops right after field n, using the same thresholds 15
        // to 34 as packData, so both methods walk the same fields for the same count.
        if (fieldCount != 15) {
            length += 1 + MessagePacker.sizeInt(this.tokenType_);
            if (fieldCount != 16) {
                // A null visibleSetting_ that still has to be sent is sized as a fresh
                // VisibleSetting, which matches the fresh instance packData writes in that case.
                length += 1 + (this.visibleSetting_ == null ? new VisibleSetting() : this.visibleSetting_).size();
                if (fieldCount != 17) {
                    length += 1 + MessagePacker.sizeInt(this.isVisibleModified_);
                    if (fieldCount != 18) {
                        length += 1 + MessagePacker.sizeLong(this.gId_);
                        if (fieldCount != 19) {
                            // needUpdateApp_ is counted as a fixed two bytes, its tag and one byte
                            // for the boolean, with no MessagePacker size call.
                            length += 2;
                            if (fieldCount != 20) {
                                length += 1 + MessagePacker.sizeInt(this.isHot_);
                                if (fieldCount != 21) {
                                    length += 1 + MessagePacker.sizeInt(this.isWebUrl_);
                                    if (fieldCount != 22) {
                                        length += 1 + MessagePacker.sizeString(this.webUrl_);
                                        if (fieldCount != 23) {
                                            length += 1 + MessagePacker.sizeString(this.bgColor_);
                                            if (fieldCount != 24) {
                                                length += 1 + MessagePacker.sizeString(this.tokenParam_);
                                                if (fieldCount != 25) {
                                                    length += 1 + MessagePacker.sizeString(this.message_);
                                                    if (fieldCount != 26) {
                                                        length += 1 + MessagePacker.sizeString(this.searchConfig_);
                                                        if (fieldCount != 27) {
                                                            length += 1 + MessagePacker.sizeString(this.bubbleName_);
                                                            if (fieldCount != 28) {
                                                                length += 1 + MessagePacker.sizeString(this.exId_);
                                                                if (fieldCount != 29) {
                                                                    length += 1 + MessagePacker.sizeInt(this.isAll_);
                                                                    if (fieldCount != 30) {
                                                                        length += 1 + MessagePacker.sizeInt(this.subscribed_);
                                                                        if (fieldCount != 31) {
                                                                            length += 1 + MessagePacker.sizeString(this.adminUrl_);
                                                                            if (fieldCount != 32) {
                                                                                length += 1 + MessagePacker.sizeInt(this.tag_);
                                                                                if (fieldCount != 33) {
                                                                                    length += 1 + MessagePacker.sizeInt(this.shortcutTag_);
                                                                                    // Only a count of 35 reaches xsTag_, and that count
                                                                                    // occurs only when xsTag_ is non-zero.
                                                                                    if (fieldCount != 34) {
                                                                                        length += 1 + MessagePacker.sizeInt(this.xsTag_);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Both methods read the fields again on each call, so size must be called on the same
        // state that packData will then write. A field changed in between can alter both the count
        // and the length.
        return length;
    }

    /**
     * Writes the count byte, then each field as a type tag followed by its value, in names()
     * order. Fields past the count are not written at all, and a reader keeps its own values for
     * them. The tags are 2 before every int and long, 3 before strings, 1 before the boolean and 6
     * before the nested VisibleSetting.
     */
    @Override
    public void packData(MessagePacker packer) {
        // Trailing optional fields that still hold their defaults are not written
        byte fieldCount;
        // Same countdown as in size. Example: a new instance with only isAll_ = 1 gives 34, then
        // 33, 32, 31 and 30, stopping at isAll_. tokenType_ through exId_ are therefore written
        // with their default values ahead of isAll_, and subscribed_ onward are left out.
        if (this.xsTag_ == 0) {
            fieldCount = 34;
            if (this.shortcutTag_ == 0) {
                --fieldCount;
                if (this.tag_ == 0) {
                    --fieldCount;
                    if ("".equals(this.adminUrl_)) {
                        --fieldCount;
                        if (this.subscribed_ == 0) {
                            --fieldCount;
                            if (this.isAll_ == 0) {
                                --fieldCount;
                                if ("".equals(this.exId_)) {
                                    --fieldCount;
                                    if ("".equals(this.bubbleName_)) {
                                        --fieldCount;
                                        if ("".equals(this.searchConfig_)) {
                                            --fieldCount;
                                            if ("".equals(this.message_)) {
                                                --fieldCount;
                                                if ("".equals(this.tokenParam_)) {
                                                    --fieldCount;
                                                    if ("".equals(this.bgColor_)) {
                                                        --fieldCount;
                                                        if ("".equals(this.webUrl_)) {
                                                            --fieldCount;
                                                            if (this.isWebUrl_ == 0) {
                                                                --fieldCount;
                                                                if (this.isHot_ == 0) {
                                                                    --fieldCount;
                                                                    if (!this.needUpdateApp_) {
                                                                        --fieldCount;
                                                                        if (this.gId_ == 0L) {
                                                                            --fieldCount;
                                                                            if (this.isVisibleModified_ == 0) {
                                                                                --fieldCount;
                                                                                if (this.visibleSetting_ == null) {
                                                                                    --fieldCount;
                                                                                    if (this.tokenType_ == 0) {
                                                                                        --fieldCount;
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            fieldCount = 35;
        }

        // The count goes out first as a single byte. The largest value produced is 35, which fits
        // a signed byte.
        packer.putByte(fieldCount);
        // The fifteen required fields follow unconditionally. Ints and longs share tag 2, so the
        // reader picks the width by position rather than by tag, and this order must stay in step
        // with unpackData.
        packer.putByte((byte) 2);
        packer.putInt(this.targetType_);
        packer.putByte((byte) 3);
        packer.putString(this.target_);
        packer.putByte((byte) 3);
        packer.putString(this.name_);
        packer.putByte((byte) 3);
        packer.putString(this.icon_);
        packer.putByte((byte) 2);
        packer.putInt(this.parentId_);
        packer.putByte((byte) 2);
        packer.putInt(this.sequence_);
        packer.putByte((byte) 2);
        packer.putInt(this.type_);
        packer.putByte((byte) 3);
        packer.putString(this.appId_);
        packer.putByte((byte) 2);
        packer.putInt(this.appSrc_);
        packer.putByte((byte) 2);
        packer.putInt(this.rGet_);
        packer.putByte((byte) 3);
        packer.putString(this.desc_);
        packer.putByte((byte) 2);
        packer.putInt(this.isNew_);
        packer.putByte((byte) 2);
        packer.putLong(this.siteId_);
        packer.putByte((byte) 2);
        packer.putLong(this.accountId_);
        packer.putByte((byte) 2);
        packer.putLong(this.shortCutId_);
        // Each test compares the count with the number of fields already written, so a count of 15
        // ends the record right after shortCutId_.
        if (fieldCount != 15) {
            packer.putByte((byte) 2);
            packer.putInt(this.tokenType_);
            if (fieldCount != 16) {
                // Tag 6 marks the nested object, whose own packData writes its content. A null
                // visibleSetting_ is replaced by a fresh instance only for this write, and the
                // field itself stays null.
                packer.putByte((byte) 6);
                (this.visibleSetting_ == null ? new VisibleSetting() : this.visibleSetting_).packData(packer);
                if (fieldCount != 17) {
                    packer.putByte((byte) 2);
                    packer.putInt(this.isVisibleModified_);
                    if (fieldCount != 18) {
                        packer.putByte((byte) 2);
                        packer.putLong(this.gId_);
                        if (fieldCount != 19) {
                            // The boolean is written with tag 1 and putBoolean, the only use of
                            // tag 1 in this class.
                            packer.putByte((byte) 1);
                            packer.putBoolean(this.needUpdateApp_);
                            if (fieldCount != 20) {
                                packer.putByte((byte) 2);
                                packer.putInt(this.isHot_);
                                if (fieldCount != 21) {
                                    packer.putByte((byte) 2);
                                    packer.putInt(this.isWebUrl_);
                                    if (fieldCount != 22) {
                                        packer.putByte((byte) 3);
                                        packer.putString(this.webUrl_);
                                        if (fieldCount != 23) {
                                            packer.putByte((byte) 3);
                                            packer.putString(this.bgColor_);
                                            if (fieldCount != 24) {
                                                packer.putByte((byte) 3);
                                                packer.putString(this.tokenParam_);
                                                if (fieldCount != 25) {
                                                    packer.putByte((byte) 3);
                                                    packer.putString(this.message_);
                                                    if (fieldCount != 26) {
                                                        packer.putByte((byte) 3);
                                                        packer.putString(this.searchConfig_);
                                                        if (fieldCount != 27) {
                                                            packer.putByte((byte) 3);
                                                            packer.putString(this.bubbleName_);
                                                            if (fieldCount != 28) {
                                                                packer.putByte((byte) 3);
                                                                packer.putString(this.exId_);
                                                                if (fieldCount != 29) {
                                                                    packer.putByte((byte) 2);
                                                                    packer.putInt(this.isAll_);
                                                                    if (fieldCount != 30) {
                                                                        packer.putByte((byte) 2);
                                                                        packer.putInt(this.subscribed_);
                                                                        if (fieldCount != 31) {
                                                                            packer.putByte((byte) 3);
                                                                            packer.putString(this.adminUrl_);
                                                                            if (fieldCount != 32) {
                                                                                packer.putByte((byte) 2);
                                                                                packer.putInt(this.tag_);
                                                                                if (fieldCount != 33) {
                                                                                    packer.putByte((byte) 2);
                                                                                    packer.putInt(this.shortcutTag_);
                                                                                    // Reached only with a count of 35, which is set only
                                                                                    // when xsTag_ is non-zero.
                                                                                    if (fieldCount != 34) {
                                                                                        packer.putByte((byte) 2);
                                                                                        packer.putInt(this.xsTag_);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Reads the layout packData writes into this instance, assigning each field as soon as its tag
     * has been checked. A count below 15 throws PackException with code 3, and a tag that does not
     * match the expected type throws code 5. Fields read before a failure keep their new values,
     * so a failed call can leave the object partly updated. Optional fields the count does not
     * cover are not reset and keep whatever the instance held before the call.
     */
    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        // The count is read as a signed byte, so a raw value above 127 comes back negative and is
        // rejected by the next check like any count under 15.
        byte fieldCount = packer.getByte();
        // Fifteen is the size of the required block; a shorter record cannot supply targetType_
        // through shortCutId_.
        if (fieldCount < 15) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        } else if (!MessagePacker.matchType(packer.getFieldType().typeCode, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        } else {
            this.targetType_ = packer.getInt();
            if (!MessagePacker.matchType(packer.getFieldType().typeCode, (byte) 3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            } else {
                // Required strings are stored exactly as getString returns them, with no test for
                // null or empty.
                this.target_ = packer.getString();
                if (!MessagePacker.matchType(packer.getFieldType().typeCode, (byte) 3)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                } else {
                    this.name_ = packer.getString();
                    if (!MessagePacker.matchType(packer.getFieldType().typeCode, (byte) 3)) {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    } else {
                        this.icon_ = packer.getString();
                        if (!MessagePacker.matchType(packer.getFieldType().typeCode, (byte) 2)) {
                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                        } else {
                            this.parentId_ = packer.getInt();
                            if (!MessagePacker.matchType(packer.getFieldType().typeCode, (byte) 2)) {
                                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                            } else {
                                this.sequence_ = packer.getInt();
                                if (!MessagePacker.matchType(packer.getFieldType().typeCode, (byte) 2)) {
                                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                } else {
                                    this.type_ = packer.getInt();
                                    if (!MessagePacker.matchType(packer.getFieldType().typeCode, (byte) 3)) {
                                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                    } else {
                                        this.appId_ = packer.getString();
                                        if (!MessagePacker.matchType(packer.getFieldType().typeCode, (byte) 2)) {
                                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                        } else {
                                            this.appSrc_ = packer.getInt();
                                            if (!MessagePacker.matchType(packer.getFieldType().typeCode, (byte) 2)) {
                                                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                            } else {
                                                this.rGet_ = packer.getInt();
                                                if (!MessagePacker.matchType(packer.getFieldType().typeCode, (byte) 3)) {
                                                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                } else {
                                                    this.desc_ = packer.getString();
                                                    if (!MessagePacker.matchType(packer.getFieldType().typeCode, (byte) 2)) {
                                                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                    } else {
                                                        this.isNew_ = packer.getInt();
                                                        if (!MessagePacker.matchType(packer.getFieldType().typeCode, (byte) 2)) {
                                                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                        } else {
                                                            // siteId_ arrives under the shared int/long tag 2
                                                            // and is read with getLong; its position, not its
                                                            // tag, selects the width.
                                                            this.siteId_ = packer.getLong();
                                                            if (!MessagePacker.matchType(packer.getFieldType().typeCode, (byte) 2)) {
                                                                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                            } else {
                                                                this.accountId_ = packer.getLong();
                                                                if (!MessagePacker.matchType(packer.getFieldType().typeCode, (byte) 2)) {
                                                                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                                } else {
                                                                    // This is the last required field. After it the
                                                                    // record may end, because everything from tokenType_
                                                                    // onward is optional.
                                                                    this.shortCutId_ = packer.getLong();
                                                                    // index starts at 35, the number of fields this
                                                                    // class knows, so the skip loop below runs only for
                                                                    // counts above 35. Example: a count of 40 skips five
                                                                    // trailing fields.
                                                                    int index = 35;
                                                                    // Each threshold n reads field n only if the count
                                                                    // reaches it. Example: a count of 20 reads up to
                                                                    // needUpdateApp_ and leaves isHot_ through xsTag_
                                                                    // untouched.
                                                                    if (fieldCount >= 16) {
                                                                        // Optional tags are checked only after the count
                                                                        // says the field is present, so a short record never
                                                                        // makes the reader look past its end.
                                                                        if (!MessagePacker.matchType(packer.getFieldType().typeCode, (byte) 2)) {
                                                                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                                        }

                                                                        this.tokenType_ = packer.getInt();
                                                                        if (fieldCount >= 17) {
                                                                            if (!MessagePacker.matchType(packer.getFieldType().typeCode, (byte) 6)) {
                                                                                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                                            }

                                                                            // A null visibleSetting_, for example after
                                                                            // setVisibleSetting(null), gets a fresh instance so
                                                                            // the nested unpack has a target. An existing
                                                                            // instance is reused, and its own unpackData is
                                                                            // called on it.
                                                                            if (this.visibleSetting_ == null) {
                                                                                this.visibleSetting_ = new VisibleSetting();
                                                                            }

                                                                            // The nested object consumes its own bytes from the
                                                                            // same packer, so the next tag read here is the one
                                                                            // after the whole VisibleSetting.
                                                                            this.visibleSetting_.unpackData(packer);
                                                                            if (fieldCount >= 18) {
                                                                                if (!MessagePacker.matchType(packer.getFieldType().typeCode, (byte) 2)) {
                                                                                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                                                }

                                                                                this.isVisibleModified_ = packer.getInt();
                                                                                if (fieldCount >= 19) {
                                                                                    if (!MessagePacker.matchType(packer.getFieldType().typeCode, (byte) 2)) {
                                                                                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                                                    }

                                                                                    this.gId_ = packer.getLong();
                                                                                    if (fieldCount >= 20) {
                                                                                        // needUpdateApp_ expects tag 1 and is read with
                                                                                        // getBoolean, mirroring the only boolean written by
                                                                                        // packData.
                                                                                        if (!MessagePacker.matchType(packer.getFieldType().typeCode, (byte) 1)) {
                                                                                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                                                        }

                                                                                        this.needUpdateApp_ = packer.getBoolean();
                                                                                        if (fieldCount >= 21) {
                                                                                            if (!MessagePacker.matchType(packer.getFieldType().typeCode, (byte) 2)) {
                                                                                                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                                                            }

                                                                                            this.isHot_ = packer.getInt();
                                                                                            if (fieldCount >= 22) {
                                                                                                if (!MessagePacker.matchType(packer.getFieldType().typeCode, (byte) 2)) {
                                                                                                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                                                                }

                                                                                                this.isWebUrl_ = packer.getInt();
                                                                                                if (fieldCount >= 23) {
                                                                                                    if (!MessagePacker.matchType(packer.getFieldType().typeCode, (byte) 3)) {
                                                                                                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                                                                    }

                                                                                                    this.webUrl_ = packer.getString();
                                                                                                    if (fieldCount >= 24) {
                                                                                                        if (!MessagePacker.matchType(packer.getFieldType().typeCode, (byte) 3)) {
                                                                                                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                                                                        }

                                                                                                        this.bgColor_ = packer.getString();
                                                                                                        if (fieldCount >= 25) {
                                                                                                            if (!MessagePacker.matchType(packer.getFieldType().typeCode, (byte) 3)) {
                                                                                                                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                                                                            }

                                                                                                            this.tokenParam_ = packer.getString();
                                                                                                            if (fieldCount >= 26) {
                                                                                                                if (!MessagePacker.matchType(packer.getFieldType().typeCode, (byte) 3)) {
                                                                                                                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                                                                                }

                                                                                                                this.message_ = packer.getString();
                                                                                                                if (fieldCount >= 27) {
                                                                                                                    if (!MessagePacker.matchType(packer.getFieldType().typeCode, (byte) 3)) {
                                                                                                                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                                                                                    }

                                                                                                                    this.searchConfig_ = packer.getString();
                                                                                                                    if (fieldCount >= 28) {
                                                                                                                        if (!MessagePacker.matchType(packer.getFieldType().typeCode, (byte) 3)) {
                                                                                                                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                                                                                        }

                                                                                                                        this.bubbleName_ = packer.getString();
                                                                                                                        if (fieldCount >= 29) {
                                                                                                                            if (!MessagePacker.matchType(packer.getFieldType().typeCode, (byte) 3)) {
                                                                                                                                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                                                                                            }

                                                                                                                            this.exId_ = packer.getString();
                                                                                                                            if (fieldCount >= 30) {
                                                                                                                                if (!MessagePacker.matchType(packer.getFieldType().typeCode, (byte) 2)) {
                                                                                                                                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                                                                                                }

                                                                                                                                this.isAll_ = packer.getInt();
                                                                                                                                if (fieldCount >= 31) {
                                                                                                                                    if (!MessagePacker.matchType(packer.getFieldType().typeCode, (byte) 2)) {
                                                                                                                                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                                                                                                    }

                                                                                                                                    this.subscribed_ = packer.getInt();
                                                                                                                                    if (fieldCount >= 32) {
                                                                                                                                        if (!MessagePacker.matchType(packer.getFieldType().typeCode, (byte) 3)) {
                                                                                                                                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                                                                                                        }

                                                                                                                                        this.adminUrl_ = packer.getString();
                                                                                                                                        if (fieldCount >= 33) {
                                                                                                                                            if (!MessagePacker.matchType(packer.getFieldType().typeCode, (byte) 2)) {
                                                                                                                                                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                                                                                                            }

                                                                                                                                            this.tag_ = packer.getInt();
                                                                                                                                            if (fieldCount >= 34) {
                                                                                                                                                if (!MessagePacker.matchType(packer.getFieldType().typeCode, (byte) 2)) {
                                                                                                                                                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                                                                                                                }

                                                                                                                                                this.shortcutTag_ = packer.getInt();
                                                                                                                                                // This is the last field this class knows; anything
                                                                                                                                                // after it is handled by the skip loop.
                                                                                                                                                if (fieldCount >= 35) {
                                                                                                                                                    if (!MessagePacker.matchType(packer.getFieldType().typeCode, (byte) 2)) {
                                                                                                                                                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                                                                                                                    }

                                                                                                                                                    this.xsTag_ = packer.getInt();
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }

                                                                    // Skip any fields beyond the ones known here
                                                                    while (index < fieldCount) {
                                                                        // skipField advances past one unknown field, so a
                                                                        // record with more than 35 fields can still be read:
                                                                        // the extras are discarded, and the packer ends
                                                                        // after the whole record.
                                                                        packer.skipField();
                                                                        ++index;
                                                                    }

                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
