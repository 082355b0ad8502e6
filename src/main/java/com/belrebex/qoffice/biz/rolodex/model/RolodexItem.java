package com.belrebex.qoffice.biz.rolodex.model;

/**
 * A business card as a contact: its card, and the department and position written on it.
 */
public class RolodexItem extends RolodexSearchItem {
    private String department;
    private String position;

    public RolodexInfoVo getRolodexInfo() {
        return card;
    }

    public String getDepartment() {
        return department;
    }

    public String getPosition() {
        return position;
    }
}
