package com.belrebex.qoffice.biz.rolodex.model;

/**
 * A business card found by the contact search: what the result row shows, and whether the
 * phone number (rather than the name) matched.
 */
public class RolodexSearchItem {
    protected RolodexInfoVo card;
    protected String name;
    protected String phone;
    protected String job;
    protected String subTitle;
    protected boolean phoneMatched;

    public RolodexInfoVo getCard() {
        return card;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getJob() {
        return job;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public boolean isPhoneMatched() {
        return phoneMatched;
    }
}
