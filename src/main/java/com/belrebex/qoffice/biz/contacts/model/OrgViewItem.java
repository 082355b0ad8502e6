package com.belrebex.qoffice.biz.contacts.model;

import java.io.Serializable;

/**
 * A row of an organization's structure: a department (BranchVo), a user (UserVo), or a plain
 * row that carries a title, a type and a count, or wraps a department or a user.
 */
public class OrgViewItem implements Serializable {
    public int      type;
    public String   title;
    public int      size;
    public BranchVo branchVo;
    public UserVo   userVo;
}
