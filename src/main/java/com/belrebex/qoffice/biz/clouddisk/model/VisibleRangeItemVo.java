package com.belrebex.qoffice.biz.clouddisk.model;

import java.io.Serializable;

/**
 * A department or a user that a cloud disk folder is visible to, or a section title of that list.
 */
public class VisibleRangeItemVo implements Serializable {

    public long deptId;
    public String name;
    public int type;
    public String uid;

    /** A department: type 1. */
    public VisibleRangeItemVo(Long deptId, String name) {
        this.deptId = deptId;
        this.name = name;
        this.type = 1;
    }

    /** A user: type 2. */
    public VisibleRangeItemVo(String uid, String name) {
        this.uid = uid;
        this.name = name;
        this.type = 2;
    }

    /** A section title: type 0. */
    public VisibleRangeItemVo(String name) {
        this.name = name;
    }

}
