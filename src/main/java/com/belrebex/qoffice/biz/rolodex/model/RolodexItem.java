package com.belrebex.qoffice.biz.rolodex.model;

import com.belrebex.base.core.db.generator.RolodexInfo;

/**
 * A business card as a contact: the stored card, and the department and position written on it.
 */
public class RolodexItem extends RolodexSearchItem {
    private RolodexInfo rolodexInfo;
    private String department;
    private String position;

    public RolodexItem(RolodexInfo rolodexInfo) {
        this.rolodexInfo = rolodexInfo;
        this.name = rolodexInfo.getName();
    }

    public RolodexInfo getRolodexInfo() {
        return rolodexInfo;
    }

    public String getDepartment() {
        return department;
    }

    public String getPosition() {
        return position;
    }
}
