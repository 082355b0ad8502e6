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
        List<RolodexItemVo> phones = RolodexConverter.getItems(rolodexInfo.getContent(), 1);
        this.phone = phones.isEmpty() ? null : phones.get(0).getValue();
        for (RolodexItemVo item : phones) {
            if ("personPhone".equals(item.getKey())) {
                phone = item.getValue();
                break;
            }
        }
        for (RolodexItemVo item : RolodexConverter.getItems(rolodexInfo.getContent(), 3)) {
            if (department == null && "department".equals(item.getKey())) {
                department = item.getValue();
            } else if (position == null && "title".equals(item.getKey())) {
                position = item.getValue();
            }
        }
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
