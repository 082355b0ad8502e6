package com.belrebex.qoffice.biz.rolodex.model;

import com.belrebex.base.core.db.generator.RolodexInfo;
import com.belrebex.qoffice.biz.rolodex.util.RolodexConverter;

import java.util.List;

/**
 * A business card as a contact: the stored card, its first 手机 (personPhone) else its first
 * phone, and the department and position written on it, as the card editor stores them (group 1
 * the phones, keyed personPhone, workPhone..., group 3 the company group, keyed org, department
 * and title).
 */
public class RolodexItem extends RolodexSearchItem {
    private RolodexInfo rolodexInfo;
    private String department;
    private String position;

    public RolodexItem(RolodexInfo rolodexInfo) {
        this.rolodexInfo = rolodexInfo;
        this.name = rolodexInfo.getName();
        String content = rolodexInfo.getContent();
        List<RolodexItemVo> phones = RolodexConverter.getItems(content, 1);
        this.phone = RolodexConverter.firstValue(content, 1, "personPhone");
        if (phone == null && !phones.isEmpty()) {
            phone = phones.get(0).getValue();
        }
        this.department = RolodexConverter.firstValue(content, 3, "department");
        this.position = RolodexConverter.firstValue(content, 3, "title");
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
