/*
 * Holds one administrator of an organization as plain fields with getters and setters, with
 * getRoles marked as the AdminInfoInterface method. Lists are stored and returned as given, so
 * changes made through a returned list show in this object.
 */
package com.belrebex.qoffice.biz.contacts.model;

import com.belrebex.router.model.AdminInfoInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * An administrator of an organization: who, the roles held and the departments managed.
 */
public class AdminInfo implements AdminInfoInterface {

    /**
     * Ids of the departments this administrator manages; null until set.
     */
    private List<Long> deptIds;
    private String mobile;
    private ArrayList<Integer> roles;
    private String uid;
    private String userName;

    public List<Long> getDeptIds() {
        return deptIds;
    }

    public void setDeptIds(List<Long> deptIds) {
        this.deptIds = deptIds;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public ArrayList<Integer> getRoles() {
        return roles;
    }

    public void setRoles(ArrayList<Integer> roles) {
        this.roles = roles;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
