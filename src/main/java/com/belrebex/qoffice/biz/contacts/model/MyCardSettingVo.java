/*
 * Holds four visibility flags, for address, mail, phone and title, each with a plain getter and
 * setter.
 */
package com.belrebex.qoffice.biz.contacts.model;

public class MyCardSettingVo {

    /**
     * All four start true, so a new instance reports every field as visible until its setter is
     * called with false.
     */
    private boolean addressVisiable = true;
    private boolean mailVisiable = true;
    private boolean phoneVisiable = true;
    private boolean titleVisiable = true;

    public boolean isAddressVisiable() {
        return addressVisiable;
    }

    public void setAddressVisiable(boolean addressVisiable) {
        this.addressVisiable = addressVisiable;
    }

    public boolean isMailVisiable() {
        return mailVisiable;
    }

    public void setMailVisiable(boolean mailVisiable) {
        this.mailVisiable = mailVisiable;
    }

    public boolean isPhoneVisiable() {
        return phoneVisiable;
    }

    public void setPhoneVisiable(boolean phoneVisiable) {
        this.phoneVisiable = phoneVisiable;
    }

    public boolean isTitleVisiable() {
        return titleVisiable;
    }

    public void setTitleVisiable(boolean titleVisiable) {
        this.titleVisiable = titleVisiable;
    }

}
