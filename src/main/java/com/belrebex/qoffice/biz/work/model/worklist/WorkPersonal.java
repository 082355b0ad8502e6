/*
 * Holds a name, an admin type and two counts as plain mutable fields, each read and written
 * through its own getter and setter with no checks or conversion.
 */
package com.belrebex.qoffice.biz.work.model.worklist;

public class WorkPersonal {

    /**
     * Until their setters run, the int fields read as zero and name reads as null.
     */
    private int adminType;
    private int applyCount;
    private int backlogCount;
    private String name;

    public int getAdminType() {
        return adminType;
    }

    public void setAdminType(int adminType) {
        this.adminType = adminType;
    }

    public int getApplyCount() {
        return applyCount;
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    public int getBacklogCount() {
        return backlogCount;
    }

    public void setBacklogCount(int backlogCount) {
        this.backlogCount = backlogCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
