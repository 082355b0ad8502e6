/*
 * A serializable call participant that keeps an id, a phone number, a name and several flags,
 * filled by one of the constructors or by the setters. Constructors take values from a user
 * object, a protocol CallUser or plain arguments. getDisplayName and equals then read the name,
 * phone and userId fields to label and match members. Fields start as empty strings or the flag
 * defaults, so a member built with the no-argument constructor has a non-null phone and name.
 */
package com.belrebex.qoffice.biz.umeet.model;

import android.text.TextUtils;

import com.belrebex.protocol.phonemeeting.CallUser;
import com.belrebex.router.model.IPhoneMemberVo;
import com.belrebex.router.model.IUserVo;

import java.io.Serializable;

public class PhoneMemberVo implements IPhoneMemberVo, Serializable {
    private String userId = "";
    private String phone = "";
    private String virtualCellPhone;
    private String name = "";
    private int role;
    private boolean isForbidden;
    private int fromType;
    private int state;
    /**
     * Read and written through getIsZjMobile and setIsZjMobile, which use no other field.
     */
    private boolean phoneLegal = true;//手机号是否合法 默认是true
    private boolean isColleague = true;// 是否是同事 默认是true

    private String bussinessCardIV = "";

    private String virtualCode;

    public PhoneMemberVo() {
    }

    /**
     * Copies mobile, name and uid as returned, without replacing null.
     */
    public PhoneMemberVo(IUserVo iUserVo) {
        this.phone = iUserVo.getMobile();
        this.name = iUserVo.getName();
        this.userId = iUserVo.getUid();
    }

    public PhoneMemberVo(String phone) {
        this.phone = phone;
    }

    /**
     * userId stays at its default "" here, so equals matches such members only by phone.
     */
    public PhoneMemberVo(String name, String phone, int role, boolean isForbidden, int fromType, int state) {
        this.phone = phone;
        this.name = name;
        this.role = role;
        this.isForbidden = isForbidden;
        this.fromType = fromType;
        this.state = state;
    }

    /**
     * Each null from CallUser becomes "", so getDisplayName and equals compare strings rather than
     * null.
     */
    public PhoneMemberVo(CallUser callUser) {
        this.phone = callUser.getMobile() == null ? "" : callUser.getMobile();
        this.name = callUser.getUsername() == null ? "" : callUser.getUsername();
        this.userId = callUser.getUid() == null ? "" : callUser.getUid();
    }

    public PhoneMemberVo(String userId, String name, String phone, int role, boolean isForbidden, int fromType, String bussinessCardIV, int state) {
        this.userId = userId;
        this.phone = phone;
        this.name = name;
        this.role = role;
        this.isForbidden = isForbidden;
        this.fromType = fromType;
        this.bussinessCardIV = bussinessCardIV;
        this.state = state;
    }

    public PhoneMemberVo(String userId, String name, String phone, int role, boolean isForbidden, int fromType, int state) {
        this.userId = userId;
        this.phone = phone;
        this.name = name;
        this.role = role;
        this.isForbidden = isForbidden;
        this.fromType = fromType;
        this.state = state;
    }


    @Override
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public boolean isForbidden() {
        return isForbidden;
    }

    public void setisForbidden(boolean isForbidden) {
        this.isForbidden = isForbidden;
    }

    public String getBussinessCardIV() {
        return bussinessCardIV;
    }

    public void setBussinessCardIV(String bussinessCardIV) {
        this.bussinessCardIV = bussinessCardIV;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getVirtualCellPhone() {
        return virtualCellPhone;
    }

    public void setVirtualCellPhone(String virtualCellPhone) {
        this.virtualCellPhone = virtualCellPhone;
    }

    public boolean getIsZjMobile() {
        return phoneLegal;
    }

    public void setIsZjMobile(boolean zjMobile) {
        this.phoneLegal = zjMobile;
    }

    public boolean getIsColleague() {
        return isColleague;
    }

    public void setIsColleague(boolean colleague) {
        isColleague = colleague;
    }

    public String getVirtualCode() {
        return virtualCode;
    }

    public void setVirtualCode(String virtualCode) {
        this.virtualCode = virtualCode;
    }

    /**
     * Falls back to the phone when name is null or empty, e.g. name "" and phone "13800000000"
     * gives "13800000000".
     */
    @Override
    public String getDisplayName() {
        return TextUtils.isEmpty(name) ? phone : name;
    }

    /**
     * Two members are equal when this one has a non-empty userId that matches the other's, or else
     * when their phones match. So userIds "a" and "b" with the same phone still count as equal,
     * and an empty userId never matches by id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PhoneMemberVo phoneMemberVo = (PhoneMemberVo) o;

        // A userId match alone is enough; when the ids differ, the code falls through to the phone
        // check rather than returning false.
        if (!TextUtils.isEmpty(userId) && userId.equals(phoneMemberVo.userId)) return true;

        return phone != null ? phone.equals(phoneMemberVo.phone) : phoneMemberVo.phone == null;

    }
}
