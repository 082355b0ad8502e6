package com.belrebex.base.qoffice.biz.orderroom.model;

import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.router.model.MemberAble;

import java.io.Serializable;

/**
 * A member of an activity: whether the member registered and signed in, and which of the times
 * its row shows.
 */
public class ActivityMemberVo implements MemberAble, Serializable {
    private String uid;
    private String name;
    private boolean isRegistered;
    private boolean isSignIn;
    private long regTime;
    private boolean showRegTime;
    private boolean showSignTime;

    public ActivityMemberVo() {
    }

    public ActivityMemberVo(UserVo userVo) {
        this.uid = String.valueOf(userVo.uid);
        this.name = userVo.name;
    }

    /** A copy, so that the copy's display flags can differ from the original's. */
    public ActivityMemberVo(ActivityMemberVo other) {
        this.uid = other.uid;
        this.name = other.name;
        this.isRegistered = other.isRegistered;
        this.isSignIn = other.isSignIn;
        this.regTime = other.regTime;
        this.showRegTime = other.showRegTime;
        this.showSignTime = other.showSignTime;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The name under the struct's name (ActivityMember.userName), for the mapper. */
    public String getUserName() {
        return name;
    }

    public void setUserName(String userName) {
        this.name = userName;
    }

    public boolean getIsRegistered() {
        return isRegistered;
    }

    public void setIsRegistered(boolean isRegistered) {
        this.isRegistered = isRegistered;
    }

    public boolean getIsSignIn() {
        return isSignIn;
    }

    public void setIsSignIn(boolean isSignIn) {
        this.isSignIn = isSignIn;
    }

    public long getRegTime() {
        return regTime;
    }

    public void setRegTime(long regTime) {
        this.regTime = regTime;
    }

    public void setShowRegTime(boolean showRegTime) {
        this.showRegTime = showRegTime;
    }

    public void setShowSignTime(boolean showSignTime) {
        this.showSignTime = showSignTime;
    }
}
