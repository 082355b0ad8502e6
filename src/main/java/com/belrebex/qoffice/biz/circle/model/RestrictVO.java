/*
 * Carries a department id, a user id, a name and an int type code, each set one by one; this class
 * gives the type values no meaning.
 */
package com.belrebex.qoffice.biz.circle.model;

public class RestrictVO {

    private long deptId;
    private String name;
    private int type;
    private String uid;

    public long getDeptId() {
        return deptId;
    }

    public void setDeptId(long deptId) {
        this.deptId = deptId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

}
