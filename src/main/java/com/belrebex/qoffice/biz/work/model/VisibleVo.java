/*
 * Describes who can see something: a type code plus optional lists of department ids and user ids,
 * which can be cloned, compared and passed through an Android Parcel. Java serialization keeps
 * only type, because both lists are transient. The Parcel form writes type, deptIds and uids in
 * that order, and the Parcel constructor reads them back in the same order.
 */
package com.belrebex.qoffice.biz.work.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrebex.component.helpers.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VisibleVo implements Parcelable, Serializable, Cloneable {
    public final static int TYPE_USER = 1;
    public final static int TYPE_DEPT = 2;
    public final static int TYPE_USER_AND_DEPT = 3;
    public final static int TYPE_ORG = 4;

    private int type; //0全体 1，部分人员  2，部分机构 3，部分人员和机构 4 全体企业
    
    private transient List<Long> deptIds;
    private transient List<String> uids;


    @Override
    public VisibleVo clone() {
        VisibleVo o = null;
        try {
            o = (VisibleVo) super.clone();
            // A non-empty list has to be an ArrayList for this cast to succeed; a null or empty
            // list stays the same reference in the copy.
            if (!CollectionUtils.isEmpty(this.deptIds)) {
                o.deptIds = (List<Long>) ((ArrayList<Long>) this.deptIds).clone();
            }
            if (!CollectionUtils.isEmpty(this.uids)) {
                o.uids = (List<String>) ((ArrayList<String>) this.uids).clone();
            }

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VisibleVo visibleVo = (VisibleVo) o;

        // List equality checks elements one by one in order, so [1, 2] and [2, 1] differ, and an
        // empty list does not equal null.
        if (type != visibleVo.type) return false;
        if (deptIds != null ? !deptIds.equals(visibleVo.deptIds) : visibleVo.deptIds != null)
            return false;
        return uids != null ? uids.equals(visibleVo.uids) : visibleVo.uids == null;
    }

    @Override
    public int hashCode() {
        int result = type;
        result = 31 * result + (deptIds != null ? deptIds.hashCode() : 0);
        result = 31 * result + (uids != null ? uids.hashCode() : 0);
        return result;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<Long> getDeptIds() {
        return deptIds;
    }

    public void setDeptIds(List<Long> deptIds) {
        this.deptIds = deptIds;
    }

    public List<String> getUids() {
        return uids;
    }

    public void setUids(List<String> uids) {
        this.uids = uids;
    }

    /**
     * 说明:是否部分可见
     */
    public boolean partVisible(){
        // Types 1–3 count as partly visible; 0 and TYPE_ORG (4) do not.
        return type == TYPE_USER || type == TYPE_DEPT || type == TYPE_USER_AND_DEPT;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeList(this.deptIds);
        dest.writeStringList(this.uids);
    }

    public VisibleVo() {
    }

    protected VisibleVo(Parcel in) {
        this.type = in.readInt();
        // deptIds is always a new ArrayList here, so an original whose deptIds was null comes back
        // non-null and no longer equals it.
        this.deptIds = new ArrayList<>();
        in.readList(this.deptIds, Long.class.getClassLoader());
        this.uids = in.createStringArrayList();
    }

    public static final Creator<VisibleVo> CREATOR = new Creator<VisibleVo>() {
        @Override
        public VisibleVo createFromParcel(Parcel source) {
            return new VisibleVo(source);
        }

        @Override
        public VisibleVo[] newArray(int size) {
            return new VisibleVo[size];
        }
    };
}
