package com.belrebex.qoffice.biz.contacts.model;

import java.util.ArrayList;

public class AdminInfo {

    private String deptIds;
    private String mobile;
    private ArrayList<Integer> roles;
    private String uid;
    private String userName;

    public String getDeptIds() {
        return deptIds;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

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
