package com.belrebex.qoffice.biz.contacts.model;

public class MyCardSettingVo {

    private boolean addressVisiable;
    private boolean mailVisiable;
    private boolean phoneVisiable;
    private boolean titleVisiable;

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
