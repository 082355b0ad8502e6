package com.belrebex.qoffice.biz.contacts.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A row of an organization's structure: a department (BranchVo), a user (UserVo), or a plain
 * row that carries a title, a type and a count, or wraps a department or a user.
 */
public class OrgViewItem implements Serializable {
    /** Stored under their own JSON names: UserVo, a subclass, has a type and a title of its own. */
    @SerializedName("itemType")
    public int      type;
    @SerializedName("itemTitle")
    public String   title;
    public int      size;
    public BranchVo branchVo;
    public UserVo   userVo;
}
