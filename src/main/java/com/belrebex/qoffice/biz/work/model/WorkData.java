/*
 * Holds one work data entry (id, display fields, jump targets, visibility setting and card data)
 * that can travel as an Android Parcel, be Java-serialized or be cloned. equals treats two entries
 * as the same when their dataId matches, whatever their other fields hold. writeToParcel and the
 * Parcel constructor must handle the fields in the same order, and CREATOR links that constructor
 * to the Parcelable framework. clone replaces the shared visibility setting with a copy so the two
 * objects can be edited independently.
 */
package com.belrebex.qoffice.biz.work.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class WorkData implements Parcelable, Serializable, Cloneable {

    /**
     * Named dataId values that can be compared with getDataId().
     */
    public static final int DATA_ID_ANNO = 38;
    public static final int DATA_ID_APPROVE_START = 41;
    public static final int DATA_ID_APPROVE_HANDLE = 42;
    public static final int DATA_ID_PEDOMETER = 43;
    public static final int DATA_ID_INACTIVE = 44;
    public static final int DATA_ID_WORK_CIRCLE = 46;

    private int dataId;//数据id

    private String name;
    private String icon;

    private int src;
    private int sequence;//排序

    private int referTo;
    /**
     * Starts at Integer.MIN_VALUE rather than 0, so "never set" differs from an explicit 0. The
     * parcel carries this value through unchanged.
     */
    private int number = Integer.MIN_VALUE;
    private int viByAdmin;//管理员默认显示 (1:是)

    private int targetType;//目标类型
    private String target;//目标位置

    private VisibleVo visibleSetting;//可见范围
    private int isVisibleModified;

    private String cardData;//卡片数据
    private int clicked;//是否点击过

    private int showType;//显示类型

    private int deletable;//是否可删除

    private String message;//消息

    private String moreTarget;//跳转更多连接
    private int moreTargetType; //更多链接目标类型

    private String workNum;

    public WorkData() {
    }

    /**
     * Only the exact value 1 reads as true; 0, 2 or any other value reads as false.
     */
    public boolean viByAdmin() {
        return viByAdmin == 1;
    }

    public WorkData(int dataId) {
        this.dataId = dataId;
    }

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getSrc() {
        return src;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        WorkData workData = (WorkData) o;
        // Only dataId is compared. Two entries with ids 41 and 41 are equal even if their name,
        // target or cardData differ.
        return !(dataId != workData.dataId);
    }

    @Override
    public int hashCode() {
        return dataId ^ (dataId >>> 32);
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getReferTo() {
        return referTo;
    }

    public void setReferTo(int referTo) {
        this.referTo = referTo;
    }

    public int getViByAdmin() {
        return viByAdmin;
    }

    public void setViByAdmin(int viByAdmin) {
        this.viByAdmin = viByAdmin;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public VisibleVo getVisibleSetting() {
        return visibleSetting;
    }

    public void setVisibleSetting(VisibleVo visibleSetting) {
        this.visibleSetting = visibleSetting;
    }

    public int getIsVisibleModified() {
        return isVisibleModified;
    }

    public void setIsVisibleModified(int isVisibleModified) {
        this.isVisibleModified = isVisibleModified;
    }

    public String getCardData() {
        return cardData;
    }

    public void setCardData(String cardData) {
        this.cardData = cardData;
    }

    public int getClicked() {
        return clicked;
    }

    public void setClicked(int clicked) {
        this.clicked = clicked;
    }

    public int getDeletable() {
        return deletable;
    }

    public void setDeletable(int deletable) {
        this.deletable = deletable;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getMoreTarget() {
        return moreTarget;
    }

    public void setMoreTarget(String moreTarget) {
        this.moreTarget = moreTarget;
    }

    public int getMoreTargetType() {
        return moreTargetType;
    }

    public void setMoreTargetType(int moreTargetType) {
        this.moreTargetType = moreTargetType;
    }

    public String getWorkNum() {
        return workNum;
    }

    public void setWorkNum(String workNum) {
        this.workNum = workNum;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the exact order the Parcel constructor reads them back. A new field must be
     * inserted at the same position in both methods, or every later field would be read into the
     * wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.dataId);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeInt(this.src);
        dest.writeInt(this.sequence);
        dest.writeInt(this.referTo);
        dest.writeInt(this.number);
        dest.writeInt(this.viByAdmin);
        dest.writeInt(this.targetType);
        dest.writeString(this.target);
        // visibleSetting is written as a nested Parcelable and may be null.
        dest.writeParcelable(this.visibleSetting, flags);
        dest.writeInt(this.isVisibleModified);
        dest.writeString(this.cardData);
        dest.writeInt(this.clicked);
        dest.writeInt(this.deletable);
        dest.writeInt(this.showType);
        dest.writeString(this.moreTarget);
        dest.writeInt(this.moreTargetType);
        dest.writeString(this.workNum);

    }

    /**
     * Reads fields in the same order writeToParcel wrote them. Ints and Strings alternate, so a
     * swapped pair would corrupt every following value.
     */
    protected WorkData(Parcel in) {
        this.dataId = in.readInt();
        this.name = in.readString();
        this.icon = in.readString();
        this.src = in.readInt();
        this.sequence = in.readInt();
        this.referTo = in.readInt();
        this.number = in.readInt();
        this.viByAdmin = in.readInt();
        this.targetType = in.readInt();
        this.target = in.readString();
        // Passing VisibleVo's class loader lets the framework recreate the nested object written
        // by writeParcelable.
        this.visibleSetting = in.readParcelable(VisibleVo.class.getClassLoader());
        this.isVisibleModified = in.readInt();
        this.cardData = in.readString();
        this.clicked = in.readInt();
        this.deletable = in.readInt();
        this.showType = in.readInt();
        this.moreTarget = in.readString();
        this.moreTargetType = in.readInt();
        this.workNum = in.readString();
    }

    /**
     * The Parcelable framework looks up this static field by the name CREATOR to rebuild instances
     * and arrays.
     */
    public static final Parcelable.Creator<WorkData> CREATOR = new Parcelable.Creator<WorkData>() {
        @Override
        public WorkData createFromParcel(Parcel source) {
            return new WorkData(source);
        }

        @Override
        public WorkData[] newArray(int size) {
            return new WorkData[size];
        }
    };

    /**
     * super.clone copies primitives and String references field by field. Strings are immutable,
     * so sharing them is harmless. Because the class implements Cloneable, the catch branch cannot
     * be reached through Object.clone; if it were, the method would return null.
     */
    @Override
    protected WorkData clone() {

        WorkData workData = null;
        try {
            workData = (WorkData) super.clone();
            if (visibleSetting != null) {
                // Without this step, the original and the copy would share one VisibleVo, so
                // editing the copy's visibility would also change the original.
                workData.visibleSetting = visibleSetting.clone();
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return workData;
    }

}
